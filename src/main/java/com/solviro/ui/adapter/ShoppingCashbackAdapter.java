/*
 * Lists shopping cashback plans, each with a duration, a cashback text and an offer image that
 * AQuery loads from the plan's URL. The constructor configures the image loaders and reads the
 * density and screen diagonal once. getView sets the image height from two diagonal bands first
 * and falls back to density otherwise. Rows keep their views in an OfferPageHolder stored as the
 * tag, and the static plan list is shared by all instances.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviro.model.Plan;
import com.androidquery.AQuery;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

public class ShoppingCashbackAdapter extends BaseAdapter {
	public static ArrayList items;
	/**
	 * Static, so the AQuery settings below run only for the first adapter built while the class is
	 * loaded.
	 */
	private static boolean imageLoaderReady = false;
	private Activity activity;
	private LayoutInflater inflater = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	AQuery viewHelper;
	private static final String DB_NAME = null;
	/**
	 * Display scale factor, read once in the constructor.
	 */
	double density; 
	
	 double screenDiagonal = 0;
	public ShoppingCashbackAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		// Unlike the AQuery settings, this runs on every construction.
		initImageLoader();
		viewHelper = new AQuery(activity);
		ShoppingCashbackAdapter.items = items;
		density = activity.getResources().getDisplayMetrics().density;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (!imageLoaderReady) {
			com.androidquery.util.AQUtility.setDebug(true);
			com.androidquery.util.AQUtility.setCacheDir((File) null);
			com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(360000);
			com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
			com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
			com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10000000);
			imageLoaderReady = true;
		}
		
		
		 // Stays 0 if the metrics read fails, which skips both diagonal bands in getView.
		 screenDiagonal = computeScreenDiagonal();
		
	}



	 void initImageLoader() {
			
			  // Sets five loader threads and a 16 MiB (16777216 bytes) memory cache, with disk
			  // cache files named by MD5.
			  ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).threadPoolSize(5).memoryCacheSize(16777216).denyCacheImageMultipleSizesInMemory().
					        diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
			  
			  ImageLoader.getInstance().init(config);
			 

			
			}
	 /***
		 * Need to apply typeface on overall pages.
		 **/
		protected void applyTypeface(ViewGroup viewGroup) {
			Typeface globalTypeface = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = viewGroup.getChildAt(i);
				if (v instanceof TextView) {
					((TextView) v).setTypeface(globalTypeface);
				} else if (v instanceof Button) {
					((Button) v).setTypeface(globalTypeface);
				} else if (v instanceof EditText) {
					((EditText) v).setTypeface(globalTypeface);
				} else if (v instanceof ViewGroup) {
					applyTypeface((ViewGroup) v);
				}
			}
		}
	 
	 /**
	  * Each side in inches is pixels over dpi. For example, 1080/400 = 2.7 and 1920/400 = 4.8 give
	  * sqrt(7.29 + 23.04), about 5.51 inches, which is below both bands. On any throwable, the
	  * last stored value is returned.
	  */
	 public double computeScreenDiagonal(){
	      try {
	        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
	        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
	        float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
	        screenDiagonal = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
	      } catch (Throwable e) {
	      }
	      return screenDiagonal;
	    }
	 
	 
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfferPageHolder holder;
		// Only a new row gets the holder, the font walk and the tag; a recycled row returns its
		// stored holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_design_shoppingcashback_offers, null);
			holder = new OfferPageHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_appicon);
			holder.pointsView = (TextView) convertView.findViewById(R.id.textView_appname);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.textView_cashback);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView_rs);
			

			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.row_design_shoppingcashback_offer_main);
			applyTypeface(rl);
			convertView.setTag(holder);
		} else
			holder = (OfferPageHolder) convertView.getTag();
		// Binds the helper to this row so id() lookups stay within it.
		AQuery helper = viewHelper.recycle(convertView);

		helper.id(R.id.textView_appname).text(((Plan) items.get(position)).getPlanDuration());
		// A status containing Rs shows the separate Rs label and has every Rs removed from its
		// text, so "Rs 50" becomes " 50". Otherwise the label is hidden. Both branches set
		// visibility because a recycled row may arrive with either state.
		if(((Plan) items.get(position)).getPlanStatus().contains("Rs")) {
			helper.id(R.id.textView_rs).visibility(View.VISIBLE);
			helper.id(R.id.textView_cashback).text(((Plan) items.get(position)).getPlanStatus().replace("Rs", ""));
			}
			
			else {
				helper.id(R.id.textView_cashback).text(((Plan) items.get(position)).getPlanStatus());
				helper.id(R.id.textView_rs).visibility(View.GONE);
			}
		
		// Cached placeholder; an OutOfMemoryError leaves it null, and loading continues without
		// it.
		Bitmap defaultImage = null;
		try {
			defaultImage = helper.getCachedImage(R.drawable.image_ph);
		} catch (OutOfMemoryError e) {
		}

		
		
		
		// Example: a 6.2 inch screen gets a full-width image (-1 is MATCH_PARENT) 400 pixels high
		// whatever its density. The same number is passed to AQuery as the target width.
		if(screenDiagonal >= 6.0 && screenDiagonal < 6.5){
			holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 400));
			helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
					true, true, 400, R.drawable.image_ph, defaultImage, -2,
					0);
		}
		// Exactly 6.5 inches only takes the density path.
		else if(screenDiagonal > 6.5){
			holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 600));
			helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
					true, true, 600, R.drawable.image_ph, defaultImage, -2,
					0);
		}
		else if (helper.shouldDelay(position, convertView, parent,
				((Plan) items.get(position)).getPlanOffer())) {
			// When AQuery's shouldDelay asks to postpone loading, only the placeholder is shown
			// for this bind.
			helper.id(R.id.imageView_appicon).image(defaultImage);
		}else
		{
			// Below 1.0 nothing matches, so the inflated height is kept.
			if (density >= 4.0)
    		{
				// Densities of 3.0 and above both get 400 pixels. From 2.0 to 3.0 the height rises
				// to 440, for example at density 2.625 on a 5.5 inch screen.
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 400));
				helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
						true, true, 400, R.drawable.image_ph, defaultImage, -2,
						0);
				
			} 
			
			if (density >= 3.0 && density < 4.0)
    		{
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 400));
				helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
						true, true, 400, R.drawable.image_ph, defaultImage, -2,
						0);
    		}
			
			if (density >= 2.0 && density < 3.0)
    		{
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 440));
				helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
						true, true, 440, R.drawable.image_ph, defaultImage, -2,
						0);
    		}
			
			if (density >= 1.5 && density < 2.0)
    		{
				// The ranges here do not overlap, so at most one branch runs.
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 310));
				helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
						true, true, 310, R.drawable.image_ph, defaultImage, -2,
						0);
    		}
			
			if (density >= 1.0 && density < 1.5 )
    		{
				holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 250));
				helper.id(R.id.imageView_appicon).image(((Plan) items.get(position)).getPlanOffer(),
						true, true, 250, R.drawable.image_ph, defaultImage, -2,
						0);
    		}
			
			
		}
	
		return convertView;
	}

}
