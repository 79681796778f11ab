/*
 * Pager adapter with one page per list entry, each entry a drawable resource id. instantiateItem
 * inflates slidingimages_layout, sets its image, adds it to the container, and returns the view
 * itself as the page key. isViewFromObject compares against that view, and destroyItem removes it.
 * The list is held rather than copied, so changes to it must be followed by notifyDataSetChanged.
 */
package com.solviro.tutorial;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.jalvanor.solviro.R;

public class SlidePagerAdapter extends PagerAdapter {
	 private ArrayList images; 

	 private LayoutInflater inflater;

	 private Context context;

	 public SlidePagerAdapter(Context context, ArrayList images) { 

	 this.context = context; 

	 this.images = images; 

	 
	 inflater = LayoutInflater.from(context); 

	 }

	 // Removes a page's view from the container.
	 @Override 

	 public void destroyItem(ViewGroup container, int position, Object object) {

	 container.removeView((View) object); 

	 }

	 // Number of slides.
	 @Override

	 public int getCount() {

	 return images.size(); 

	 }

	 // Inflates the image view for a slide and adds it to the container.
	 @Override 

	 public Object instantiateItem(ViewGroup container, int position) {

	 View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false); 

	 

	 assert imageLayout != null;

	 ImageView imageView = (ImageView) imageLayout .findViewById(R.id.image);

	 // Entries are cast to Integer, so the list must hold only Integer resource ids.
	 imageView.setImageResource((Integer) images.get(position)); 

	
	 container.addView(imageLayout, 0);

	 
	 return imageLayout;

	 }

	 @Override

	 public boolean isViewFromObject(View view, Object object) { 

	 // Works because instantiateItem returns the page view itself as the key.
	 return view.equals(object);

	 }

	 @Override

	 public void restoreState(Parcelable state, ClassLoader loader) {

	 }

	 // No state is saved.
	 @Override

	 public Parcelable saveState() {

	 return null; 

	 } 

	}
