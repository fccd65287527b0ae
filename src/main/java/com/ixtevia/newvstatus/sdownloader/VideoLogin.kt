/*
 * Signs the user in with Google or Facebook through Firebase, keeps the returned profile in shared
 * preferences and then registers that profile with the backend as an encrypted JSON request. The
 * Google button runs signIn, whose result arrives in onActivityResult and goes to
 * firebaseAuthWithGoogle; the Facebook LoginButton reports through callbackManager to
 * handleFacebookAccessToken. Both paths end in updateUI, which stores name, email and photo, sets
 * the "gmailDone" flag and calls videoSignup, or first asks for an email in a dialog when none was
 * stored. videoSignup decrypts the reply, stores the server's user id and profile and runs
 * CreateDBTask. Every error path shows showDialogf and records a short code under "temp_details".
 */
package com.ixtevia.newvstatus.sdownloader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.Dialog
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.activities.BaseActivity
import com.ixtevia.newvstatus.aes.Crypto
import com.ixtevia.newvstatus.retrofit.ApiInterface
import com.ixtevia.newvstatus.retrofit.ApiUtils
import com.ixtevia.newvstatus.utils.Common
import com.ixtevia.newvstatus.utils.Utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoLogin : BaseActivity() {
    /**
     * Set to this in onCreate and used as the Context for Utils, Crypto, dialogs and toasts.
     */
    internal lateinit var activity: AppCompatActivity
    internal lateinit var mAuth: FirebaseAuth
    internal lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Reassigned on each videoSignup run, so it holds only the latest signup request.
     */
    internal lateinit var call: Call<String>
    internal lateinit var sharedPreferences: SharedPreferences
    internal var pref_name = Common.pref_name

    companion object {
        private const val TAG = "loginn"
        /**
         * onActivityResult matches this code to pick out the Google sign-in result; Facebook
         * results go through callbackManager instead.
         */
        private const val RC_SIGN_IN = 234
        private const val EMAIL = "email"
    }

    private var mAPIService: ApiInterface? = null
    /**
     * Stays null until the instance id task completes, and stays null if that task fails;
     * videoSignup sends whatever value it holds at that moment.
     */
    var fcmToken : String? = null

    internal lateinit var callbackManager: CallbackManager
    internal lateinit var loginButton: LoginButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vdo_login)
        activity = this
        mAPIService = ApiUtils.getAPIService(activity)
        // Shared by every step below: updateUI writes the profile here, videoSignup reads it back,
        // and the "gmailDone" flag read at startup also lives here.
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE)

        mAuth = FirebaseAuth.getInstance()



        // requestIdToken with the web client id makes the signed-in account carry an idToken,
        // which firebaseAuthWithGoogle needs to build its Firebase credential.
        val gso = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        )
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        //  Set a click listener for our sign-in button
        val sign_in_button = findViewById<View>(R.id.sign_in_button)
        sign_in_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                signIn()
            }
        })

        val pp = findViewById<View>(R.id.gmail_description) as TextView
        Common.getFinalString("By Continuing you agree to our <a href=" + Utils(activity).baseDomain() + "privacypolicy>Privacy Policy</a>  & <a href=" + Utils(activity).baseDomain() + "TermsandCondition>Terms of Services</a> and we will never misuse your personal data.")
        var html =
            Common.getFinalString("जारी रखकर आप हमारी  <a href=" + Utils(activity).baseDomain() + "privacypolicy>गोपनीयता नीति</a>  और <a href=" + Utils(activity).baseDomain() + "TermsandCondition>सेवाओं की शर्तों</a> से सहमत होते हैं और हम कभी भी आपके व्यक्तिगत डेटा का दुरुपयोग नहीं करेंगे।")

        // LinkMovementMethod makes the anchor links in the text respond to taps instead of showing
        // as plain text.
        pp.text = html
        pp.isClickable = true
        pp.movementMethod = LinkMovementMethod.getInstance()


        // Must exist before registerCallback below and before any result reaches onActivityResult,
        // which forwards every result to it.
        callbackManager = CallbackManager.Factory.create();

        loginButton = findViewById<LoginButton>(R.id.login_button);
        loginButton.setPermissions(Arrays.asList(EMAIL));
        // If you are using in a fragment, call loginButton.setFragment(this);

        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, object:FacebookCallback<com.facebook.login.LoginResult>{
            override fun onSuccess(loginResult: LoginResult) {
                if (loginResult?.getAccessToken() != null) {
                    // If the user denied the email permission, login is started again asking only
                    // for email, and the new result comes back through this same callback.
                    if (loginResult!!.recentlyDeniedPermissions.contains(EMAIL)) {
                        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(EMAIL))
                    } else{
                        handleFacebookAccessToken(loginResult.accessToken)

                    }
                }
            }

            override fun onCancel() {
                // updateUI ignores a null user, so a cancelled or failed Facebook login leaves the
                // screen unchanged.
                updateUI(null)
            }

            override fun onError(exception: FacebookException) {
                updateUI(null)
            }
        })

        // When a previous session already set "gmailDone", signup runs again as soon as the token
        // task finishes, successful or not, so the server receives the current token or null.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener { task ->
                fcmToken = if (task.isSuccessful) task.result?.token else null
                if (sharedPreferences.getBoolean("gmailDone", false)) {
                    videoSignup()
                }
            }
    }

    // Facebook Key Hash
    private fun GetKeyHash() {
        try {
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val messageDigest = MessageDigest.getInstance("SHA")
                messageDigest.update(signature.toByteArray())
                val keyHash = String(Base64.encode(messageDigest.digest(), 0))
                Log.e("keyhash", "keyhash= " + keyHash)
                System.out.println("keyhash= " + keyHash) // print KeyHash
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }

    }



    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first so Facebook results reach their callback; only the Google request code
        // is handled after the super call.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                    // Google Sign In was successful, authenticate with Firebase
                    val account = task.getResult(ApiException::class.java)
                    // getResult throws ApiException when Google sign-in failed or was cancelled,
                    // which the catch below shows as a toast.
                    firebaseAuthWithGoogle(account!!)
            } catch (e: ApiException) {
                // Google Sign In failed
                Toast.makeText(activity,e.message,Toast.LENGTH_SHORT).show()
            }

        }

    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // The progress dialog stays up until the Firebase task finishes and is hidden on both the
        // success and failure paths.
        showProgressDialog()
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    val user = mAuth!!.currentUser
                    // Records Google as the login method; the Facebook path stores 2 instead.
                    Utils(activity).whichLogin = 1
                    updateUI(user)
                } else {
                    // If sign in fails, display a message to the user.
                    Toast.makeText(
                        activity, getString(R.string.authentication_failed) + task.exception!!,
                        Toast.LENGTH_SHORT
                    ).show()
                    updateUI(null)
                }

                hideProgressDialog()
            }
    }

    private fun signIn() {
        // The chosen account comes back in onActivityResult under RC_SIGN_IN.
        val signInIntent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }



    private fun handleFacebookAccessToken(token: AccessToken) {
        showProgressDialog()

        // Turns the Facebook access token into a Firebase credential so both providers end in the
        // same Firebase user and the same updateUI step.
        val credential = FacebookAuthProvider.getCredential(token.getToken())
        mAuth!!.signInWithCredential(credential)
            .addOnCompleteListener(this){ task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.e(TAG, "signInWithCredential:success")
                    Utils(activity).whichLogin = 2
                    updateUI(mAuth.currentUser)
                } else {
                    // If sign in fails, display a message to the user.
                    Log.e(TAG, "signInWithCredential:failure", task.exception)
                    Toast.makeText(
                        activity, getString(R.string.authentication_failed) + task.exception!!,
                        Toast.LENGTH_SHORT
                    ).show()
                    updateUI(null)
                }

                hideProgressDialog()
            }

    }

    /**
     * Update User Interface by loging in with appropriate user
     * @param user
     */
    private fun updateUI(user: FirebaseUser?) {
        // Only a non-null user is acted on, so a null user does nothing.
        if (user != null) {                 //Entry of user details in Shared pref
            val editor: SharedPreferences.Editor = sharedPreferences!!.edit()
            editor.putString("image_url", user.photoUrl.toString())
            editor.putString("name", user.displayName)
            editor.putString("email", user.email)
            // commit writes synchronously, so the reads just below see the values written here.
            editor.commit()
            // Putting a null email removes the key, so getString then returns the default "" and
            // the length check fails; for example a user with no email gets the email dialog
            // instead of signup.
            if (sharedPreferences!!.getString(
                    "email",
                    ""
                ) != null && sharedPreferences!!.getString("email", "")!!.length != 0
            ) {
                val editorr: SharedPreferences.Editor = sharedPreferences!!.edit()
                // The flag makes onCreate repeat signup automatically on later launches.
                editorr.putBoolean("gmailDone", true)
                editorr.commit()
                videoSignup()                           // sending signup request to server
            } else {
                showDialogEmail()
            }
        }

    }

    //    Normal Sign up
    fun videoSignup() {
        // Values come from preferences; org.json drops a key whose value is null, so a missing
        // name or image is left out of the request rather than sent as null.
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("userEmail", sharedPreferences!!.getString("email", null))
            jsonRequest.put("userName", sharedPreferences!!.getString("name", null))
            jsonRequest.put(
                "userImage",
                sharedPreferences!!.getString("image_url", null)
            )
            jsonRequest.put("appId", resources.getString(R.string.app_id))
            jsonRequest.put("fcmToken", fcmToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var body: RequestBody? = null        //encryption
        try {
            // The JSON text is encrypted by Crypto.Encrypt and sent as a plain-text body; if
            // encryption throws, body stays null.
            body = Crypto.Encrypt(jsonRequest.toString(), activity)
                .toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
        }

        call = mAPIService!!.videoSignUp(body)
        call!!.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {

                // Success is judged by comparing the HTTP code with a resource integer, not by a
                // fixed number.
                if (response.code() == resources.getInteger(R.integer.SUCCESS)) {
                    val response_encrypt = response.body()
                    try {
                        // The reply body is decrypted with the same Crypto helper and parsed; a
                        // false "status" shows the server's "message" instead of completing
                        // signup.
                        val decryptedResponse =
                            Crypto.Decrypt(
                                response_encrypt,
                                activity
                            )      //decryption of response body
                        val jsonObj = JSONObject(decryptedResponse)
                        if (jsonObj.getBoolean("status")) {
                            val userDetails = jsonObj.getJSONObject("userDetail")

                            // The server's user id is stored through Utils, and the server's name
                            // and image overwrite the ones the sign-in provider gave.
                            Utils(activity).setRegIdVdo(userDetails.getInt("userId"))
                            val editor: SharedPreferences.Editor = sharedPreferences!!.edit()
                            editor.putString("image_url", userDetails.getString("userImage"))
                            editor.putString("name", userDetails.getString("userName"))
                            editor.commit()
                            CreateDBTask().execute()
                        } else {
                            showDialogf(jsonObj.getString("message"))
                        }


                    } catch (je: JSONException) {

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    hideprogressbar()
                } else if (response.code() == resources.getInteger(R.integer.SERVER_400)) {
                    hideprogressbar()
                    showDialogf(getString(R.string.common_error) + " " + "400")
                    val editor = sharedPreferences!!.edit()
                    editor.putString("temp_details", "E400")
                    editor.commit()
                } else if (response.code() == resources.getInteger(R.integer.SERVER_404)) {
                    hideprogressbar()
                    showDialogf(getString(R.string.common_error) + " " + "404")
                    val editor = sharedPreferences!!.edit()
                    editor.putString("temp_details", "E404")
                    editor.commit()
                } else {
                    hideprogressbar()
                    try {
                        val response_error = response.errorBody()!!.string()
                        val jsonObj = JSONObject(response_error!!)
                        showDialogf(jsonObj.getString("message") + " EE")
                        val editor = sharedPreferences!!.edit()
                        editor.putString("temp_details", "EE")
                        editor.commit()
                    } catch (je: JSONException) {
                        showDialogf(getString(R.string.common_error) + " EE1")
                        val editor = sharedPreferences!!.edit()
                        editor.putString("temp_details", "EE1")
                        editor.commit()
                    } catch (e: Exception) {
                        showDialogf(getString(R.string.common_error) + " EE2")
                        val editor = sharedPreferences!!.edit()
                        editor.putString("temp_details", "EE2")
                        editor.commit()
                    }

                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // Reached when no HTTP response arrived at all, recorded as "RE".
                hideprogressbar()
                showDialogf(getString(R.string.common_error) + " RE")
                val editor = sharedPreferences!!.edit()
                editor.putString("temp_details", "RE")
                editor.commit()
            }
        })

    }

    /**
     * show dialog to insert email
     */    //Dialog For taking mandatory Email From user
    fun showDialogEmail() {

        // The dialog cannot be cancelled by back or by touching outside, so it closes only once an
        // email is accepted.
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.login_dialog_email)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        val lp = WindowManager.LayoutParams()

        lp.copyFrom(dialog!!.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = lp
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Showing is skipped while the activity is finishing, since a dialog cannot be attached to
        // a window that is going away.
        if (!isFinishing) {
            dialog!!.show()
        }

        val edEmail = dialog!!.findViewById(R.id.edEmail) as TextInputEditText

        val txt_ok = dialog!!.findViewById(R.id.btnSubmit) as TextView

        txt_ok.setOnClickListener {


            // The trim removes spaces and control characters; an input of only spaces counts as
            // empty and keeps the dialog open with a toast, and no email format is checked.
            if (edEmail.text!!.toString().trim { it <= ' ' }.length!=0)
            {
                val editor = sharedPreferences!!.edit()
                editor.putString("email",edEmail.text!!.toString().trim { it <= ' ' })
                editor.putBoolean("gmailDone", true)
                editor.commit()
                // Signup then uses the typed email with the name and image updateUI stored
                // earlier.
                videoSignup()
                dialog.dismiss()
            }else
            {
                Toast.makeText(activity, getString(R.string.pls_enter_email), Toast.LENGTH_SHORT).show()
            }



        }


    }



    /**
     * Thin wrapper so CreateDBTask and other callers show the inherited progress dialog.
     */
    fun showProgressbar() {

        showProgressDialog()

    }


    /**
     * Thin wrapper over the inherited hideProgressDialog, called by every videoSignup outcome.
     */
    fun hideprogressbar() {

        hideProgressDialog()

    }

    /**
     * Shows message in a non-cancellable dialog whose two buttons both close it; the second also
     * opens ContactusFeedbackVdoAcvtivity.
     */
    fun showDialogf(message: String) {


        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogpic)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        val lp = WindowManager.LayoutParams()

        lp.copyFrom(dialog!!.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = lp
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!isFinishing) {
            dialog!!.show()
        }
        val txt = dialog!!.findViewById(R.id.txt) as AppCompatTextView
        val txt_cancle = dialog!!.findViewById(R.id.txt_cancle) as AppCompatTextView
        val txt_ok = dialog!!.findViewById(R.id.txt_okay) as AppCompatTextView


        txt_ok.text = getString(R.string.ok)
        txt.text = message
        txt_ok.setOnClickListener {
            dialog.dismiss()
        }
        // The cancel view is relabelled as a contact button and forced visible.
        txt_cancle.text = getString(R.string.contact_us)
        txt_cancle.visibility = View.VISIBLE
        txt_cancle.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(
                activity,
                ContactusFeedbackVdoAcvtivity::class.java
            )
            startActivity(intent)

        }

    }

    /**
     * Shows the progress dialog, does no background work and, after hiding the dialog again, posts
     * VideoLoginCreateDBTaskOnPostExecuteClosure with this task 400 ms later; videoLogin gives
     * access to the enclosing activity.
     */
    inner class CreateDBTask : AsyncTask<Void, Void, Void>() {
        internal val videoLogin: VideoLogin get() = this@VideoLogin
        override fun onPreExecute() {
            showProgressbar()
            super.onPreExecute()
        }

        /**
         * Returns at once, so onPostExecute follows almost immediately on the main thread.
         */
        override fun doInBackground(vararg voids: Void): Void? {
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            hideprogressbar()

            // The Handler is created on the main thread here, so the posted closure also runs
            // there after the 400 ms delay.
            Handler().postDelayed(VideoLoginCreateDBTaskOnPostExecuteClosure(this), 400)
        }
    }
}
