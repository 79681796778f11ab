/*
 * Shows shopping cashback offers in a list and a grid, each with pull-to-refresh, plus a share
 * popup. onCreateView inflates the layout, finds views, applies the font, wires the helper
 * listeners and may start PopupBannerLoadTask; onActivityCreated then starts the first offers
 * load. Several views are static fields so that listeners, runnables and the banner task can reach
 * them, which ties them to the most recently created view. onCreateView must set them before any
 * of those run. showShareDialog reads popupBanner, filled by the banner task, and screenDiagonal,
 * measured during view creation.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solviro.screens.ShoppingOffersLoader;
import com.solviro.util.AppHelper;
import com.yalantis.phoenix.PullToRefreshView;

import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.R;
import org.jalvanor.solviro.SlidingPanel;

public class ShoppingCashbackFragment extends Fragment implements View.OnClickListener{
	/**
	 * Inflated layout root; initViews and both pull-to-refresh setups look views up in it, so it
	 * is assigned first in onCreateView.
	 */
	private View rootView;
	private SharedPreferences emailPrefs;
	public static ImageView closeImage;
	/**
	 * Static so PopupBannerLoadTask can set its image URL from onPostExecute; each onCreateView
	 * overwrites it.
	 */
	public static NetworkImageView shareAppImage;
	ListView offersList;
	GridView offersGrid;
	/**
	 * gridSwitchImage is visible while the list shows and switches to the grid; listSwitchImage
	 * does the reverse, as wired in bindOfferListeners.
	 */
	public static ImageView gridSwitchImage,listSwitchImage;
	/**
	 * Receives setViewSelect(true) when the list is chosen and setViewSelect(false) for the grid.
	 */
	AppPrefs cashbackController;
	SlidingPanel slidingPanel;
	private Animation showAnimation;
	private Animation hideAnimation;
	RelativeLayout shoppingCashbackMain;
	TextView noOfferMessage;
	ProgressBar progressBar;
	/**
	 * Static so the view-switch listeners and the delayed stop runnables can reach the containers
	 * without a fragment reference.
	 */
	public static PullToRefreshView pullToRefreshList;
	public static PullToRefreshView pullToRefreshGrid;
	/**
	 * Diagonal in inches from computeScreenDiagonal. It stays 0 if measuring fails, and any value
	 * below 6 lets showShareDialog resize the banner.
	 */
	double screenDiagonal =0;
	/**
	 * Preferences named appoffersads; the banner task reads its image URLs here, and onResume
	 * checks it, so onCreateView must set it first.
	 */
	SharedPreferences appOffersPrefs;
	/**
	 * Written by PopupBannerLoadTask off the main thread and shown by showShareDialog; it is null
	 * until a download succeeds.
	 */
	Bitmap popupBanner;
	public ShoppingCashbackFragment() {

	}

	/**
	 * Must run right after inflation, because the typeface, listener and click setup that follow
	 * all use these fields.
	 */
	private void initViews() {
		closeImage =  (ImageView) rootView.findViewById(R.id.imageView3_close);
		shareAppImage= (NetworkImageView) rootView.findViewById(R.id.imageViewshare_app);
		offersList=(ListView) rootView.findViewById(R.id.listview_app_shoppingcash_offers);
		offersGrid=(GridView) rootView.findViewById(R.id.gridview_app_offers);
		gridSwitchImage=(ImageView) rootView.findViewById(R.id.swich_view);
		listSwitchImage=(ImageView) rootView.findViewById(R.id.swich_view1);
		progressBar=(ProgressBar) rootView.findViewById(R.id.progress);
		slidingPanel=(SlidingPanel) rootView.findViewById(R.id.popup_window);
		showAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show);
		hideAnimation=AnimationUtils.loadAnimation(getActivity(), R.anim.popup_hide);
		shoppingCashbackMain=(RelativeLayout) rootView.findViewById(R.id.shoppingcashback_main);
		noOfferMessage = (TextView) rootView.findViewById(R.id.textView_nooffer_msg);

	}
	/**
	 * Each container gets its own listener, which reloads offers and stops that container's
	 * spinner a second later.
	 */
	private void initPullToRefreshList() {
		pullToRefreshList = (PullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
		pullToRefreshList.setOnRefreshListener(new OffersListRefreshListener(this));
	}
	private void initPullToRefreshGrid() {
		pullToRefreshGrid = (PullToRefreshView) rootView.findViewById(R.id.pull_to_refresh1);
		pullToRefreshGrid.setOnRefreshListener(new OffersGridRefreshListener(this));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.shoppingcashback, container,false);
		initViews();
		// Needs the attached activity for display metrics, so it runs here; the result is kept in
		// screenDiagonal.
		computeScreenDiagonal();
		cashbackController = new AppPrefs(getActivity());
		applyTypeface(shoppingCashbackMain);
		shareAppImage.setOnClickListener(this);
		// Assigned before the banner check below, which reads it, and before the task, which reads
		// image URLs from it.
		appOffersPrefs = getActivity().getSharedPreferences("appoffersads", Context.MODE_PRIVATE);
		closeImage.setOnClickListener(this);
		emailPrefs=getActivity().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
		bindOfferListeners();
		initPullToRefreshList();
		initPullToRefreshGrid();
		// The banner task starts only when register_imageurl exists, although the task itself
		// reads the imageUrl_ads and imageUrl_popup_banner keys.
		if(appOffersPrefs.contains("register_imageurl")){
			loadPopupBanner();
		}
		return rootView;
	}




	/**
	 * Each switch icon gets the listener for the other mode, so tapping gridSwitchImage runs
	 * ListViewSwitchClickListener, which shows the grid.
	 */
	public void bindOfferListeners() {
		offersList.setOnItemClickListener(new OfferItemClickListener(this));
		offersGrid.setOnItemClickListener(new GridItemClickListener(this));
		gridSwitchImage.setOnClickListener(new ListViewSwitchClickListener(this));
		listSwitchImage.setOnClickListener(new GridViewSwitchClickListener(this));
	}

	/**
	 * Walks the view tree depth first. TextView children get the font, other ViewGroups are
	 * recursed into and any other views are left alone. Each recursive call loads the font asset
	 * again.
	 */
	protected void applyTypeface(ViewGroup viewGroup) {
		Typeface fontface= Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
		for (int i=0;i<viewGroup.getChildCount();++i){
			View view =viewGroup.getChildAt(i);
			if(view instanceof TextView){
				((TextView) view).setTypeface(fontface);
			}else if(view instanceof Button){
				((Button) view).setTypeface(fontface);
			}else if(view instanceof EditText){
				((EditText) view).setTypeface(fontface);
			}else if(view instanceof ViewGroup){
				applyTypeface((ViewGroup) view);
			}
		}
	}
	/**
	 * Pixels divided by dots per inch give each side in inches, and Pythagoras gives the diagonal.
	 * For example, 1080 by 1920 pixels at 480 dpi gives 2.25 and 4.0, so about 4.59 inches. Any
	 * Throwable, such as a missing activity, returns the previous value.
	 */
	public double computeScreenDiagonal(){
		try {
			DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
			float x=(metrics.widthPixels/metrics.xdpi);
			float y=(metrics.heightPixels/metrics.ydpi);
			screenDiagonal = Math.sqrt(Math.pow(y, 2)+Math.pow(x, 2));
			return screenDiagonal;
		} catch (Throwable  e) {}
		return screenDiagonal;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first offers load happens once the activity is ready; debug mode is switched off
		// only on this connected path.
		if(AppHelper.getInstance().isNetworkConnected(getActivity())){
			AppHelper.isDebugMode=false;
			new ShoppingOffersLoader(getActivity(),"http://api.offers-host.example/index.php/test/shopoffernew",offersList,offersGrid,noOfferMessage,progressBar);
		}else{
			AppHelper.showNoInternetDialog(getActivity());
		}
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewshare_app:
			showShareDialog();
			break;
		case R.id.imageView3_close:
			slidingPanel.startAnimation(hideAnimation);
			slidingPanel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	// share pop up
	@SuppressWarnings("deprecation")
	private void showShareDialog() {
		// Built once per popup and passed to three of the icon listeners; the Facebook listener
		// builds its own text without a link.
		final String shareText="SolviRo-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now  , click here https://play.google.com/store/apps/details?id=org.jalvanor.solviro and don't forget to sharing invite code "+ProfileFragment.referralCode;
		View shareCardLayout = getActivity().getLayoutInflater().inflate(R.layout.popup_adds_for_share, null);
		ImageView close=(ImageView) shareCardLayout.findViewById(R.id.imageView3_close);
		ImageView banner=(ImageView) shareCardLayout.findViewById(R.id.imageview_adds_banner);
		ImageView facebookImage=(ImageView) shareCardLayout.findViewById(R.id.imageViewfacebook);
		ImageView whatsAppImage=(ImageView) shareCardLayout.findViewById(R.id.imageView_whatsup);
		ImageView googlePlusImage=(ImageView) shareCardLayout.findViewById(R.id.imageView_gplus);
		ImageView mailImage=(ImageView) shareCardLayout.findViewById(R.id.imageView_gmail);	
		// Banner height in pixels, applied only on the small, medium-density path below.
		final int height = 300;
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		double density = metrics.density;
		// Only screens under 6 inches with density from 1.5 up to, but not including, 2 get the
		// 300-pixel height. For example, density 1.5 on a 4.6-inch screen is resized, while
		// density 2.0 or a 7-inch screen keeps the layout's height. A failed measurement of 0
		// counts as small.
		if (screenDiagonal >= 6.0 ) {
		} else {
			if ((density >= 1.5) && (density < 2)) {
				RelativeLayout.LayoutParams bannerParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
				banner.setLayoutParams(bannerParams);
			}
		}
		// popupBanner is still null if the banner task has not finished or its download failed,
		// and then the banner shows no image.
		banner.setImageBitmap(popupBanner);
		final Dialog dialog = new Dialog(getActivity(), R.style.hidetitle);
		// A transparent window background lets only the inflated card show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(shareCardLayout);
		
		// Each listener receives the dialog so it can dismiss the popup after acting.
		facebookImage.setOnClickListener(new FacebookShareClickListener(this, dialog));
		whatsAppImage.setOnClickListener(new ShareWhatsAppClickListener(this, shareText, dialog));
		googlePlusImage.setOnClickListener(new GooglePlusShareClickListener(this, shareText, dialog));
		mailImage.setOnClickListener(new ShareEmailClickListener(this, shareText, dialog));
		close.setOnClickListener(new DialogDismissClickListener(this, dialog));
		dialog.show();
	}
	private void loadPopupBanner(){
		// A fresh task on every call; view creation and onResume() each start one.
		PopupBannerLoadTask task=new PopupBannerLoadTask(this);
		task.execute(new String[0]);
	}
	@Override
	public void onResume() {
		super.onResume();
		// appOffersPrefs is set in onCreateView, which the lifecycle runs before onResume.
		if(appOffersPrefs.contains("register_imageurl")){
			loadPopupBanner();
		}
	}
	//send email 
	void sendEmail(String shareText) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int start = sb.length();		
		sb.append(shareText);
		int end = sb.length();
		sb.setSpan(new URLSpan(shareText), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The chooser offers apps that accept message/rfc822. The body is shareText parsed as
		// HTML, so any markup in it is interpreted, not sent literally.
		Intent i = new Intent(Intent.ACTION_SEND);

		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
		i.putExtra(Intent.EXTRA_SUBJECT, "SolviRo");
		i.putExtra(Intent.EXTRA_TEXT   , Html.fromHtml(shareText));
		startActivity(Intent.createChooser(i, "Select application"));
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
