/*
 * Referral screen that lets the user share an invite message by SMS, WhatsApp, email or a general
 * chooser, open the app's social pages, and see who accepted invitations. onCreateView picks a
 * layout by screen diagonal, binds views, shows the stored referral code and builds the share text
 * once. onClick then routes each tap to an intent or to the accepted-invitations popup. The
 * displayed code comes from the "login_ReferralCode" preference, while the share text uses
 * ProfileFragment.referralCode.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviro.screens.InvitationAcceptedTask;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.R;

public class InviteFragment extends Fragment implements OnClickListener {

	private View rootView;
	private String shareText;
	private LinearLayout smsLayout, whatsappLayout, emailLayout, otherLayout,
			viewAllLayout;
	private RelativeLayout friendsLayout;
	private ImageView facebookButton, twitterButton;
	private TextView referralCodeView;
	private SharedPreferences prefs;
	private int pendingCount = 0;

	/**
	 * Screen diagonal in inches, set in onCreateView.
	 */
	double screenSize;

	/**
	 * Plain factory; it sets no arguments on the fragment.
	 */
	public static InviteFragment newInstance() {
		InviteFragment f = new InviteFragment();
		return f;
	}

	private void bindViews() {
		viewAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewall);

		facebookButton = (ImageView) rootView
				.findViewById(R.id.imageView_likefb);
		twitterButton = (ImageView) rootView
				.findViewById(R.id.imageView_twitterfollow);

		referralCodeView = (TextView) rootView
				.findViewById(R.id.textView_Referralcode);

		smsLayout = (LinearLayout) rootView
				.findViewById(R.id.LinearLayout_sms);
		whatsappLayout = (LinearLayout) rootView
				.findViewById(R.id.LinearLayout_whatsup);
		emailLayout = (LinearLayout) rootView
				.findViewById(R.id.LinearLayout_email);
		otherLayout = (LinearLayout) rootView
				.findViewById(R.id.LinearLayout_other);

		friendsLayout = (RelativeLayout) rootView
				.findViewById(R.id.friends_new_main);
	}

	/**
	 * Uses the same popup layout as the data card history, filled by InvitationAcceptedTask
	 * instead; onClick checks connectivity before calling it.
	 */
	private void showInvitePopup(String titleText) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.popup_history_list, null);
		ImageView titleCloseImage = (ImageView) dialoglayout
				.findViewById(R.id.img_popup_close);
		TextView titleView = (TextView) dialoglayout
				.findViewById(R.id.popup_title);
		TextView norecordsText = (TextView) dialoglayout
				.findViewById(R.id.textview_no_rocords);
		ListView dialogListView = (ListView) dialoglayout
				.findViewById(R.id.listview_popup);
		ProgressBar popupProgress = (ProgressBar) dialoglayout
				.findViewById(R.id.progress_popup);
		RelativeLayout popupMainLayout = (RelativeLayout) dialoglayout
				.findViewById(R.id.popup_history_list_main);
		Dialog dialog = new Dialog(getActivity(), R.style.hidetitle);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(dialoglayout);
		titleView.setText(titleText);
		applyTypeface(popupMainLayout);
		new InvitationAcceptedTask(getActivity(), dialogListView,
				popupProgress, norecordsText).execute();

		titleCloseImage.setOnClickListener(new InvitePopupDismissListener(this,
				dialog));

		dialog.show();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// screen diagonal in inches
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		// Example: 1080x1920 pixels at 400 dpi both ways gives 2.7² + 4.8² = 30.33, whose root is
		// about 5.51, so the regular layout is used. Dividing the int pixel count by the float dpi
		// keeps the fraction.
		screenSize = Math.sqrt(x + y);

		// Both branches inflate anew, so a view kept from an earlier call is replaced every time;
		// only a diagonal from 6.0 to 6.5 inches gets the big-screen layout.
		if (rootView == null) {

			if (screenSize >= 6.0 && screenSize <= 6.5) {

				rootView = inflater.inflate(R.layout.friends_new_bigscreen,
						container, false);
			} else {
				rootView = inflater.inflate(R.layout.friends_new, container,
						false);
			}
		} else {
			if (screenSize >= 6.0 && screenSize <= 6.5) {

				rootView = inflater.inflate(R.layout.friends_new_bigscreen,
						container, false);
			} else {
				rootView = inflater.inflate(R.layout.friends_new, container,
						false);
			}

		}

		// Must follow inflation, since bindViews looks everything up in rootView.
		bindViews();
		applyTypeface(friendsLayout);

		prefs = getActivity().getSharedPreferences("EmialPrefs",
				getActivity().MODE_PRIVATE);

		// When the key is absent, the code view keeps its text from the layout.
		if (prefs.contains("login_ReferralCode")) {
			System.out.println("referral code="
					+ prefs.getString("login_ReferralCode", ""));
			referralCodeView.setText(prefs.getString("login_ReferralCode", ""));
		}

		// Built once per onCreateView from the static ProfileFragment.referralCode, so a code set
		// later only shows up after the view is created again.
		shareText = "Rewardly"
				+ "-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now "
				+ " , click here https://play.google.com/store/apps/details?id=com.example.rewardly and don't forget to sharing invite code "
				+ ProfileFragment.referralCode;

		smsLayout.setOnClickListener(this);
		whatsappLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		viewAllLayout.setOnClickListener(this);

		return rootView;
	}

	protected void applyTypeface(ViewGroup vg) {
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(font);
			} else if (v instanceof Button) {
				((Button) v).setTypeface(font);
			} else if (v instanceof EditText) {
				((EditText) v).setTypeface(font);
			} else if (v instanceof ViewGroup) {
				applyTypeface((ViewGroup) v);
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
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.ll_viewall:
			if (AppHelper.getInstance().isNetworkConnected(getActivity())) {
				showInvitePopup("Invitation Accepted By");

			} else {
				AppHelper.showNoInternetDialog(getActivity());
			}

			break;

		case R.id.imageView_likefb:
			Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/Rewardly/"));
			startActivity(facebookIntent);
			break;

		case R.id.imageView_twitterfollow:

			Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/Rewardly"));
			startActivity(twitterIntent);
			break;

		case R.id.LinearLayout_sms:

			// From KitKat on, ACTION_SEND targets the default SMS app; earlier versions open an
			// sms: URI with the text in the sms_body extra.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

				String packageName = Telephony.Sms.getDefaultSmsPackage(getActivity());

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				if (packageName != null) { // Can be null in case that there is
											// no default, then the user would
											// be able to choose
											// any app that support this intent.
					sendIntent.setPackage(packageName);
				}
				getActivity().startActivity(sendIntent);

			} else {

				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("sms:"));
				sendIntent.putExtra("sms_body", shareText);
				getActivity().startActivity(sendIntent);
			}

			break;

		case R.id.LinearLayout_email:
			shareByEmail();
			break;

		case R.id.LinearLayout_whatsup:

			Intent whatsappintent = new Intent(Intent.ACTION_SEND);
			whatsappintent.setType("text/plain");
			// Limited to the WhatsApp package, so startActivity throws ActivityNotFoundException
			// when that package is missing; the catch below handles it.
			whatsappintent.setPackage("com.whatsapp");
			whatsappintent.putExtra(Intent.EXTRA_TEXT, shareText);

			try {
				getActivity().startActivity(whatsappintent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getActivity(),
						"Please Install WhatsApp on your device..",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.LinearLayout_other:

			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Rewardly");
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			// The chooser lists every app that handles plain-text sends, under the given title.
			final Intent chooser = Intent.createChooser(shareIntent,
					"Share with Friends");
			startActivity(chooser);

			break;

		default:
			break;
		}

	}

	/**
	 * Sends shareText as the body through a chooser; the message/rfc822 type narrows the list to
	 * apps that handle email. The body is shareText passed through Html.fromHtml.
	 */
	private void shareByEmail() {
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		int start = sb.length();
		sb.append(shareText);
		sb.setSpan(new URLSpan(shareText), start, sb.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		final Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		email.putExtra(Intent.EXTRA_SUBJECT, "Rewardly");
		email.putExtra(android.content.Intent.EXTRA_TEXT,
				Html.fromHtml(shareText));
		startActivity(Intent.createChooser(email, "Select application"));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
