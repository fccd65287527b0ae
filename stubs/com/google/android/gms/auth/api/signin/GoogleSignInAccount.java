// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount): a signed-in account
// (never made here: the stand-in never signs in).
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {
    public abstract String getIdToken();
}
