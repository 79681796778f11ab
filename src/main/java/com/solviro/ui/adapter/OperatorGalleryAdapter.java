/*
 * Supplies operator logos to a Gallery and sizes each one from screen density and from whether it
 * is the selected item. A static postpaid flag in the recharge fragment picks both the logo array
 * and the name array. Drawing the selected item also writes its operator name into that fragment's
 * static label. setSelectedPosition stores the choice and triggers a redraw, which moves the
 * larger size and the label.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solviro.offers.MobileRechargeFragment;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.R;

public class OperatorGalleryAdapter extends BaseAdapter {
	
	private Context context;
	Integer[] images;
	private int backgroundResId;
	/**
	 * Starts at 0, so the first logo is drawn selected until setSelectedPosition is called.
	 */
	private int selectedPosition;
	
	
	
	
	
	
	/**
	 * getCount uses the length of images, while getView reads the logo and name arrays in
	 * AppHelper, so those must have at least as many entries.
	 */
	public OperatorGalleryAdapter(Context context,Integer images[]) {
		this.context=context;
		this.images=images;
    
        context.obtainStyledAttributes(
                 R.styleable.MyGallery).recycle();
        
    }
	
	 public void setSelectedPosition(int position) 
	    {
	        // Skips the redraw when the position is unchanged.
	        if( selectedPosition != position ) 
	        {
	            selectedPosition = position;
	            notifyDataSetChanged();
	        }
	    }
	

	@Override
	public int getCount() {		
		return images.length;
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
		// A new ImageView is built on every call; convertView is not reused.
		ImageView imageView = new ImageView(context);
		// The flag is read on each getView call, so after it changes the logos only switch once
		// the Gallery redraws.
		if(MobileRechargeFragment.isPostpaid){
			imageView.setImageResource(AppHelper.operatorLogos[position]);
		}else{
			imageView.setImageResource(AppHelper.allOperatorLogos[position]);
		}
		
		// Every density falls in one of the ranges below, so this 80x80 default is always
		// replaced.
		imageView.setLayoutParams(new Gallery.LayoutParams(80,80));
		imageView.setBackgroundResource(backgroundResId);
		 // density is the display's scale factor, for example 2.0 on a 320 dpi screen.
		 double density = context.getResources().getDisplayMetrics().density;
		 if(!(MobileRechargeFragment.isPostpaid)){
		        // The checks run in order and a later match overwrites an earlier one. Sizes are
		        // raw pixels, not dp. At exactly 1.0 the "<= 1.0" test wins, giving 70x70.
		        if( selectedPosition == position ) 
		        {
		        	// Runs for the selected item on every redraw, so the label follows whatever
		        	// setSelectedPosition last chose once the Gallery draws it.
		        	MobileRechargeFragment.chooseOperatorText.setText(AppHelper.operatorNames[position]);
		        	  if (density >= 4.0)
		        		{
		        		  imageView.setLayoutParams(new Gallery.LayoutParams(500,500));
		        		  
		        		} 
		        		
		        		if (density >= 3.0 && density < 4.0)
		        		{
		        			imageView.setLayoutParams(new Gallery.LayoutParams(380,380));
		        		}
		        		
		        		// Example: at density 2.0 the selected logo is 210x210 and the unselected
		        		// ones below are 130x130.
		        		if (density >= 2.0 && density < 3.0)
		        		{
		        			imageView.setLayoutParams(new Gallery.LayoutParams(210,210));
		        		}
		        		
		        		if (density >= 1.5 && density < 2.0)
		        		{
		        			imageView.setLayoutParams(new Gallery.LayoutParams(140,140));
		        		}
		        		
		        		if (density >= 1.0 && density < 1.5 )
		        		{
		        			imageView.setLayoutParams(new Gallery.LayoutParams(110,110));
		        		}
		        		
		        		if(density <= 1.0 ) 
		        		{
		        			imageView.setLayoutParams(new Gallery.LayoutParams(70,70));
		        		}
		        }
		        else 
		        {
		        	  // Unselected items use a smaller ladder: 440, 320, 130, 90, 70 and 50
		        	  // pixels.
		        	  if (density >= 4.0)
		          		{
		          		  imageView.setLayoutParams(new Gallery.LayoutParams(440,440));
		          		  
		          		} 
		          		
		          		if (density >= 3.0 && density < 4.0)
		          		{
		          			imageView.setLayoutParams(new Gallery.LayoutParams(320,320));
		          		}
		          		
		          		if (density >= 2.0 && density < 3.0)
		          		{
		          			imageView.setLayoutParams(new Gallery.LayoutParams(130,130));
		          		}
		          		
		          		if (density >= 1.5 && density < 2.0)
		          		{
		          			imageView.setLayoutParams(new Gallery.LayoutParams(90,90));
		          		}
		          		
		          		if (density >= 1.0 && density < 1.5 )
		          		{
		          			imageView.setLayoutParams(new Gallery.LayoutParams(70,70));
		          		}
		          		
		          		if(density <= 1.0) 
		          		{
		          			imageView.setLayoutParams(new Gallery.LayoutParams(50,50));
		          		}
		        }
		 }else{
			 // The postpaid branch uses the same ladder, with names from postpaidOperatorNames and
			 // logos from operatorLogos. Only the 1.0 to 1.5 sizes differ: 130 when selected and
			 // 80 otherwise.
			 if( selectedPosition == position ){
		        	// The postpaid names are indexed by the same position as operatorLogos.
		        	MobileRechargeFragment.chooseOperatorText.setText(AppHelper.postpaidOperatorNames[position]);
		        	  if (density >= 4.0){
		        		  imageView.setLayoutParams(new Gallery.LayoutParams(500,500)); 		  
		        		} 		        		
		        		if (density >= 3.0 && density < 4.0){
		        			imageView.setLayoutParams(new Gallery.LayoutParams(380,380));
		        		}
		        		if (density >= 2.0 && density < 3.0){
		        			imageView.setLayoutParams(new Gallery.LayoutParams(210,210));
		        		}
		        		if (density >= 1.5 && density < 2.0){
		        			imageView.setLayoutParams(new Gallery.LayoutParams(140,140));
		        		}		        		
		        		if (density >= 1.0 && density < 1.5 ){
		        			// Example: at density 1.25 the selected logo is 130x130 here, against
		        			// 110x110 for prepaid.
		        			imageView.setLayoutParams(new Gallery.LayoutParams(130,130));
		        		}		        		
		        		if(density <= 1.0){
		        			imageView.setLayoutParams(new Gallery.LayoutParams(70,70));
		        		}
			 }else{
				 if (density >= 4.0){
		        		  imageView.setLayoutParams(new Gallery.LayoutParams(440,440));		          		  
		        		} 		          		
		          		if (density >= 3.0 && density < 4.0){
		          			imageView.setLayoutParams(new Gallery.LayoutParams(320,320));
		          		}		          		
		          		if (density >= 2.0 && density < 3.0){
		          			imageView.setLayoutParams(new Gallery.LayoutParams(130,130));
		          		}		          		
		          		if (density >= 1.5 && density < 2.0){
		          			imageView.setLayoutParams(new Gallery.LayoutParams(90,90));
		          		}		          		
		          		if (density >= 1.0 && density < 1.5 ){
		          			// In the same case an unselected logo is 80x80 here, against 70x70 for
		          			// prepaid.
		          			imageView.setLayoutParams(new Gallery.LayoutParams(80,80));
		          		}		          		
		          		if(density <= 1.0) {
		          			imageView.setLayoutParams(new Gallery.LayoutParams(50,50));
		          		}
			 }
			 
		 }
		// The returned view carries no tag and is rebuilt on the next call.
		return imageView;
	}
	
	

}
