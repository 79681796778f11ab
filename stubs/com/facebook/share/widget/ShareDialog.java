// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. It opens nothing and
// sends nothing: show() only records the content, which tests read with getLastShownContentForTest().
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private static ShareContent lastShownContent;

    public ShareDialog(Activity activity) {
    }

    public void show(ShareContent content) {
        lastShownContent = content;
    }

    /** Test hook: the content passed to the last show(), or null. */
    public static ShareContent getLastShownContentForTest() {
        return lastShownContent;
    }
}
