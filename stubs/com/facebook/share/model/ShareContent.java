// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent (content for a share
// dialog) with its generic Builder.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {

    private final Uri contentUrl;

    protected ShareContent(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder<P extends ShareContent, E extends Builder> {

        private Uri contentUrl;

        @SuppressWarnings("unchecked")
        public E setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }
    }
}
