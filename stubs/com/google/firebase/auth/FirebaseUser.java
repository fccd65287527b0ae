// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseUser): a signed-in user (never made: no one signs in here).
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract Uri getPhotoUrl();

    public abstract String getDisplayName();

    public abstract String getEmail();
}
