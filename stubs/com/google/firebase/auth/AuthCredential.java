// Stand-in for Firebase Auth (com.google.firebase.auth.AuthCredential): a sign-in credential; a Google one carries the
// id token of the signed-in account.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
