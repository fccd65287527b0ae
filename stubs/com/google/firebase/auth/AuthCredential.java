// Stand-in for Firebase Auth (com.google.firebase.auth.AuthCredential): a sign-in credential.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
