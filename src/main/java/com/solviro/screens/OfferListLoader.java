package com.solviro.screens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.solviro.model.MediaItem;
import com.solviro.model.UserAccount;
import com.solviro.offers.ProfileFragment;
import com.solviro.ui.adapter.OfferAdapter;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the offer list over Volley, parses it into the static lists below and records which rows
 * to hide. The static fields are shared with the listeners and the adapter, so a new loader
 * replaces what an earlier one set.
 */
public class OfferListLoader {
	public static ListView offerList;
	public static OfferAdapter offerAdapter;
	public static ArrayList<UserAccount> offers;
	/**
	 * Row positions, as strings, of offers that fail targeting. Each add is followed by a HashSet
	 * round trip that drops duplicates, so entry order is not kept.
	 */
	public static ArrayList<String> hiddenIndices; 
	public static ArrayList<MediaItem> ads;
	ProgressBar progressBar;
	private MediaItem currentAd;
	private UserAccount currentOffer;
	JSONArray appOfferArray = null, advertiseArray;
	private String url;
	static Activity activity;
	SharedPreferences emailPrefs, versionPrefs;
	AppPrefs helper;
	private SharedPreferences adPrefs;
	TextView emptyText;
	RelativeLayout adLayout, listLayout;
	WebView webView;
	String userValue;
	GridView gridView;
	String registerImageUrl;
	String registerBanner;
	String dateTime;
	String imageUrlAds;
	String imageUrlPopupBanner;
	String updateVersion;
	/**
	 * positionMatch and brandMatch are fields and are not reset per offer; every branch of the
	 * checks assigns them, so no offer's result carries over to the next.
	 */
	Boolean positionMatch = false;
	Boolean brandMatch = false;
	/**
	 * Constructor for Offers loading
	 * 
	 */public OfferListLoader(Activity activity, String url, ListView offerList,GridView gridView, ProgressBar progressBar,
                             TextView emptyText, RelativeLayout listLayout, WebView webView, RelativeLayout adLayout){
	 this.emptyText = emptyText;
	 // The mobile number is appended as it is and the email URL-encoded, so the given url must end
	 // where the number belongs.
	 this.url = url + AppHelper.mobileNumber + "&eml=" +Uri.encode(ProfileFragment.userEmail);
	 this.webView = webView;
	 this.adLayout = adLayout;
	 this.activity = activity;
	 OfferListLoader.offerList = offerList;
	 this.gridView = gridView;
	 this.progressBar = progressBar;
	 this.listLayout = listLayout;
	 helper = new AppPrefs(this.activity);
	 offers = new ArrayList();
	 versionPrefs = this.activity.getSharedPreferences("VersionPrefs", Context.MODE_PRIVATE);
	 adPrefs = this.activity.getSharedPreferences("appoffersads", Context.MODE_PRIVATE);
	 emailPrefs = this.activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
	 // The response reaches parseOffers later through the listener, after this constructor has
	 // returned, so hiddenIndices below is assigned before it is used.
	 loadOffers();
	 hiddenIndices =  new ArrayList();
	 
	 
 }
 
 /**
  * Compares the device API level with os_version (getVoucher) as os_value (getBankName) says:
  * "equal" needs ==, "below" <= and "above" >=. Any other value gives false. Example: "above" with
  * "21" on API 23 is true. An empty or non-numeric os_version gives false.
  */
 private boolean isOsMatch(int i){
	 if(!offers.get(i).getVoucher().matches("\\d+"))
		 return false;
	 if(offers.get(i).getBankName().equalsIgnoreCase("equal"))
	 {
		 System.out.println("OS value==equal" +Build.VERSION.SDK_INT );
		return Build.VERSION.SDK_INT ==Integer.parseInt(offers.get(i).getVoucher());
		 
	 }else if(offers.get(i).getBankName().equalsIgnoreCase("below")){
		 System.out.println("OS value==below" +Build.VERSION.SDK_INT );
		return Build.VERSION.SDK_INT <=Integer.parseInt(offers.get(i).getVoucher());
		 
	 }
	 else if(offers.get(i).getBankName().equalsIgnoreCase("above")){
		 System.out.println("OS value==above" +Build.VERSION.SDK_INT );
		return Build.VERSION.SDK_INT >=Integer.parseInt(offers.get(i).getVoucher());
	 }
	else
		 return false;
	 
 }

 // gives the status listener access to the private OS check
 static boolean osMatches(OfferListLoader loader, int i) {
	 // Lets the listeners in this package reach the private check.
	 return loader.isOsMatch(i);
 }

 /**
  * Applies the answer to offer i's checkStatus POST by the rule of the condition blocks in
  * parseOffers: hidden when the answer is not yes, its carrier differs from userValue and
  * isOsMatch is false.
  */
 void hideUnlessEntitled(int i, boolean yes) {
	 if (!yes && !offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) && !isOsMatch(i))
		 hiddenIndices.add(String.valueOf(i));
 }

 /** Whether value equals one of the entries, ignoring case. */
 private static boolean isListed(String value, String[] entries) {
	 for (String entry : entries) {
		 if (value.equalsIgnoreCase(entry))
			 return true;
	 }
	 return false;
 }

 /**
  * method to load offers list and move to parse Json method
  */private void loadOffers() {
	 // Hidden again by whichever listener answers.
	 progressBar.setVisibility(View.VISIBLE);
	 // Volley's json object request
	 JsonObjectRequest objectRequest = new JsonObjectRequest(
			 Request.Method.GET, url, 
			 null,
	 		 new OffersSuccessListener(this), new OffersErrorListener(this));
	
	 // Adding request to request queue
	 MyApplication.getInstance().addToRequestQueue(objectRequest);
 }boolean statusYes;
	/**
	 * Each call queues a new POST. The answer comes later, so this returns true and the offer
	 * stays shown until VersionStatusListener hides it through hideUnlessEntitled.
	 */
	private boolean checkStatus(final int i) {
		
		StringRequest strReq = new OfferParamsRequest(this,
				Request.Method.POST, "https://api.rewards.example/index.php/mdt",
				new VersionStatusListener(this, i),
				new VersionErrorListener(this), i);
		 
		// Add the request to the RequestQueue.
		MyApplication.getInstance().addToRequestQueue(strReq);
		return true;
		
	}
	/**
	 * method to parse Json response and store data in arraylist
	 * 
	 * @param response
	 *            The String response from the server
	 */
	void parseOffers(String response) {
		// Any exception, including a missing key, ends parsing here and is only printed. The lists
		// keep what was built so far.
		try {
			// "applist" must hold at least three objects in fixed order: version at 0, advertise
			// at 1 and appoffer at 2.
			JSONArray jsonArray = new JSONObject(response).getJSONArray("applist");
            updateVersion = jsonArray.getJSONObject(0).getJSONObject("version").getJSONArray("update").getString(0);
            advertiseArray = jsonArray.getJSONObject(1).getJSONArray("advertise");
			ads = new ArrayList<MediaItem>();
			for (int i = 0; i < advertiseArray.length(); i++) {
				JSONObject obj = advertiseArray.getJSONObject(i);	
				currentAd = new MediaItem();
				
				currentAd.setTitle(obj.getString("name"));
				currentAd.setDescription(obj.getString("short_img"));
				currentAd.setImageUrl(obj.getString("long_img"));
				currentAd.setLink(obj.getString("update"));
				
				ads.add(currentAd);

			}
			
			appOfferArray = jsonArray.getJSONObject(2).getJSONArray("appoffer");
			// Replaces the list the constructor made, and the adapter receives this list.
			offers = new ArrayList();
			
			for (int i = 0; i < appOfferArray.length(); i++) {
				JSONObject obj = appOfferArray.getJSONObject(i);
				currentOffer = new UserAccount();
				// JSON keys go to setters with unrelated names, and the checks below read them
				// back through the matching getters: gender→getAccountType, age→getContactNo,
				// location→getPollCount, moprt→getDeviceModel, city→getPromoCode, brand→getCoupon,
				// carrier→getAccountNumber, model_price→getIfscCode, os_version→getVoucher,
				// os_value→getBankName.
				currentOffer.setWalletBalance(obj.getString("ap_id"));
				currentOffer.setCashback(obj.getString("ap_name"));
				currentOffer.setReferralBonus(obj.getString("ap_url"));
				currentOffer.setTaskCount(obj.getString("ap_img_url"));
				currentOffer.setSpinCount(obj.getString("offer price"));
				currentOffer.setRewardPoints(obj.getString("description"));
				currentOffer.setJoinDate(obj.getString("package name"));
				currentOffer.setLastLogin(obj.getString("share_url"));
				currentOffer.setOsVersion(obj.getString("ald_inst"));
				currentOffer.setVideoCount(obj.getString("instruction"));
				currentOffer.setSurveyCount(obj.getString("banner1"));
				currentOffer.setAppInstallCount(obj.getString("banner2"));
				currentOffer.setUserId(obj.getString("tagline"));
				currentOffer.setShareCount(obj.getString("rtns_type"));
				currentOffer.setQuizCount(obj.getString("rtns_value"));
				currentOffer.setPollCount(obj.getString("location"));
				currentOffer.setContactNo(obj.getString("age"));
				currentOffer.setAccountType(obj.getString("gender"));
				currentOffer.setDeviceModel(obj.getString("moprt"));
				currentOffer.setPromoCode(obj.getString("city"));
				currentOffer.setCoupon(obj.getString("brand"));
				currentOffer.setBranchName(obj.getString("download_from"));
				currentOffer.setPayeeName(obj.getString("ap_title"));
				currentOffer.setAccountNumber(obj.getString("carrier"));
				currentOffer.setIfscCode(obj.getString("model_price"));
				currentOffer.setVoucher(obj.getString("os_version"));
				currentOffer.setBankName(obj.getString("os_value"));
				// Every offer stays in offers. Targeting only adds its index i to hiddenIndices.
				offers.add(currentOffer);
				String gender = emailPrefs.getString("gender", "");
				String age =emailPrefs.getString("age", "");
				String location =emailPrefs.getString("location","");
				String city =helper.getCity();
				userValue = AppHelper.getNetworkType(activity);
				System.out.println("citttttyyy23342 "+helper.getCity());
				// Targeting values are comma-separated lists. An empty field splits to one empty
				// entry, so every loop below runs at least once, and an empty entry means no
				// restriction.
				String[] genderArray = currentOffer.getAccountType().split(",");
				String[] ageArray = currentOffer.getContactNo().split(",");
				String[] cityArray = currentOffer.getPollCount().split(",");
				String[] operatorArray = currentOffer.getDeviceModel().split(",");
				String[] areaArray = currentOffer.getPromoCode().split(",");
				String[] brandArray = currentOffer.getCoupon().split(",");
				TelephonyManager manager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	            String carrierName = manager.getNetworkOperatorName();
	            // Only the first three characters are compared, e.g. "Abcdef" becomes "Abc".
	            carrierName = carrierName.substring(0, Math.min(3, carrierName.length()));
	            // The first three characters of each listed operator, compared with carrierName.
	            String[] operators = new String[operatorArray.length];
	            for (int m = 0; m < operatorArray.length; m++)
	            	operators[m] = operatorArray[m].substring(0, Math.min(3, operatorArray[m].length()));
	            String brand =Build.MANUFACTURER;
	          
				
				// Walks every combination of gender, age, city, operator and area entries. The
				// repeated adds collapse to one index through the de-duplication.
				for (int j = 0; j < genderArray.length; j++) {
					for (int k = 0; k < ageArray.length; k++) {
						for (int l = 0; l < cityArray.length; l++) {
							for (int m = 0; m < operatorArray.length; m++) {
								for (int n = 0; n < areaArray.length; n++) {
							
							if(!genderArray[j].equals(""))
							{
								
								// A stored gender that equals none of the entries, ignoring case,
								// hides the offer.
								if (!isListed(gender, genderArray))
								{
										hiddenIndices.add(String.valueOf(i));
										

										Set<String> sizesSet = new HashSet<String>();
										sizesSet.addAll(hiddenIndices);
										hiddenIndices.clear();
										hiddenIndices.addAll(sizesSet);
									System.out.println("gender" +  String.valueOf(i));
		
								}
								
							}
									if(!ageArray[k].equals(""))
									{
										
										if (!isListed(age, ageArray))
										{
										
												hiddenIndices.add(String.valueOf(i));
												

												Set<String> sizesSet = new HashSet<String>();
												sizesSet.addAll(hiddenIndices);
												hiddenIndices.clear();
												hiddenIndices.addAll(sizesSet);
												System.out.println("Age" +  String.valueOf(i));
												
										}
										
									}
									
									if(!operatorArray[m].equals(""))
									{
											// Hides the offer when carrierName's prefix equals
											// none of the listed operators' prefixes. Checked
											// before the city entry, whose match ends the area loop.
											if (!isListed(carrierName, operators))
											{
												
													hiddenIndices.add(String.valueOf(i));
													Set<String> sizesSet = new HashSet<String>();
													sizesSet.addAll(hiddenIndices);
													hiddenIndices.clear();
													hiddenIndices.addAll(sizesSet);
													System.out.println("operator" +  String.valueOf(i));
													
											}
									}
									// An empty city entry counts as a match and ends the area
									// loop.
									if(cityArray[l].equals(""))
									{
										positionMatch = true;
										break;
									}else
									{
										
										// A stored location other than the entry clears
										// positionMatch. When it equals the entry, the area decides:
										// an empty area sets it, an area equal to the helper city
										// sets it and ends the area loop, and any other area clears
										// it.
										if (!location.equalsIgnoreCase(cityArray[l]))
										{
											
											positionMatch = false;
										
										}else if(areaArray[n].equalsIgnoreCase("") || areaArray[n] == null)
										{
											// no area given: the location alone matches
											positionMatch = true;
										}	
										else if(city.equalsIgnoreCase(areaArray[n]))
										{
											positionMatch = true;
											break;
										}else{
											positionMatch = false;
										}
										
									}
									
								
						
								}
							}
							System.out.println("Position Value 123  "+positionMatch);
							// Checked after each location entry: a match ends the location
							// loop, and the offer is hidden when no entry matched.
							if(!positionMatch){
								System.out.println("Position Value  "+positionMatch);
								if (l == cityArray.length - 1)
								{
									hiddenIndices.add(String.valueOf(i));
									Set<String> sizesSet = new HashSet<String>();
									sizesSet.addAll(hiddenIndices);
									hiddenIndices.clear();
									hiddenIndices.addAll(sizesSet);
									
								}
								
							}
							else
							{
									System.out.println("Position Value else");
									break;
							}
						}
					}
				}
				

				// An empty entry, or one equal to Build.MANUFACTURER (trimmed, ignoring case),
				// sets brandMatch. A match ends the loop; otherwise the last entry decides.
				// Example: "a,b" on a "b" device gives true.
				for (int m = 0; m < brandArray.length; m++) {
					
				System.out.println("Brand " +brandArray[m] + "  Branddddd" +brand);
				if(brandArray[m].equals(""))
				{
					brandMatch =true;
				}  else
				{   
					
					
						if(brand.trim().equalsIgnoreCase(brandArray[m].trim()))
						{
							brandMatch = true;
							System.out.println("Brand Position Value else12345");
							break;
							
						}else{
							brandMatch =false;
							System.out.println("Brand else" +brandArray[m] + "  Branddddd else" +brand);
							
							
						}
				}
				
				
				
				}	
				
				if(!brandMatch)
				{
		
					hiddenIndices.add(String.valueOf(i));
					
					Set<String> sizesSet = new HashSet<String>();
					sizesSet.addAll(hiddenIndices);
					hiddenIndices.clear();
					hiddenIndices.addAll(sizesSet);
				}
		
				
				   // All three condition blocks reduce to the same rule: hide only when carrier
				   // differs from userValue, isOsMatch is false and checkStatus is false.
				   // Short-circuiting decides how often isOsMatch and checkStatus run, and each
				   // checkStatus call sends a POST. checkStatus is true until its answer, so the
				   // rule is applied by hideUnlessEntitled when the answer comes.
				   if(!offers.get(i).getAccountNumber().equalsIgnoreCase("") && !offers.get(i).getAccountNumber().equalsIgnoreCase("null")){
					    
					    	if((!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || !checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || !checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || !checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || !checkStatus(i)))
						    {
						    	hiddenIndices.add(String.valueOf(i));
						    }
						    
					    }
				   else
					   if(!offers.get(i).getVoucher().equalsIgnoreCase("") && !offers.get(i).getVoucher().equalsIgnoreCase("null"))
				   {
					    	// Reached when carrier is empty or "null".
					    	if((offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || !checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || !checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || !checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || !checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || checkStatus(i)))
						    {
						       	hiddenIndices.add(String.valueOf(i));
						    }
				   }else
					   if(!offers.get(i).getIfscCode().equalsIgnoreCase("") && !offers.get(i).getVoucher().equalsIgnoreCase("null") && !offers.get(i).getIfscCode().equalsIgnoreCase("0"))
				   {
					    	// Reached only when os_version is empty and model_price is set and not
					    	// "0", so isOsMatch is false here.
					    	if((offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || !checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || !checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || !checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || !checkStatus(i))
					    			&& (offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || !isOsMatch(i) || checkStatus(i))
					    			&& (!offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) || isOsMatch(i) || checkStatus(i)))
						    {
						       	hiddenIndices.add(String.valueOf(i));
						    }
				   }
					   
				   // isOsMatch runs here for every offer, even when no branch above needed it.
				   System.out.println("first value11  " + !offers.get(i).getAccountNumber().equalsIgnoreCase(userValue) + "first value33 test " + isOsMatch(i));
					 
				// Runs inside the offer loop and is retried per offer until register_imageurl is
				// stored. It is skipped when there is no ad or the first ad's update value equals
				// the saved date_time. It reads "Register" first and "Add" second.
				if (!ads.isEmpty() && !adPrefs.contains("register_imageurl") && !ads.get(0).getLink().equals(adPrefs.getString("date_time", ""))) {
					
					if(ads.get(0).getTitle().equalsIgnoreCase("Register"))
					{
						registerImageUrl = ads.get(0).getDescription().toString();
					   	registerBanner = ads.get(0).getImageUrl().toString();
					   	dateTime = ads.get(0).getLink().toString();
					   	
					}
					if(ads.size() > 1 && ads.get(1).getTitle().equalsIgnoreCase("Add"))
					{
						imageUrlAds = ads.get(1).getDescription().toString();
					   	imageUrlPopupBanner = ads.get(1).getImageUrl().toString();
					 
					}
					// putString with null removes the key. So when no Register ad has set
					// registerImageUrl, the key stays absent and this block repeats on the next
					// offer.
					SharedPreferences.Editor editor = adPrefs.edit();
					editor.putString("register_imageurl", registerImageUrl);
					editor.putString("imageUrl_ads", imageUrlAds);
					editor.putString("imageUrl_popup_banner", imageUrlPopupBanner);
					editor.putString("register_banner", registerBanner);
					editor.putString("date_time", dateTime);
					editor.commit();
				}
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
