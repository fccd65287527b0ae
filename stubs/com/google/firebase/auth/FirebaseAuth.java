// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): plain, never signs in (every sign-in task fails,
// there is no current user).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new IllegalStateException("Firebase Auth is not available in this build"));
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
