// Stand-in for Google Sign-In's sign-in screen (com.google.android.gms.auth.api.signin.internal.SignInHubActivity):
// plain, it returns at once the device's account, named by the system properties newvstatus.account.email, .name and
// .photoUrl (the start and the tests set them); with no account set it closes with RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("newvstatus.account.email");
        if (email == null || email.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra("email", email)
                    .putExtra("name", System.getProperty("newvstatus.account.name"))
                    .putExtra("photoUrl", System.getProperty("newvstatus.account.photoUrl")));
        }
        finish();
    }
}
