/*
 * Runs a DTH recharge call and reports its outcome. Callers construct it with the request URL and
 * call execute(): onPreExecute replaces the progress dialog with a shown, styled one, and
 * doInBackground only enqueues a GET. That request's DthRechargeResponseListener and
 * DthRechargeErrorListener later read context, progressDialog, status, balance and prefs from this
 * task. parseResponse writes status and balance for the response listener, which may call
 * showPopup to display a styled message dialog.
 */
package com.solviro.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.jalvanor.solviro.MyApplication;
import org.jalvanor.solviro.R;
import org.json.JSONArray;
import org.json.JSONObject;

public class DthRechargeTask extends AsyncTask<String, Boolean, Boolean> {
    Context context;
    private ProgressBar progressBar;
    ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private String url;
    private String number;
    JSONArray rechargeArray = null;
    /**
     * balance starts null and status starts empty; parseResponse overwrites them only when it
     * reads an element.
     */
    String balance,status = "";
    SharedPreferences prefs;

    public DthRechargeTask(Context context, String url, ProgressBar progressBar,String number) {
        this.url = url;
        this.context = context;
        this.number = number;
        this.progressBar = progressBar;
        // Replaced in onPreExecute; the listeners use whichever dialog is stored when the reply
        // arrives.
        progressDialog = new ProgressDialog(context);
        prefs = context.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Inflates the popup layout into a title-less dialog with a transparent window background and
     * sets the message. It applies the asset font to nested text views and wires both the OK
     * button and the close icon to dismiss the dialog. context must be an Activity, or the cast
     * throws ClassCastException.
     */
    void showPopup(String message) {
        LayoutInflater factory = ((Activity) context).getLayoutInflater();
        final View popupDialog = factory.inflate(R.layout.popupdialog_recharge_for_mobile_dth, null);
        ImageView imgPopupClose = (ImageView) popupDialog.findViewById(R.id.img_popup_close);
        Button buttonOk = (Button) popupDialog.findViewById(R.id.button_ok);
        final TextView textviewMessage = (TextView) popupDialog.findViewById(R.id.textview_message);

        final Dialog popupDialogWindow = new Dialog(context, R.style.hidetitle);

        RelativeLayout relativeLayout = (RelativeLayout) popupDialog.findViewById(R.id.popup_dialog_recharge_for_mobile_dth_main);

        popupDialogWindow.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        popupDialogWindow.setContentView(popupDialog);

        textviewMessage.setText(message);

        applyTypeface(relativeLayout);

        buttonOk.setOnClickListener(new OkClickListener(this, popupDialogWindow));

        imgPopupClose.setOnClickListener(new CloseClickListener(this, popupDialogWindow));

        popupDialogWindow.show();
    }

    protected Boolean sendRequest(String... params) {

        System.out.println("DTH URL = "+url);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,null, new DthRechargeResponseListener(this), new DthRechargeErrorListener(this));
        // 20 s initial timeout with one retry; Volley's default policy adds timeout times
        // multiplier before retrying, so the retry waits 40 s.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,"AsyncDTHRecharge");
        // The request finishes later in the listeners, so the AsyncTask result is always null.
        return null;
    }

    protected void onResult(Boolean result) {
    }

    /**
     * Walks the view tree depth-first, setting the font on each TextView and recursing into child
     * ViewGroups; the asset font is created again on every call, including each recursive one.
     */
    protected void applyTypeface(ViewGroup viewGroup) {
        Typeface typeface = null;

        typeface = Typeface.createFromAsset(this.context.getAssets(), "Myriad Pro Regular.ttf");

        for (int i = 0 ; i < viewGroup.getChildCount(); i++) {
            View viewChild = viewGroup.getChildAt((i));
            // Button and EditText both extend TextView, so this first branch already sets their
            // typeface.
            if (viewChild instanceof TextView) {
                TextView textViewChild = (TextView) viewChild;
                textViewChild.setTypeface(typeface);
            } else if (viewChild instanceof Button) {
                Button buttonChild = (Button) viewChild;
                buttonChild.setTypeface(typeface);
            } else if (viewChild instanceof EditText) {
                EditText editTextChild = (EditText) viewChild;
                editTextChild.setTypeface(typeface);
            } else if (viewChild instanceof ViewGroup) {
                applyTypeface((ViewGroup) viewChild);
            }
        }
    }

      /**
       * Only the last array element's total_balance and status survive the loop. An empty or
       * missing "Dth_recharge" array leaves both fields unchanged, so status stays empty and the
       * response listener reports a failure. Parse errors are printed and swallowed.
       */
      void parseResponse(JSONObject jsonObject) {
        try {
            rechargeArray = jsonObject.getJSONArray("Dth_recharge");
            for (int i = 0; i < rechargeArray.length(); i++) {

                JSONObject c = rechargeArray.getJSONObject(i);

                balance = c.getString("total_balance");
                // getString throws on a missing key after earlier assignments ran; e.g. if the
                // second element has total_balance but no status, balance comes from it and status
                // from the first.
                status = c.getString("status");



            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected Boolean doInBackground(String... params) {
        return sendRequest(params);    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Shown here before the request is queued, so the response listener finds it showing when
        // the reply arrives.
        progressDialog = ProgressDialog.show(context, "Please Wait", "Proceeding your request.!", true);
        TextView tv = (TextView) progressDialog.findViewById(android.R.id.message);
        tv.setTextSize(14);


        tv.setTypeface( Typeface.createFromAsset(context.getAssets(), "Myriad Pro Regular.ttf"));
        progressDialog.show();
    }

}
