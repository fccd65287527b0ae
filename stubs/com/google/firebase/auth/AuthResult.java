// Stand-in for Firebase Auth (com.google.firebase.auth.AuthResult): a sign-in's result.
package com.google.firebase.auth;

public interface AuthResult {
}
