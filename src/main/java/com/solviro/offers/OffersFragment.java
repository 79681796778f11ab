/*
 * Runs the offers screen. onCreateView inflates the layout, binds views (several into public
 * static fields) and wires the click, refresh and item listeners. If the network is up, it starts
 * an OfferListLoader to fill the list and grid; otherwise it shows a no-internet dialog. Separate
 * listener classes that receive this fragment handle refresh, list clicks and share-popup buttons.
 * onResume sets the register banner from stored preferences and, once OfferAdapter flags a
 * finished load, swaps the web view for the offers layout and closes the adapter's progress
 * dialog.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solviro.screens.OfferListLoader;
import com.solviro.ui.adapter.OfferAdapter;
import com.solviro.util.AppHelper;
import com.yalantis.phoenix.PullToRefreshView;

import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.R;
import org.jalvanor.solviro.RegisterNewUser;

public class OffersFragment extends Fragment implements View.OnClickListener{

	/**
	 * These are public and static so code outside this fragment can reach the refresh views, and
	 * each onCreateView replaces them with the current layout's views.
	 */
	public static PullToRefreshView offersRefreshView;
	public static PullToRefreshView gridRefreshView;

	ListView listOffers;
	GridView gridOffers;
	public static ImageView gridSwitchImage;
	public static ImageView listSwitchImage;
	ProgressBar progressBar;
	TextView noOfferMessage;
	RelativeLayout offersIndiaLayout;
	WebView webView;
	RelativeLayout mainOffersLayout;

	/**
	 * These are static like the refresh views. checkRegisterStatus shows or hides registerImage,
	 * and tapping it opens registration; shareImage opens the share popup.
	 */
	public static NetworkImageView shareImage;
	public static NetworkImageView registerImage;

	private String offerKey;
	private View rootView;
	private Animation showAnimation;
	private Animation hideAnimation;
	private RelativeLayout mainLayout;
	private SharedPreferences emailPrefs;
	private Handler handler	=new Handler();
	
	SharedPreferences adsPrefs;
	public static int selectedIndex=-1;
	public static int tabIndex;	
	AppPrefs offerManager;
	/**
	 * The share popup shows this image in its banner slot, and this class only reads it.
	 */
	Bitmap banner;
	int counter	   = 0;
	/**
	 * Screen diagonal in inches from computeScreenSize; it stays 0 if that computation throws,
	 * which makes the share popup treat the screen as small.
	 */
	double screenSize = 0D;

	/**
	 * Requires rootView to be inflated first, and any view missing from the appoffer layout comes
	 * back as null.
	 */
	private void bindViews(){



		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_hide);
		listOffers    =(ListView)rootView.findViewById(R.id.listview_app_offers);
		gridOffers    =(GridView)rootView.findViewById(R.id.gridview_app_offers);
		gridSwitchImage =(ImageView)rootView.findViewById(R.id.swich_view);
		listSwitchImage =(ImageView)rootView.findViewById(R.id.swich_view1);
		progressBar   =(ProgressBar)rootView.findViewById(R.id.progress);
		noOfferMessage=(TextView)rootView.findViewById(R.id.textView_nooffer_msg);
		offersIndiaLayout=(RelativeLayout)rootView.findViewById(R.id.lenearlayouot_offers_india);
		registerImage    =(NetworkImageView)rootView.findViewById(R.id.relativeLayout_appmoney_register);
		mainOffersLayout =(RelativeLayout)rootView.findViewById(R.id.relativelayout_main_offers);
		webView =(WebView)rootView.findViewById(R.id.webView);
		shareImage =(NetworkImageView)rootView.findViewById(R.id.imageViewshare_app);
		mainLayout =(RelativeLayout)rootView.findViewById(R.id.appoffer_main_layout);

	}

	private void setupOffersRefresh() {

		// The list refresh view is found by pull_to_refresh and the grid one by pull_to_refresh1,
		// and each listener gets this fragment.
		offersRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
		offersRefreshView.setOnRefreshListener(new OfferRefreshListener(this));
	}

	private void setupGridRefresh() {

		gridRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_to_refresh1);
		gridRefreshView.setOnRefreshListener(new GridOfferRefreshListener(this));
	}

	/**
	 * Shows the register banner when the stored status is empty and hides it when it is filled,
	 * ignoring case; a missing key or any other value leaves the visibility unchanged.
	 */
	private void checkRegisterStatus(){

		if(emailPrefs.contains("rgister_form_status")){

			String registerStatus =emailPrefs.getString("rgister_form_status", "");

			if(registerStatus.equalsIgnoreCase("empty")){
				registerImage.setVisibility(View.VISIBLE);
			}else if(registerStatus.equalsIgnoreCase("filled")){
				registerImage.setVisibility(View.GONE);
			}

		}

		// The banner image is fetched only when the ads preferences hold a register_imageurl
		// entry.
		if(adsPrefs.contains("register_imageurl")){
			fetchRegisterImage();
		}
	}

	private void showShareDialog(){

		// The referral code is read when the popup opens, so the message uses its value at that
		// moment.
		String shareMessage="RewardPay-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now  , " +
				"click here https://play.google.com/store/apps/details?id=org.example.rewardpay " +
				"and don't forget to sharing invite code "+ProfileFragment.referralCode;
		
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View popup	=inflater.inflate(R.layout.popup_adds_for_share, null);

		ImageView close=(ImageView)popup.findViewById(R.id.imageView3_close);
		ImageView adds=(ImageView)popup.findViewById(R.id.imageview_adds_banner);
		ImageView facebook=(ImageView)popup.findViewById(R.id.imageViewfacebook);
		ImageView whatsup=(ImageView)popup.findViewById(R.id.imageView_whatsup);
		ImageView googlePlus=(ImageView)popup.findViewById(R.id.imageView_gplus);
		ImageView gmail=(ImageView)popup.findViewById(R.id.imageView_gmail);

		float density=getActivity().getResources().getDisplayMetrics().density;

		// Screens of 6 inches or more keep the layout's banner size. Smaller screens with density
		// from 1.5 up to below 2 (for example 1.5) get a full-width banner 300 pixels high; other
		// densities keep the layout size.
		if(screenSize >=6){

		}else{

			if(density>=1.5 && density<2){

				RelativeLayout.LayoutParams param	=  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,300);
				adds.setLayoutParams(param);
			}
		}

		adds.setImageBitmap(banner);

		final Dialog popupDialog	= new Dialog(getActivity(),R.style.hidetitle);
		popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupDialog.setContentView(popup);
		
		// Each share listener receives the dialog so it can close it, and only the Facebook
		// listener gets no message text.
		facebook.setOnClickListener(new FacebookShareListener(this, popupDialog));
		whatsup.setOnClickListener(new ShareWhatsAppClickListener(this,shareMessage,popupDialog));
		googlePlus.setOnClickListener(new GooglePlusShareListener( this, shareMessage, popupDialog));
		gmail.setOnClickListener(new ShareTextListener(this, shareMessage, popupDialog));
		close.setOnClickListener(new DismissListener(this, popupDialog));
		popupDialog.show();

	}

	void shareByEmail(String message) {

		SpannableStringBuilder sb = new SpannableStringBuilder();

		int start = sb.length();
		sb.append(message);
		int end = sb.length();

		URLSpan url = new URLSpan(message);
		sb.setSpan(url, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type aims the chooser at email apps.
		sendIntent.setType("message/rfc822");
		sendIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{""});
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "RewardPay");
		// The body is the message parsed as HTML, so any markup in it is rendered rather than sent
		// as literal text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
		startActivity(Intent.createChooser(sendIntent, "Select application"));
	}

	private void fetchRegisterImage(){

		new ImageLoadTask(this).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Order matters here: views are bound before listeners are set on them, and both
		// preference files are opened here because onResume, which runs afterwards, reads them.
		rootView=inflater.inflate(R.layout.appoffer, container, false);

		bindViews();
		computeScreenSize();

		offerManager =new AppPrefs(getActivity());
		// The key joins three values with '*', and the same string is published as
		// AppHelper.shoppingUserKey.
		offerKey=AppHelper.mobileNumber+"*"+ProfileFragment.userEmail+"*"+
				AppHelper.telephonyDeviceId;
		AppHelper.shoppingUserKey=offerKey;
		shareImage.setOnClickListener(this);
		registerImage.setOnClickListener(this);

		emailPrefs=getActivity().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
		adsPrefs=getActivity().getSharedPreferences("appoffersads", Context.MODE_PRIVATE);
		setupItemClick();
		setupOffersRefresh();
		setupGridRefresh();
		applyTypeface(mainLayout);

		if(AppHelper.getInstance().isNetworkConnected(getActivity())){

			AppHelper.isDebugMode=false;

			// The loader instance is not kept. It receives every view it fills or toggles, plus
			// the endpoint, whose mid parameter is left empty.
			new OfferListLoader(getActivity(),"http://api.rewardpay.example/index.php/test/appofferad?mid=",listOffers,
					gridOffers, progressBar, noOfferMessage, offersIndiaLayout,webView, mainOffersLayout);

		}else{

			AppHelper.showNoInternetDialog(getActivity());

		}
		return rootView;
	}

	/**
	 * Only the list gets an item click listener; grid items get none here.
	 */
	public void setupItemClick(){

		listOffers.setOnItemClickListener(new PopupItemClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Walks the view tree under group, sets the bundled Myriad Pro Regular font on each text view
	 * and descends into nested ViewGroups. The font is loaded from assets again on every call,
	 * including each recursive one.
	 */
	protected void applyTypeface(ViewGroup group){

		Typeface myRegularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");

		int count = group.getChildCount();
		View v;
		for(int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof TextView) {

				((TextView)v).setTypeface(myRegularTypeface);

			}

			else if(v instanceof Button)
				((Button)v).setTypeface(myRegularTypeface);

			else if(v instanceof EditText)
				((EditText)v).setTypeface(myRegularTypeface);
			else if(v instanceof ViewGroup)
				applyTypeface((ViewGroup) v);
		}

	}

	// Screen diagonal in inches
	public double computeScreenSize(){

		// Each axis in inches is pixels divided by dots per inch: 1080×1920 at 480 dpi gives 2.25
		// and 4.0, so the diagonal is sqrt(5.0625+16) ≈ 4.59. Any throwable, such as one from a
		// fragment with no activity, leaves screenSize at its previous value.
		try{

			DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
			float x = dm.widthPixels/dm.xdpi;
			float y = dm.heightPixels/dm.ydpi;
			screenSize =Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

		}catch(Throwable ex){
		}
		return screenSize;
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {

		// Only the share icon and the register banner are handled, and clicks from any other view
		// do nothing.
		switch(v.getId()){

		case R.id.imageViewshare_app :

			showShareDialog();

			break;

		case R.id.relativeLayout_appmoney_register :

			Intent registerIntent = new Intent(getActivity(),RegisterNewUser.class);
			getActivity().startActivity(registerIntent);

			break;
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// tabIndex is reset to 0 every time this screen resumes.
		tabIndex =0;

		// This runs on every resume, so the banner follows the stored status each time the screen
		// returns.
		checkRegisterStatus();

		if(OfferAdapter.isLoaded){

			// The flag is cleared first, so this switch runs once per finished load.
			OfferAdapter.isLoaded=false;
			webView.setVisibility(View.GONE);
			mainOffersLayout.setVisibility(View.VISIBLE);

			// Requires OfferAdapter.progressDialog to exist whenever isLoaded is true, and the
			// dialog is dismissed only if it is still showing.
			if (OfferAdapter.progressDialog.isShowing()) {

				OfferAdapter.progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}
}
