// Stand-in for Google Play services' com.google.android.gms.plus.model.people.Person: the
// signed-in Google+ user's name and picture.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
