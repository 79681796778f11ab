/*
 * Shows the signed-in user's profile details from the "EmialPrefs" preferences and lets the user
 * replace the profile picture from the camera or the gallery. A camera tap creates a target file
 * with createImageUri, and that path survives recreation through the saved "file_uri". The camera
 * result goes to ProfileImageLoadTask, which corrects the EXIF orientation off the main thread. A
 * gallery result is resolved from its content URI to a file path, then rotated and decoded in
 * place. Both routes save the file path as "img_path" in "MyPREFERENCES_prof_image", and every
 * resume redraws the picture from it, falling back to a Google+ or Facebook avatar when none is
 * stored.
 */
package com.solviro.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.solviro.database.DatabaseManager;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class ProfileFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * Static so that ProfileImageLoadTask can set the bitmap. It is rebound to the new view each
     * time onCreateView runs.
     */
    public static ImageView profileImage;
    private View rootView;
    DatabaseManager profileDataHelper;
    private TextView nameText, mobileText, genderText;
    private TextView emailText;
    private TextView locationText;
    private TextView phoneText;
    /**
     * Static copies of the stored email and referral code, set in onCreateView only when an
     * "emailId" entry exists.
     */
    public static String  userEmail, referralCode;
    ProfileHostListener listener;
    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private final int requestGallery = 1;
    private final int requestCamera = 2;
    Activity activity;
    private SharedPreferences profilePrefs;
    private TextView fullNameText;
    private String socialId,userName;
    SharedPreferences imagePrefs;
    /**
     * Absolute path of the file the camera was told to write. createImageUri sets it, and onCreate
     * restores it from fileUri.
     */
    private String imagePath;
    /**
     * Target URI handed to the camera. It is saved in onSaveInstanceState because the fragment can
     * be recreated while the camera app is in front.
     */
    private Uri fileUri;
    public static ArrayList selectedImages = new ArrayList<String>();
    private PostMode postType = PostMode.NONE;
    RelativeLayout mainLayout;
    ProgressBar progressBar;
    RelativeLayout galleryLayout, cameraLayout;
    AQuery imageLoader;
    /**
     * Image shown while a social avatar downloads, taken in onCreateView from AQuery's cache of
     * R.drawable.image_ph.
     */
    Bitmap placeholderBitmap;
    AQuery viewQuery;


    final String[] galleryOptions = {"Select from Gallery"};
    final String[] removeOptions = {"Remove Image", "Upload New Image"};


    /**
     * A stored "img_path" takes priority and is decoded locally. The social avatar is loaded from
     * the network only when no path is stored.
     */
    private void loadSavedImage() {
        String imgPath = null;
        SharedPreferences savedImagePrefs = getActivity().getSharedPreferences(
                "MyPREFERENCES_prof_image", getActivity().MODE_PRIVATE);
        if (savedImagePrefs.contains("img_path")) {
            imgPath = savedImagePrefs.getString("img_path", null);
            profileImage.setImageBitmap(decodeSampledBitmap(imgPath));
        } else
            loadSocialImage();
    }

    private void bindViews() {
        profileImage = (ImageView) rootView.findViewById(R.id.imageView_profile);
        cameraLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_camera);
        galleryLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout_gallary);
        nameText = (TextView) rootView.findViewById(R.id.textView_profile_name_first);
        emailText = (TextView) rootView.findViewById(R.id.textview_profile_emailid);
        fullNameText = (TextView) rootView.findViewById(R.id.editText_fullname);
        mobileText = (TextView) rootView.findViewById(R.id.textView_mobile_no_first);
        phoneText = (TextView) rootView.findViewById(R.id.Textview_phone_no);
        locationText = (TextView) rootView.findViewById(R.id.textViewlocation);
        genderText = (TextView) rootView.findViewById(R.id.textView_gendar);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.profile_main);


    }

    private boolean isProfileVisible() {
        Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("2");
        return (frag != null && frag.isVisible() && frag.getClass().isInstance(ProfileFragment.class));

    }

    /**
     * Picks the MediaStore images table: external when shared storage is mounted, internal in
     * every other storage state.
     */
    private Uri getMediaUri() {
        String storageState = Environment.getExternalStorageState();
        Uri mediaUri = null;
        if (!storageState.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            mediaUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        else
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return mediaUri;
    }


    /**
     * Needs both a stored "FBid_GooglePlus_url" value and a network connection. With
     * "GooglePlusLogin" that value is used as a full image URL, with "FacebookLogin" it is
     * inserted as a user id into the Graph picture URL, and any other login status loads nothing.
     */
    private void loadSocialImage() {
        if (profilePrefs.contains("FBid_GooglePlus_url")) {
            socialId = profilePrefs.getString("FBid_GooglePlus_url", "");
            if (AppHelper.getInstance().isNetworkConnected(getActivity())) {
                if ((profilePrefs.getString("login_status", "")).toString().trim().equals("GooglePlusLogin") ) {
                   // Caches in memory and on disk and targets a width of 200 pixels. It shows the
                   // placeholder bitmap while loading, falls back to R.drawable.user_pro on
                   // failure and fades in images that came from the network.
                   viewQuery.id(R.id.imageView_profile).image(socialId, true, true, 200, R.drawable.user_pro, placeholderBitmap, AQuery.FADE_IN_NETWORK, 0);
                }
              else if ((profilePrefs.getString("login_status", "")).equals("FacebookLogin")) {
                   viewQuery.id(R.id.imageView_profile).image("https://graph.facebook.com/"+socialId+"/picture?type=large", true, true, 200, R.drawable.user_pro, placeholderBitmap, AQuery.FADE_IN_NETWORK, 0);

                }
            }
        }
    }




    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    /**
     * Rewrites the file at path in place and returns the same path; with rotate 0 nothing is
     * touched. The matrix is applied only when the decoded image is wider than it is tall, so a
     * taller image is re-encoded unrotated.
     */
    private String rotateImage(int rotate, String path) {
        try {
            if (rotate > 0) {
                Bitmap bmp = BitmapFactory.decodeFile(path);
                Matrix matrix = new Matrix();
                if (bmp.getWidth() > bmp.getHeight()) {
                    matrix.setRotate(rotate);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                }
                String dest = path;
                String fileName = dest.substring(dest.lastIndexOf("/") + 1);
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                // Opening the stream truncates the original file, so the bitmap must already be
                // fully decoded at this point.
                FileOutputStream out = new FileOutputStream(dest);
                // The output format follows the file extension: "png" gives PNG, and any other
                // ("jpg", "jpeg"...) gives JPEG at quality 100.
                if (extension.equalsIgnoreCase("png"))
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                else
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                bmp.recycle();
            }
        } catch (Exception exp) {
            // Any failure is only logged, and the original path is still returned.
            exp.printStackTrace();
        }
        return path;
    }

    /**
     * Reads the EXIF orientation tag and maps it to degrees, for example ORIENTATION_ROTATE_270
     * gives 270, then passes that to rotateImage, which rewrites the file. The returned path is
     * always the input path.
     */
    String correctOrientation(String path) {
        int rotate = 0;
        try {
            ExifInterface exif =
                    new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                // Any other tag value, such as the flipped or transposed orientations, is treated
                // as a 90 degree turn.
                default:
                    rotate = 90;
                    break;
            }

            path = rotateImage(rotate, path);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Runs the orientation correction on a background thread. ProfileImageLoadTask then updates
     * this fragment's views and preferences on the main thread.
     */
    private void loadImageAsync(String path) {
        ProfileImageLoadTask task = new ProfileImageLoadTask(this, path);
        task.execute(new Void[0]);
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile, container, false);
        AppHelper.isEnabled = true;
        profilePrefs = getActivity().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
        imagePrefs = getActivity().getSharedPreferences("MyPREFERENCES_prof_image", getActivity().MODE_PRIVATE);

        activity = getActivity();
        bindViews();
        applyTypeface(mainLayout);

        // Replaces this thread's StrictMode policy with one that permits everything, so disk or
        // network work on the main thread is no longer reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar_profile);
        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        imageLoader = new AQuery(activity);

        // recycle binds the AQuery object to rootView, so the later id(R.id.imageView_profile)
        // lookups search this fragment's layout.
        viewQuery = imageLoader.recycle(rootView);
        placeholderBitmap = viewQuery.getCachedImage(R.drawable.image_ph);

        profileDataHelper = new DatabaseManager(getActivity());
        // Profile fields are filled only when an email is stored. A value stored as the literal
        // text "null" is shown as empty.
        if (profilePrefs.contains("emailId")) {
            userEmail = profilePrefs.getString("emailId", "");
            referralCode = profilePrefs.getString("login_ReferralCode", "");
            emailText.setText(profilePrefs.getString("emailId", ""));
            genderText.setText(profilePrefs.getString("gender", ""));
            locationText.setText(profilePrefs.getString("location", ""));
            phoneText.setText(profilePrefs.getString("mobileno", ""));
            mobileText.setText(profilePrefs.getString("mobileno", ""));
            if (locationText.getText().toString().equalsIgnoreCase("null"))
                locationText.setText("");
            if (genderText.getText().toString().equalsIgnoreCase("null"))
                genderText.setText("");
            if (phoneText.getText().toString().equalsIgnoreCase("null"))
                phoneText.setText("");
            if (mobileText.getText().toString().equalsIgnoreCase("null"))
                mobileText.setText("");
        }

        // The stored user name fills both the header and the full-name field.
        if (profilePrefs.contains("login_UserName")) {
            userName = profilePrefs.getString("login_UserName", "");
            fullNameText.setText(profilePrefs.getString("login_UserName", ""));
            nameText.setText(profilePrefs.getString("login_UserName", ""));
        }
        return rootView;
    }




    /**
     * Turns a content URI into a file path. From KitKat on, the last path segment is split at ':'
     * and the part after it is used as a MediaStore _ID: "image:42" gives 42, while a plain "42"
     * is used whole. Older versions query the URI itself for its DATA column. In the KitKat
     * branch, null is returned when no id or matching row is found.
     */
    public String getPathFromUri(Uri contentUri) {
        String binId = null;
        String filePath = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (contentUri.getLastPathSegment().split(":").length > 1) {
                binId = contentUri.getLastPathSegment().split(":")[1];
            } else if (contentUri.getLastPathSegment().split(":").length > 0) {
                binId = contentUri.getLastPathSegment().split(":")[0];
            }

            if (binId != null && binId.length() > 0) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Uri mediaUri = getMediaUri();
                Cursor cursor = getActivity().getContentResolver().query(mediaUri, proj, MediaStore.Images.Media._ID + "=?", new String[]{binId}, null);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    filePath = cursor.getString(columnIndex);
                }
            }
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(columnIndex);
            }
        }
        return filePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick hides the spinner that the camera tap showed.
        if (resultCode == Activity.RESULT_CANCELED) {
            System.out.println("requestCodetests=");
            progressBar.setVisibility(View.GONE);
        }
        if (resultCode == Activity.RESULT_OK) {

            // The camera result carries no path of its own, so the path set by createImageUri, or
            // restored in onCreate, is used instead.
            if (requestCode == requestCamera) {
                    loadImageAsync(getImagePath());
            } else if (requestCode == requestGallery) {
                try {
                    // The gallery file is rotated in place before it is decoded, so the bitmap and
                    // the saved path both refer to the corrected file. Any exception in this block
                    // is swallowed.
                    String path=getPathFromUri(data.getData());
                            correctOrientation(getPathFromUri(data.getData()));
                    profileImage.setImageBitmap(decodeSampledBitmap(getPathFromUri(data.getData())));
                    SharedPreferences.Editor editor = imagePrefs.edit();
                    editor.putString("img_path", path);
                    editor.commit();
                } catch (Exception ex) {
                }
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ProfileHostListener; any other activity makes
            // attachment fail with IllegalStateException.
            listener = (ProfileHostListener) activity;
        } catch (Exception e) {
            throw new IllegalStateException(
                    "Parent activity should implement LogoutFragmentListener");
        }

    }


    /**
     * Applies the asset font depth-first to every TextView-derived view under viewTree, recursing
     * into nested groups.
     */
    protected void applyTypeface(ViewGroup viewTree) {
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof TextView)
                ((TextView) child).setTypeface(face);
            else if (child instanceof Button)
                ((Button) child).setTypeface(face);
            else if (child instanceof EditText)
                ((EditText) child).setTypeface(face);
            else if (child instanceof ViewGroup)
                applyTypeface((ViewGroup) child);
        }
    }

    /**
     * This is used to retrive the sampled bitmap
     *
     * @param path image path
     * @return the bitmap
     */
    public Bitmap decodeSampledBitmap(String path) {
        // The first pass reads only the dimensions. scale then doubles while both halved sides
        // stay at least 1024. For a 4096x3072 image, scale 1 gives 2048 and 1536, so scale becomes
        // 2; the next check gives 1024 and 768, which stops the loop. The decode uses inSampleSize
        // 2, giving about 2048x1536. Any error, including running out of memory, returns null.
        Bitmap sampledBitmap = null;
        try {
            int scale = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            while ((options.outWidth / scale / 2) >= 1024 && (options.outHeight / scale / 2) >= 1024) {
                scale *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            sampledBitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return sampledBitmap;
    }

    /**
     * This is used to create an Image Uri
     *
     * @return the Uri of the new image file
     */
    public Uri createImageUri() {
        // Names the file after the app name plus the current time in milliseconds, with a .png
        // suffix. It goes in DCIM on mounted external storage and otherwise in the app's private
        // files directory, and its absolute path is recorded in imagePath as a side effect.
        Uri imageUri = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File galleryDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/", getString(R.string.app_name) + Calendar.getInstance().getTimeInMillis() + ".png");
            imageUri = Uri.fromFile(galleryDir);
            imagePath = galleryDir.getAbsolutePath();
        } else {
            File internalDir = new File(getActivity().getFilesDir(), getString(R.string.app_name) + Calendar.getInstance().getTimeInMillis() + ".png");
            imageUri = Uri.fromFile(internalDir);
            imagePath = internalDir.getAbsolutePath();
        }
        return imageUri;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rebuilds imagePath from the saved camera target, so a camera result that arrives after
        // recreation still finds the file.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            if (fileUri != null)
                imagePath = fileUri.getPath();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        outState.putParcelable("file_uri", fileUri);

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        System.out.println("Menu Visiblity  called");
        // This can be called before the view exists, so the refresh waits for rootView. Becoming
        // visible reloads gender, location and phone from preferences.
        if (rootView != null) {
            if (menuVisible) {
                genderText.setText(profilePrefs.getString("gender", ""));
                locationText.setText(profilePrefs.getString("location", ""));
                phoneText.setText(profilePrefs.getString("mobileno", ""));

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_camera:

                // The spinner stays visible until the load task finishes or the capture is
                // cancelled.
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // createImageUri also sets imagePath, which onActivityResult reads later. fileUri
                // is kept so it can be saved across recreation.
                fileUri = createImageUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, requestCamera);

                break;
            case R.id.relativelayout_gallary:

                // ACTION_GET_CONTENT through a chooser lets any app that offers images answer.
                // getPathFromUri resolves the returned URI.
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(galleryIntent, ""),
                        requestGallery);

                break;


        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Requests landscape only while isProfileVisible reports the tagged fragment as shown;
        // onResume requests portrait again.
        if (isProfileVisible()) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        AppHelper.isEnabled = true;
        super.onResume();
        // Redraws the picture on every resume, so a path saved by a camera or gallery result shows
        // up on return.
        loadSavedImage();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
