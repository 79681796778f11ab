// Stand-in for Google Play services' com.google.android.gms.plus.Plus (Google+ sign-in).
// No network call and no sign-in of its own: there is no account until a test calls
// signInForTest(email, name, photoUrl). Then GoogleApiClient.connect() reports onConnected(null),
// AccountApi.getAccountName() returns the email and PeopleApi.getCurrentPerson() returns the name
// and photo URL. AccountApi.clearDefaultAccount() (the app's sign-out) and signOutForTest() forget it.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Api API = new Api("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private static String accountEmail;
    private static String accountName;
    private static String accountPhotoUrl;

    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient googleApiClient) {
            signOutForTest();
        }

        @Override
        public String getAccountName(GoogleApiClient googleApiClient) {
            return accountEmail;
        }
    };

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            if (accountEmail == null) {
                return null;
            }
            final String name = accountName;
            final String photoUrl = accountPhotoUrl;
            return new Person() {
                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public Image getImage() {
                    return new Image() {
                        @Override
                        public String getUrl() {
                            return photoUrl;
                        }
                    };
                }
            };
        }
    };

    private Plus() {
    }

    /** Test hook: makes the given account the device's Google+ account until it is cleared. */
    public static void signInForTest(String email, String name, String photoUrl) {
        accountEmail = email;
        accountName = name;
        accountPhotoUrl = photoUrl;
    }

    /** Test hook: forgets the account set by signInForTest (as AccountApi.clearDefaultAccount does). */
    public static void signOutForTest() {
        accountEmail = null;
        accountName = null;
        accountPhotoUrl = null;
    }
}
