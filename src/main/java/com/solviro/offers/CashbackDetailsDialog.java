/*
 * Shows a full-screen dialog that pages through a list of Plan objects, with the current plan's
 * duration as its title and a tappable total-balance row. The list comes from
 * OfferListHolder.offers when AppHelper.isDebugMode is set and from ShoppingCashbackAdapter.items
 * otherwise. The same flag decides whether the back button only dismisses the dialog or restarts
 * Home and finishes the host activity. The opening page comes from the constructor argument or,
 * after recreation, from the saved state, and CashbackPageListener keeps the title in step as the
 * user swipes. The balance text is filled from the cached "Tbalance" preference on resume and
 * fetched again through TotalBalanceFetcher on tap.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviro.model.Plan;
import com.solviro.screens.OfferListHolder;
import com.solviro.screens.TotalBalanceFetcher;
import com.solviro.ui.adapter.OfferPagerAdapter;
import com.solviro.ui.adapter.ShoppingCashbackAdapter;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class CashbackDetailsDialog extends DialogFragment implements View.OnClickListener {

    ViewPager pager;
    ImageView backButton;
    TextView titleText, totalBalanceText;
    View rootView;
    LinearLayout mainLayout, balanceLayout;
    /**
     * Index of the page to open. It is set by the constructor, replaced by the saved
     * "STATE_POSITION" after recreation, and must be a valid index into the list given to the
     * pager.
     */
    int position;
    ProgressBar progressBar;

    public CashbackDetailsDialog() {
    }

    /**
     * Only this constructor sets the starting page. When the system recreates the fragment it uses
     * the empty constructor, so position starts at 0 until onCreateView reads the saved state.
     */
    public CashbackDetailsDialog(int pos) {
        position = pos;
    }

    private SharedPreferences prefs;


    private void bindViews() {
        backButton = (ImageView) rootView.findViewById(R.id.imageViewback);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        titleText = (TextView) rootView.findViewById(R.id.textView_title);
        totalBalanceText = (TextView) rootView.findViewById(R.id.textView_total_balance);
        balanceLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_totalbalence);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_total_balancve);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.shoopingcashback_details_dialog_fragment_main);

    }

    /**
     * Walks the view tree depth-first, setting the asset font on every TextView-derived child and
     * recursing into nested groups. The font is loaded from assets again on each call, including
     * the recursive ones.
     */
    protected void applyTypeface(ViewGroup viewTree) {
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof TextView)
                ((TextView) child).setTypeface(face);
            else if (child instanceof Button)
                ((Button) child).setTypeface(face);
            else if (child instanceof EditText)
                ((EditText) child).setTypeface(face);
            else if (child instanceof ViewGroup)
                applyTypeface((ViewGroup) child);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.imageViewback:

                // In debug mode the back button clears Home's saved state, raises the recharge
                // flag and starts a fresh Home before finishing this activity. The user then lands
                // on a new Home screen rather than on the activity underneath. Outside debug mode
                // the dialog is just dismissed.
                if (AppHelper.isDebugMode) {
                    AppHelper.isRechargeMode = true;
                    if (Home.savedState != null)
                        Home.savedState = null;
                    startActivity(new Intent(getActivity(), Home.class));
                    getActivity().finish();
                    this.dismiss();
                } else {
                    AppHelper.isDebugMode = false;
                    this.dismiss();

                }
                break;

            // Tapping the balance row starts a new fetch only when a network is available.
            // TotalBalanceFetcher is given the progress bar and the balance text view.
            case R.id.linearLayout_totalbalence:
                if (AppHelper.getInstance().isNetworkConnected(getActivity())) {
                    new TotalBalanceFetcher(getActivity(), progressBar, totalBalanceText);
                } else {
                    AppHelper.showNoInternetDialog(getActivity());
                }
                break;


        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.MY_DIALOG);
        // Opens the same "EmialPrefs" file that onResume reads the cached "Tbalance" value from.
        prefs = getActivity().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // bindViews must run right after inflation and before applyTypeface and the listener
        // setup, since both use the fields it fills.
        rootView = inflater.inflate(R.layout.shoppingcashback_details_dialog_fragment, container, false);
        bindViews();
        applyTypeface(mainLayout);
        balanceLayout.setOnClickListener(this);

        // A saved page index overrides the constructor value, so after a rotation the dialog
        // reopens on the page the user was viewing, as written by onSaveInstanceState.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        // Both branches build the pager the same way and differ only in the source list. In each,
        // the title is read back from the static OfferPagerAdapter.offers list at the same index.
        if (AppHelper.isDebugMode) {
            pager.setAdapter(new OfferPagerAdapter(getActivity(), OfferListHolder.offers));
            pager.setCurrentItem(position);
            backButton.setOnClickListener(this);
            titleText.setText(((Plan) OfferPagerAdapter.offers.get(position)).getPlanDuration());
        }
        else {
            pager.setAdapter(new OfferPagerAdapter(getActivity(), ShoppingCashbackAdapter.items));
            pager.setCurrentItem(position);
            backButton.setOnClickListener(this);
            titleText.setText(((Plan) OfferPagerAdapter.offers.get(position)).getPlanDuration());
        }


        // The listener is attached after the initial setCurrentItem, so the first page's title
        // comes from the code above and the listener handles only later swipes.
        pager.setOnPageChangeListener(new CashbackPageListener(this));
        return rootView;
    }




    @Override
    public void onDestroyView() {
        // In debug mode, a teardown of the view that the back button, a rotation or a finish did not
        // start also restarts Home, the same way the back button does.
        if (AppHelper.isDebugMode && !getActivity().isFinishing() && !getActivity().isChangingConfigurations()) {
            if (Home.savedState != null)
                Home.savedState = null;
            AppHelper.isRechargeMode = true;
            startActivity(new Intent(getActivity(), Home.class));
            getActivity().finish();
            this.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen in both directions. getDialog is null
            // when the fragment is not shown as a dialog, hence the check.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Shows the last cached total balance on each resume. With no "Tbalance" key, the text
        // view keeps whatever it already held.
        if (prefs.contains("Tbalance"))
            totalBalanceText.setText(prefs.getString("Tbalance", ""));
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page now showing so that onCreateView can reopen it after recreation.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }
}
