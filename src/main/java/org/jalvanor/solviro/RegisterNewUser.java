/*
 * Lets the user pick a state, age group and gender, then registers the profile. On a register
 * press, the GPS position is reverse-geocoded to a city, which is stored through AppPrefs. A
 * URL-encoded form query with the profile email and AppHelper.mobileNumber is then handed to
 * RegistrationRequest. onItemSelected keeps the selected values in step with the spinners by
 * indexing the same AppHelper arrays the adapters display. A banner task runs only when
 * "register_banner" exists in the "appoffersads" prefs. The location helper is replaced on each
 * press and stopped in onDestroy.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.solviro.offers.ProfileFragment;
import com.solviro.screens.RegistrationRequest;
import com.solviro.util.AppHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * User registration form collecting state, age group, gender and city
 */
public class RegisterNewUser extends Activity implements OnClickListener,
		OnItemSelectedListener {
	private Button registerButton;
	private Spinner stateSpinner, ageSpinner, genderSpinner;
	private int year, month, day;
	ArrayAdapter stateAdapter, ageAdapter, genderAdapter;
	public static NetworkImageView bannerImage;
	/**
	 * Set by onItemSelected. Android reports each spinner's initial position after layout, so
	 * these normally hold the first entry, such as "Select State", before any click.
	 */
	String selectedState,selectedAge,selectedGender;
	boolean stateTouched = false, ageTouched = false, genderTouched = false;
	SharedPreferences prefs;
	RelativeLayout mainLayout;
	AppPrefs cityStore;
	private String placeholder = "null";

	GpsLocationService locationHelper;
	Geocoder geocoder;
	/**
	 * Holds at most one result, because getFromLocation is asked for a single address.
	 */
	List<Address> addresses;
	String city;

	/**
	 * Encodes as UTF-8. A null value, such as a missing locality, is sent as the text "null".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private void initViews() {
		registerButton = (Button) findViewById(R.id.button_register_new_user);
		ageSpinner = (Spinner) findViewById(R.id.spinner_agegroup);
		stateSpinner = (Spinner) findViewById(R.id.epinner_state);
		genderSpinner = (Spinner) findViewById(R.id.Spinner_gendar);
		mainLayout = (RelativeLayout) findViewById(R.id.register_newuser_main);
		bannerImage = (NetworkImageView) findViewById(R.id.imageView1);
	}

	/**
	 * Keeps the soft keyboard hidden when the window opens.
	 */
	private void configureWindow() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Each spinner gets a touch listener and a typeface adapter over an AppHelper array.
	 * onItemSelected indexes the same array by position, so the two must stay the same.
	 */
	private void setupGenderSpinner() {
		genderSpinner.setOnTouchListener(new RegisterGenderTouchListener(this));
		genderAdapter = new RegisterTypefaceAdapter(
				this, this, android.R.layout.simple_spinner_dropdown_item,
				AppHelper.genderOptions);
		genderSpinner.setAdapter(genderAdapter);
	}

	private void setupStateSpinner() {
		stateSpinner.setOnTouchListener(new RegisterStateTouchListener(this));
		stateAdapter = new RegisterStateTypefaceAdapter(
				this, this, android.R.layout.simple_spinner_dropdown_item,
				AppHelper.stateNames);
		stateSpinner.setAdapter(stateAdapter);
	}

	private void setupAgeSpinner() {
		ageSpinner.setOnTouchListener(new RegisterAgeTouchListener(this));
		ageAdapter = new RegisterAgeTypefaceAdapter(
				this, this, android.R.layout.simple_spinner_dropdown_item,
				AppHelper.ageGroups);
		ageSpinner.setAdapter(ageAdapter);
	}
	
	private void loadBanner() {
		RegisterBannerTask task = new RegisterBannerTask(this);
		task.execute();
	}
	
	
	// to typeface of all views used in a activity by passing layout as parameter
	protected void applyTypeface(ViewGroup layout) {
		Typeface customFont;
		customFont = Typeface.createFromAsset(getAssets(),
				"Myriad Pro Regular.ttf");
		final int count = layout.getChildCount();
		View v = null;
		for (int i = 0; i < count; i++) {
			v = layout.getChildAt(i);
			if (v instanceof TextView || v instanceof Button
					|| v instanceof EditText) {
				((TextView) v).setTypeface(customFont);
			} else if (v instanceof ViewGroup) {
				applyTypeface((ViewGroup) v);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_register_new_user:
			
			// Any earlier helper is stopped before a new one replaces it, so only the latest
			// helper is kept.
			if (locationHelper != null)
				locationHelper.stopUsingGps();
			locationHelper=new GpsLocationService(this);
			
			// The checks run in order, and the first failing one only shows a toast. Gender is
			// compared ignoring case, while state and age must match exactly.
			if (selectedState.equals("Select State"))
				Toast.makeText(getBaseContext(), "Please Select State.",
						Toast.LENGTH_SHORT).show();
			else if (selectedAge.equals("Select Age"))
				Toast.makeText(getBaseContext(), "Please Select Age.",
						Toast.LENGTH_SHORT).show();
			else if (selectedGender.equalsIgnoreCase("Select Gender"))
				Toast.makeText(getBaseContext(), "Please Select Gender.",
						Toast.LENGTH_SHORT).show();
			else  {
 

				// Without a location fix, the GPS settings dialog is shown and nothing is sent.
				if(locationHelper.isLocationAvailable()){
					
					double 	latitude=locationHelper.getLatitude();					
					double	longitude=locationHelper.getLongitude();
					
					
					
					try {
						// Locale.ENGLISH makes the locality and country names come back in
						// English.
						geocoder = new Geocoder(this, Locale.ENGLISH);
						
						// Network or service failures surface as IOException, which the outer
						// catch turns into a toast.
						addresses = geocoder.getFromLocation(latitude, longitude, 1);
						
						StringBuilder sb = new StringBuilder();

						// This is checked after the query. When it is false, nothing further
						// happens and no toast is shown.
						if (Geocoder.isPresent() && geocoder != null) {
							try {
								// An empty result list makes get(0) throw, which the inner catch
								// reports with a toast.
								Address a = addresses.get(0);
								String place=a.getLocality();
								String country=a.getCountryName();
								sb.append(place+
										 "\n");
								sb.append(country);
								city=place;
								
								// The city is saved before the network check, so it is stored even
								// when offline.
								cityStore.setCity(city);

								if (AppHelper.getInstance().isNetworkConnected(this)){
									// The parameters are ml (ProfileFragment.userEmail), age, gnd
									// (gender), lctn (the selected state), udvc
									// (AppHelper.mobileNumber) and citys (the geocoded locality).
									String url = "https://api.rewards.example/index.php/amu/formfill?ml="
											+ encodeParam(ProfileFragment.userEmail)
											+ "&age="
											+ encodeParam(selectedAge)
											+ "&gnd="
											+ encodeParam(selectedGender)
											+ "&lctn="
											+ encodeParam(selectedState)
											+ "&udvc="
											+ encodeParam(AppHelper.mobileNumber)+"&citys="+encodeParam(city);
									new RegistrationRequest(this, url,
											selectedGender, selectedState);
								} else {
									AppHelper.showNoInternetDialog(this);
								}

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "Something went wrong please try again!", Toast.LENGTH_SHORT).show();
							}
						}						
					} catch (IOException e) {
						Toast.makeText(getApplicationContext(), "Something went wrong please try again!", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					locationHelper.showGpsSettingsDialog();
				}

			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_newuser);

		initViews();
		// Created in onCreate so onClick can always save the city.
		cityStore=new AppPrefs(this);
		applyTypeface(mainLayout);
		configureWindow();
		// This store is separate from the "EmialPrefs" store used by the verification form.
		prefs = getSharedPreferences("appoffersads", MODE_PRIVATE);
		registerButton.setOnClickListener(this);
		stateSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		genderSpinner.setOnItemSelectedListener(this);
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		setupAgeSpinner();
		setupStateSpinner();
		setupGenderSpinner();
		
		if (prefs.contains("register_banner"))
			loadBanner();
		if (AppHelper.getInstance().isNetworkConnected(this)) {
		} else {
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.epinner_state:
			stateSpinner.setSelection(position);
			// The position indexes the same array the adapter was built from, so the text matches
			// what is shown.
			selectedState = AppHelper.stateNames[position];
			break;
		case R.id.spinner_agegroup:
			ageSpinner.setSelection(position);
			selectedAge = AppHelper.ageGroups[position];
			break;
		case R.id.Spinner_gendar:
			genderSpinner.setSelection(position);
			selectedGender = AppHelper.genderOptions[position];
			break;
		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the helper created by the last register press, if there was one.
		if (locationHelper != null)
			locationHelper.stopUsingGps();
		super.onDestroy();
	}

}
