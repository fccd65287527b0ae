// Stand-in for Firebase Auth (com.google.firebase.auth.GoogleAuthProvider): a credential from a Google sign-in.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
