// Stand-in for Firebase Auth (com.google.firebase.auth.FacebookAuthProvider): a credential from a Facebook login.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(null);
    }
}
