// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (a link to share).
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent {

    private final String contentDescription;

    private ShareLinkContent(Builder builder) {
        super(builder);
        contentDescription = builder.contentDescription;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public static final class Builder extends ShareContent.Builder<ShareLinkContent, Builder> {

        private String contentDescription;

        /**
         * The title is dropped in this stub, unlike the Facebook SDK, whose builder keeps it.
         */
        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
