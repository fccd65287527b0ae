// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): plain, a Google credential of the device's account
// (the system property newvstatus.account.email) signs in as that account; every other sign-in task fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account = System.getProperty("newvstatus.account.email");
        if (credential.idToken == null || !credential.idToken.equals(account)) {
            return Tasks.forException(new IllegalStateException("Firebase Auth is not available in this build"));
        }
        currentUser = new FirebaseUser(account);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
