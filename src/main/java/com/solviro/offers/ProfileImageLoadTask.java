/*
 * Fixes the orientation of a newly captured photo off the main thread and then shows it.
 * doInBackground calls the fragment's correctOrientation on the path. onPostExecute runs on the
 * main thread: it hides the fragment's progress bar, decodes a sampled bitmap into the profile
 * image and stores the path as "img_path" so later resumes reload it.
 */
package com.solviro.offers;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

class ProfileImageLoadTask  extends AsyncTask {
  final String imagePath;
  final ProfileFragment fragment;

  ProfileImageLoadTask(ProfileFragment profileFragment, String path) {
    this.fragment=profileFragment;
    this.imagePath=path;

  }
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  protected void showImage(String path) {
    super.onPostExecute(path);
   fragment.progressBar.setVisibility(View.INVISIBLE);
    fragment.profileImage.setImageBitmap(fragment.decodeSampledBitmap(path));
    SharedPreferences.Editor editor = fragment.imagePrefs.edit();
    editor.putString("img_path", path);
    editor.commit();
  }

    protected String loadImage(Void... n) {
        String modifiedPath=null;
        try{
            modifiedPath=fragment.correctOrientation(imagePath);
        }catch(final Throwable th){
            th.printStackTrace();
            // Any failure, errors included, falls back to the unmodified path so the image is
            // still shown.
            modifiedPath=imagePath;
        }
        return modifiedPath;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showImage((String) o);
    }
}
