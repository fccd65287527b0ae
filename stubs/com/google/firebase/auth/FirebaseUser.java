// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseUser): the signed-in user, the device's account (the
// system properties newvstatus.account.email, .name and .photoUrl).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public Uri getPhotoUrl() {
        String photoUrl = System.getProperty("newvstatus.account.photoUrl");
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getDisplayName() {
        return System.getProperty("newvstatus.account.name");
    }

    public String getEmail() {
        return email;
    }
}
