// Stand-in for the Facebook SDK's com.facebook.CallbackManager. The stand-in LoginManager opens
// no Facebook activity, so there is never a result to take here: onActivityResult returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
