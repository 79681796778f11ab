/*
 * Takes a DTH recharge request. The user picks an operator from a logo gallery, enters a
 * subscriber id and an amount, and taps proceed; onClick validates the input and sends it through
 * DthRechargeTask. onCreateView inflates into the static rootView, binds views (several are
 * static), builds the history URL, and snapshots the whole-number part of the balance shown in
 * Home.totalBalanceText. onResume builds the gallery, whose selection sets operatorName. The
 * view-all row opens a popup whose list DthHistoryTask fills. Because the balance is captured
 * once, validation sees later changes only after the view is recreated.
 */
package com.solviro.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviro.screens.DthHistoryTask;
import com.solviro.screens.DthRechargeTask;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class DthRechargeFragment extends Fragment implements OnClickListener,OnItemSelectedListener
{
	/**
	 * Static, so the field is shared by all instances and replaced on each onCreateView.
	 */
	public static View rootView;
	private RelativeLayout proceedLayout;
	private LinearLayout mainLayout, viewAllLayout;
	// Values for operatorName and plane name.
	private String operatorName, planName;
	// Keys for storing and retrieving data.
	private SharedPreferences prefs;
	// Progress bar
	ProgressBar progressBar;
	// Gallery View
	private Gallery gallery;
	// Define the Adapter
	com.solviro.ui.adapter.GalleryAdapter adapter;
	public static TextView subscriberIdField;
	public static EditText amountField;
	// url for fetching history from web service.
	String historyUrl;
	public static TextView chooseOperator;
	String[] parts;
	/**
	 * Gallery position maps by index to the code sent as operator_name, so position 0 sends "5".
	 * There must be an entry for every logo in AppHelper.dthLogos, or onItemSelected throws.
	 */
	String totalBalance,operators[]={"5", "2", "3", "6","1", "4"};

	// Define the method for setup gallery
	private void setupGallery() 
	{
		adapter = new com.solviro.ui.adapter.GalleryAdapter(getActivity(), AppHelper.dthLogos);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		gallery.setSpacing(8);
	}

	/**
	 * Reads from rootView, so it must run after inflation.
	 */
	private void bindViews() 
	{
		// gallery
		gallery = (Gallery) rootView.findViewById(R.id.gallery1);
		viewAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewall);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		subscriberIdField = (EditText) rootView.findViewById(R.id.eidttext_subscriber_id);
		amountField = (EditText) rootView.findViewById(R.id.editText_amount_dth_recharg);
		proceedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_proceed);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.dth_connection_recharge_main);
		chooseOperator = (TextView) rootView.findViewById(R.id.choose_operator); 
	}
	
	/**
	 * Each call inflates a new popup with a transparent window background and starts a new
	 * DthHistoryTask on historyUrl. The task fills the list, shows progress, and uses the
	 * empty-records text. The close icon dismisses the popup through DthPopupDismissListener.
	 */
	private void showHistoryPopup(String title)
	{
		View view = getActivity().getLayoutInflater().inflate(R.layout.popup_history_list, null);
		RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.popup_history_list_main);
		ImageView closePopupButton = (ImageView) view.findViewById(R.id.img_popup_close);
		TextView heading = (TextView) view.findViewById(R.id.popup_title);
		TextView emptyRecords = (TextView) view.findViewById(R.id.textview_no_rocords);
		ListView recordHistory = (ListView) view.findViewById(R.id.listview_popup);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_popup);
		final Dialog popupDialog = new Dialog(getActivity(), R.style.hidetitle);
		popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupDialog.setContentView(view);
		heading.setText(title);
		applyTypeface(mainLayout);
		new DthHistoryTask(getActivity(),historyUrl,recordHistory,progressBar,emptyRecords).execute();
		closePopupButton.setOnClickListener(new DthPopupDismissListener(this, popupDialog));
		popupDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		// Inflate the fragment layout.
		rootView = inflater.inflate(R.layout.dth_connection_recharge, container, false);
		// For storing data in prefs.
		prefs = getActivity().getSharedPreferences("EmialPrefs", Activity.MODE_PRIVATE);
		// Bind views to code behind variables.
		bindViews();
		// Define the typeface. 
		applyTypeface(mainLayout);
		// URL for fetching the DTH recharge history.
		historyUrl = "http://api.rewardhub.example/index.php/api/rhst?eml="+ProfileFragment.userEmail+"&hsrtp=dtrht";
		// Click Listeners.
		proceedLayout.setOnClickListener(this);
		viewAllLayout.setOnClickListener(this);

		// Keeps only whole units. "1250.75" splits on the escaped dot into "1250" and "75", so
		// totalBalance is "1250". Text with no dot is used as is. onClick parses this with
		// Integer.parseInt, so it must end up as a plain integer string.
		if(Home.totalBalanceText.getText().toString().trim().contains("."))
		{
			parts=Home.totalBalanceText.getText().toString().trim().split("\\.");
			totalBalance=parts[0];
		}else
		{
			totalBalance=Home.totalBalanceText.getText().toString().trim();
		}


		return rootView;
	}

	/**
	 * Depth-first font walk over rootView's children, recursing into nested ViewGroups.
	 */
	protected void applyTypeface(ViewGroup rootView) 
	{
		// Define the typeface.
		Typeface calibriTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < rootView.getChildCount(); i++) 
		{
			View view = rootView.getChildAt(i);
			if (view instanceof TextView) 
			{
				((TextView) view).setTypeface(calibriTypeFace);
			} else if (view instanceof Button) 
			{
				((Button) view).setTypeface(calibriTypeFace);
			} else if (view instanceof EditText)
			{
				((EditText) view).setTypeface(calibriTypeFace);
			} else if (view instanceof ViewGroup) 
			{
				applyTypeface((ViewGroup) view);
			}
		}
	}

	@Override
	public void onStart() 
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onClick(View button)
	{
		switch (button.getId())
		{
		// Proceed layout
		case R.id.rl_proceed: 
		{
			// emailId
			String emailId = null;
			// Get the values from prefs.
			if (prefs.contains("emailId"))
			{
				emailId = prefs.getString("emailId", "");
			}

			// Subscriber Id
			String subscriberId = subscriberIdField.getText().toString().trim().replace(" ","%20");
			// Amount
			String amount = amountField.getText().toString().trim();
			int strAmount = 0;
			try
			{
				// Non-digits are stripped before parsing, so "1,500" gives 1500 and empty text
				// gives 0. A parse failure, such as "99999999999" overflowing int, falls to the
				// catch and leaves 0.
				strAmount = amount.equalsIgnoreCase("") ? 0 : Integer.parseInt(amount.replaceAll("[\\D]", ""));
			} catch (Exception e) 
			{
				strAmount = 0;
			}

			// Each failed check shows a toast and breaks out of the switch, so no request is built
			// or sent.
			if (subscriberId.equals("")) 
			{
				// Subscriber id not allowed to be blank.
				Toast.makeText(getActivity(), "Please Enter Subscriber Id .!",
						Toast.LENGTH_LONG).show();
				break;
			} else if(subscriberId.length()<10)
			{
				Toast.makeText(getActivity(), "Subscriber Id should not less then 10 digit.!",
						Toast.LENGTH_LONG).show();
				break;
			}
			
			if (amount.equals("")) 
			{
				// Amount not allowed to be blank.
				Toast.makeText(getActivity(), "Please Enter Amount.!",
						Toast.LENGTH_LONG).show();
				break;
			} else if (amount.startsWith("0")) 
			{
				// Amount not allowed to start with zero.
				Toast.makeText(getActivity(), "Please Enter Valid Amount.!",
						Toast.LENGTH_LONG).show();
				break;
			} else if (strAmount > Integer.parseInt(totalBalance)) 
			{
				// Amount should be less than totalBalance.
				Toast.makeText(getActivity(),
						"Recharge amount should not be more that total balance.!",
						Toast.LENGTH_LONG).show();
				break;
			}

			// The minimum-amount and minimum-balance rules run only after the balance check. With
			// balance 15 and amount 12, the amount passes both earlier checks but is refused
			// because 15 is below 20.
			if(strAmount<10)
			{
				// Amount should be at least 10.
				Toast.makeText(getActivity(),"Minimum Amount should be 10 rupees", Toast.LENGTH_LONG).show();
				break;
				
			}else if(Integer.parseInt(totalBalance)<20)
			{
				// Balance should be at least 20.
				Toast.makeText(getActivity(),"Sorry You can not withdraw.Minimum balance should be 20.", Toast.LENGTH_LONG).show();
				break;
				
			}
			
			// The raw amount text goes into the URL, not the digits-only strAmount. A missing
			// emailId preference leaves emailId null, which string concatenation writes as "null".
			String url = "https://api.rewardhub.example/index.php/api/dfrch?eml="
					+ emailId + "&recharge_type=DTHRecharge&subscribe_id="
					+ subscriberId + "&operator_name=" + operatorName
					+ "&recharge_plane=" + planName + "&recharge_amount=" + amount+"&device_id="+AppHelper.mobileNumber;
			// Submit the recharge request.
			if (AppHelper.getInstance().isNetworkConnected(getActivity())) 
			{
				// The fields are cleared only once the task has started. Without a network, the
				// user's input is kept.
				new DthRechargeTask(getActivity(), url, progressBar, historyUrl).execute();
				subscriberIdField.setText("");
				amountField.setText("");
			} else 
			{
				AppHelper.showNoInternetDialog(getActivity());
			}

		}
		break;

		case R.id.ll_viewall: 
		{
			showHistoryPopup("DTH Recharge History.!");
		}
		break;

		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// Records the position in the adapter and picks the matching operator code for the next
		// request.
		adapter.setSelectedPosition(position);
		operatorName = operators[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}
	
	@Override
	public void onResume() 
	{
		// The gallery is rebuilt before the superclass resume on every return to this fragment.
		setupGallery();
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
}
