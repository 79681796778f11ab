// Stand-in for Google Play services' com.google.android.gms.plus.PlusShare (share to Google+).
// The Builder's intent names no outside app: it is a plain ACTION_SEND carrying the text, with the
// content URL in the extra the real Google+ share intent uses.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";

    public static class Builder {

        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra(EXTRA_CONTENT_URL, uri == null ? null : uri.toString());
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
