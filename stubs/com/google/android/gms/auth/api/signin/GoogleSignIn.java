// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): plain, the account is the one the
// stand-in's sign-in screen returned.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Play services' status code for a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account of the sign-in screen's result, or a failed task when the sign-in was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.getStringExtra("email") != null) {
            return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("email")));
        }
        return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
    }
}
