/*
 * Runs at launch: it stores the device id, starts the country lookup and the background offer
 * check, then either forwards a signed-in user to Home or builds the sign-in screen. The three
 * sign-in routes all end in startLogin: the form directly, Facebook through a Graph request for
 * id, name and email, and Google+ through onConnected once googleApiClient connects. loginType and
 * profileImageUrl are set just before startLogin, so they are in place when the login request
 * runs. Facebook results arrive only because onActivityResult forwards them to callbackManager.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.solviro.screens.BackgroundOfferCheckTask;
import com.solviro.screens.CountryIpFetcher;
import com.solviro.screens.LoginRequest;
import com.solviro.tutorial.SlideBanner;
import com.solviro.util.AppHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: opens Home for a signed-in user, otherwise shows the tutorial once and the sign-in
 * screen (simple, Facebook, Google+). LoginRequest then opens Home or MobileVerificationForm.
 */
public class Login extends Activity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Points at the most recently created Login; onCreate sets it before anything else runs.
     */
    public static Login instance;
    /** Stored as prefs "login_status": "SimpleLogin", "FacebookLogin" or "GooglePlusLogin". */
    public static String loginType;
    /** Stored as prefs "FBid_GooglePlus_url": the Facebook id, or the Google+ picture URL. */
    public static String profileImageUrl;
    /** Back presses since the last toast; the second one exits. */
    public static int backPressCount = 0;
    /**
     * Static so code outside this activity can reach the loader. Both loader fields are assigned
     * only on the sign-in path of onCreate, because the signed-in path returns before
     * setContentView.
     */
    public static ProgressBar loaderProgress;
    public static View loaderLayout;
    EditText nameField, emailField;
    Button loginButton, facebookButton, googlePlusButton;
    CallbackManager callbackManager;
    /**
     * Built in onCreate but connected only when the Google+ button is tapped; success lands in
     * onConnected and failure in onConnectionFailed.
     */
    GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // ANDROID_ID is kept as AppHelper.mobileNumber, and SendVerificationClickListener sends it
        // as the di parameter of the OTP request.
        AppHelper.mobileNumber = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Fills the country prefs and then registers for GCM (registerGcm).
        new CountryIpFetcher(this);
        // Started on every launch, before the signed-in check, so it runs on both paths.
        new BackgroundOfferCheckTask(this).execute();
        // Sign-out writes "" into both keys, so only non-empty values mean signed in.
        SharedPreferences prefs = getSharedPreferences("EmialPrefs", MODE_PRIVATE);
        if (!prefs.getString("emailId", "").equals("") && !prefs.getString("login_status", "").equals("")) {
            Intent i = new Intent(this, Home.class);
            // Launch extras, such as the keys NotificationOpenHandler copies from a tapped
            // notification, are passed to Home unchanged; a plain launcher start has none.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                i.putExtras(extras);
            }
            startActivity(i);
            // finish takes Login off the back stack, and return skips the layout setup, so none of
            // the views below are created.
            finish();
            return;
        }
        // SlideBanner opens on top, and setup continues so the sign-in screen is ready underneath
        // when the tutorial closes.
        if (new AppPrefs(this).getTutorial()) {
            startActivity(new Intent(this, SlideBanner.class));
        }
        setContentView(R.layout.login);
        nameField = (EditText) findViewById(R.id.login_name);
        emailField = (EditText) findViewById(R.id.login_email);
        loginButton = (Button) findViewById(R.id.button_login);
        facebookButton = (Button) findViewById(R.id.button_facebook_login);
        googlePlusButton = (Button) findViewById(R.id.button_googleplus_login);
        loaderLayout = findViewById(R.id.include_loader);
        loaderProgress = (ProgressBar) loaderLayout.findViewById(R.id.progressBar1);
        loginButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googlePlusButton.setOnClickListener(this);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Graph request runs only after Facebook sign-in succeeds, and it returns just
                // the fields named in the parameters below.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject json, GraphResponse response) {
                                // If the user withheld the email permission, the response lacks
                                // "email", getString throws JSONException, and the toast is shown
                                // with no login started.
                                try {
                                    String id = json.getString("id");
                                    String name = json.getString("name");
                                    String email = json.getString("email");
                                    loginType = "FacebookLogin";
                                    // For Facebook the stored value is the account id, not an
                                    // image URL.
                                    profileImageUrl = id;
                                    startLogin(email, name);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Login.this, "Facebook Login Failed.!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(Login.this, "Facebook Login Failed.!", Toast.LENGTH_SHORT).show();
            }
        });

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    // Shows the loader and sends the login; LoginResponseListener hides the loader again.
    void startLogin(String email, String name) {
        loaderLayout.setVisibility(View.VISIBLE);
        loaderProgress.setActivated(true);
        AppHelper.isSyncing = true;
        new LoginRequest(this, email + "&name=" + name, name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                // Both inputs are trimmed, so a name of only spaces becomes "" and gets the name
                // prompt. The name is checked before the email, and the network only after both
                // are filled.
                String name = nameField.getText().toString().trim();
                String email = emailField.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(this, "Please Enter Name.!", Toast.LENGTH_LONG).show();
                } else if (email.equals("")) {
                    Toast.makeText(this, "Please Enter Email.!", Toast.LENGTH_LONG).show();
                } else if (AppHelper.getInstance().isNetworkConnected(this)) {
                    loginType = "SimpleLogin";
                    startLogin(email, name);
                } else {
                    AppHelper.showNoInternetDialog(this);
                }
                break;

            case R.id.button_facebook_login:
                if (AppHelper.getInstance().isNetworkConnected(this)) {
                    // The result comes back through onActivityResult and callbackManager to
                    // onSuccess, onCancel or onError above.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                } else {
                    AppHelper.showNoInternetDialog(this);
                }
                break;

            case R.id.button_googleplus_login:
                if (AppHelper.getInstance().isNetworkConnected(this)) {
                    // connect is asynchronous; the outcome arrives later in onConnected or
                    // onConnectionFailed.
                    googleApiClient.connect();
                } else {
                    AppHelper.showNoInternetDialog(this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The Google account name serves as the email for the login request.
        String email = Plus.AccountApi.getAccountName(googleApiClient);
        Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);
        // Without a current person, no login is started.
        if (person == null) {
            Toast.makeText(this, "Google+ Login Failed.!", Toast.LENGTH_SHORT).show();
            return;
        }
        loginType = "GooglePlusLogin";
        // For Google+ the stored value is the profile picture URL.
        profileImageUrl = person.getImage().getUrl();
        startLogin(email, person.getDisplayName());
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Every connection failure shows the toast; the result itself is not inspected.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Toast.makeText(this, "Google+ Login Failed.!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, the Facebook callback registered in onCreate would never receive the
        // login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the first press the count goes from 0 to 1 and the toast shows. On the next press the
        // count of 1 is reset to 0 and the activity exits. The field is static, so a count left at
        // 1 carries over to a later Login.
        if (backPressCount >= 1) {
            backPressCount = 0;
            super.onBackPressed();
        } else {
            backPressCount++;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called on a Login made with new (CountryIpResponseListener), never started, so only the
     * parameter serves as the Context.
     */
    public void registerGcm(Activity act) {
        // checkDevice and checkManifest throw when the device or manifest cannot use GCM, so
        // registration is reached only when both checks pass.
        GCMRegistrar.checkDevice(act);
        GCMRegistrar.checkManifest(act);
        final String regId = GCMRegistrar.getRegistrationId(act);
        // An empty id means no registration is stored yet; when one exists, nothing is requested
        // again.
        if (regId.equals("")) {
            // Same sender id as GCMIntentService.
            GCMRegistrar.register(act, "YOUR_GCM_SENDER_ID");
        }
    }
}
