// Stand-in for Firebase Auth (com.google.firebase.auth.AuthResult): a sign-in's result (never made: sign-in always fails here).
package com.google.firebase.auth;

public interface AuthResult {
}
