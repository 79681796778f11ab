/*
 * Support screen where the user picks a feedback category from a spinner, types a message, and
 * either sends it by email through an app chooser or submits it to the support API with
 * SupportRequestSender. Picking a spinner item writes the static category field. Both send buttons
 * refuse to proceed while category is the placeholder "Select Option" or the trimmed message is
 * empty. A custom checkbox flips the checked flag, which decides whether the user's email from
 * ProfileFragment is CC'd, and the email stored in preferences goes out with API requests.
 */
package com.solviro.offers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solviro.screens.SupportRequestSender;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.R;

public class SupportFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	 
	private View rootView;
	LinearLayout mainLayout;
	ScrollView scrollView;
	/**
	 * Mirrors the custom checkbox: onClick flips it and swaps the drawable, and sendSupportEmail
	 * reads it to choose the CC list.
	 */
	boolean checked;
	RelativeLayout reportLayout;
	private Button emailButton;
	/**
	 * Assigned in onCreateView only when the emailId key exists, otherwise it stays null; it is
	 * sent as the seml query parameter.
	 */
	String emailAddress;
	private SharedPreferences prefs;
	private CheckBox checkBox;
	/**
	 * Static, so it is shared by every instance and replaced each time a view is created.
	 */
	public static EditText messageInput;
	public static Spinner spinner;
	private ArrayAdapter adapter;
	/**
	 * Set from AppHelper.feedbackOptions by onItemSelected; both send buttons compare it against
	 * the "Select Option" placeholder.
	 */
	public static String category;
	
	public SupportFragment() {
	}
	
	
	/**
	 * Installs a touch listener that never consumes events and an adapter that renders
	 * AppHelper.feedbackOptions in the app font.
	 */
	private void setupSpinner() {

		spinner.setOnTouchListener(new SupportTouchListener(this));

		adapter = new SupportSpinnerAdapter(this,getActivity(),
				android.R.layout.simple_spinner_dropdown_item, AppHelper.feedbackOptions);
		spinner.setAdapter(adapter);
	}
	 
	/**
	 * Builds an HTML body from the category and message and opens an email chooser addressed to
	 * the support mailbox. For example, category "Payment" and body "Hi" produce the header
	 * followed by "<b>Category - </b> Payment<br><br><b>Message - </b>Hi".
	 */
	private void sendSupportEmail(String mBody) {
		String cat, msg;
		cat = "<b>Category - </b> " + category + "<br><br>";
		msg = "<b>Message - </b>" + mBody;
		String htmlHeader = "<html><meta charset=\"UTF-8\">"+"<p>"+"<body dir=\"rtl\">";
		SpannableStringBuilder spanned = new SpannableStringBuilder();
		int length = spanned.length();
		spanned.append(mBody);
		int end = spanned.length(); 
		spanned.setSpan( new URLSpan(mBody), length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		String emailBody = htmlHeader + cat + msg;
		// When checked is true, the user's email from ProfileFragment is CC'd; otherwise the CC
		// array holds one empty string. Apart from that, the two branches build the same intent.
		if(checked){
			String[] CC = {ProfileFragment.userEmail};
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, CC);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SolviRo Support");
			
			// Html.fromHtml turns the bold labels and line breaks into styled text for EXTRA_TEXT.
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
			startActivity(Intent.createChooser(emailIntent, "Select application")); 
		}
		else{
			String[] CC = {""};
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, CC);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SolviRo Support");
			
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
			startActivity(Intent.createChooser(emailIntent, "Select application"));  
		} 
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.support, container, false);
		
		prefs = getActivity().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
		
		 if (prefs.contains("emailId")) {
			 emailAddress = prefs.getString("emailId", "");
		 }
		scrollView = (ScrollView) rootView.findViewById(R.id.scrolview);
		messageInput = (EditText) rootView.findViewById(R.id.edittext_messsage);
		emailButton = (Button) rootView.findViewById(R.id.button_support_email);
		reportLayout = (RelativeLayout) rootView.findViewById(R.id.button_support_report);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkBox_support); 
		spinner = (Spinner) rootView.findViewById(R.id.spinner);
		mainLayout = (LinearLayout)rootView.findViewById(R.id.support_main);
		emailButton.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		spinner.setOnItemSelectedListener(this);
		 // Starts with the unchecked image to match checked being false.
		 checkBox.setButtonDrawable(R.drawable.ic_unchecked_checkbox);
	      DisplayMetrics metrics = new DisplayMetrics();
          getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
          @SuppressWarnings("unused")
		int screenHeight = metrics.heightPixels;
          applyTypeface(mainLayout);
         
          // Only a display exactly 600 pixels wide gets 50 pixels of extra left padding on the
          // checkbox.
          if(screenWidth == 600){
        	  checkBox.setPadding(50, 0, 0, 0);
          }
		// Once the spinner is laid out, it reports its initial selection through onItemSelected,
		// which fills category before any button can be used.
		setupSpinner();
		
		return rootView;
	}
	 
	
	/**
	 * Walks the view tree depth-first and sets the asset font on every TextView. Button and
	 * EditText are TextView subclasses, so the first branch handles them too, and nested
	 * ViewGroups are visited recursively. The font is loaded once per call, including each
	 * recursive call.
	 */
	protected void applyTypeface(ViewGroup mainView) {
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < mainView.getChildCount(); i++) {
			View child = mainView.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(tf);
			}else if (child instanceof Button) {
				((Button) child).setTypeface(tf);
			}else if (child instanceof EditText) {
				((EditText) child).setTypeface(tf);
			} else if (child instanceof ViewGroup) {
				applyTypeface((ViewGroup) child);
			}
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart(); 
		
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		
	 }
	
	@Override
	public void onResume() {
		super.onResume();
			
	 }
	
	@Override
	public void onPause() {
		super.onPause();

	 }
	 
	
	@Override
	public void onClick(View v) {
		// The trimmed message is read once per click, before dispatching on the view id.
		String message = messageInput.getText().toString().trim();
		switch (v.getId()) {

		case R.id.button_support_email:
			 
			// Checks run in this order: placeholder category first, then empty message; only when
			// both pass is anything sent.
			if(category.toString().trim().equalsIgnoreCase("Select Option" )){
 				Toast.makeText(getActivity(), "Please select atleast one option.", Toast.LENGTH_SHORT).show();
 			}else if (message.equals("")) {
				Toast.makeText(getActivity(), "Message body should not be empty.!", Toast.LENGTH_SHORT).show();
			} else {
				
				sendSupportEmail(message);
				// After handing off to the chooser, the form is reset, and moving the spinner back
				// to position 0 resets category through onItemSelected when the selection changes.
				messageInput.setText("");
 				spinner.setSelection(0);

			}

		 
			break;	  
		case R.id.button_support_report:
			if(category.toString().trim().equalsIgnoreCase("Select Option" )){
 				Toast.makeText(getActivity(), "Please select atleast one option.", Toast.LENGTH_SHORT).show();
 			}else if (message.equals("")) {
				Toast.makeText(getActivity(), "Message body should not be empty.!", Toast.LENGTH_SHORT).show();
			}else {
				
					// Builds the API URL from the message with the characters !@#$%^&* removed,
					// plus the stored email and the category, each URI-encoded. For example, the
					// message "Hi! there" becomes msg=Hi%20there.
					String urlString = "https://api.rewards.example/index.php/api/support?msg="+Uri.encode(messageInput.getText().toString().trim().replaceAll("[!@#$%^&*]", ""))+"&seml="+Uri.encode(emailAddress)+"&cat="+Uri.encode(category);
					 
					if(AppHelper.getInstance().isNetworkConnected(getActivity())){
						// Constructing SupportRequestSender is what sends the request, and only
						// when a network is available.
						new SupportRequestSender(getActivity(), urlString);
					}else{
						AppHelper.showNoInternetDialog(getActivity());
					}	 
			} 
			break;
		// The state is tracked in checked and shown through swapped drawables instead of the
		// default button image.
		case R.id.checkBox_support:
			if(!checked){
				checked = true;
				checkBox.setChecked(true);
				checkBox.setButtonDrawable(R.drawable.ic_checked_checkbox);
			}else if(checked){
				checked = false;
				checkBox.setButtonDrawable(R.drawable.ic_unchecked_checkbox);
				checkBox.setChecked(false); 
			}
			
			break;

		default:
			break;
		}
	}

			/**
			 * Indexes the same AppHelper.feedbackOptions array that the adapter displays, so
			 * positions and options stay aligned.
			 */
			@Override
	public void onItemSelected(AdapterView adapterView, View view, int position,
			long id) {

		switch (adapterView.getId()) {
		case R.id.spinner:
		 
			spinner.setSelection(position);
			category =  AppHelper.feedbackOptions[position];		
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
}
