/*
 * Runs a phone-number sign-in screen. The user picks a country and types a number, Firebase sends
 * a verification code, and the resulting credential is signed in with FirebaseAuth before the
 * number, country code and FCM token are posted to the backend login endpoint. Listener classes
 * from other packages drive each step and reach this activity's private views and methods through
 * the companion accessors. Views, auth and callbacks are lateinit, so onCreate must finish before
 * any other method runs.
 */
package com.torrolix.drpetsapp.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.hbb20.CountryCodePicker
import com.torrolix.drpetsapp.R

import app.api.ApiClient
import app.callbacks.StringCallback
import app.config.TokenCompleteListener
import app.callbacks2.LoginResponseHandler
import app.callbacks2.OtpCountryPickerListener
import app.callbacks2.OtpFocusListener
import app.callbacks2.OtpVerificationCallbacks
import app.callbacks2.PhoneValidationListener
import app.ui.MainActivity

import unnamed.LoginLinkClickListener

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class OTPLoginActivity : MainActivity() {

    lateinit var auth: FirebaseAuth
    private lateinit var rlPhone: RelativeLayout
    private lateinit var tvSendPhoneNo: TextView
    private lateinit var tvMsg: TextView
    private lateinit var etPhoneNo: TextInputEditText
    private lateinit var ccp: CountryCodePicker
    /**
     * Exposed as a plain field so other classes can store and read the token that is passed back
     * into sendVerificationCode for a resend.
     */
    @JvmField var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    @JvmField var phoneNumber: String = ""
    /**
     * Filled asynchronously by the token listener, so it can still be empty when loginUser runs.
     * It becomes "Not Found" only when the outer connectivity lookup throws.
     */
    var fcmCode: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_login)
        // Fetch the FCM token only when a network connection is available
        try {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // With no active network the token is never requested and fcmCode stays empty.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                try {
                    FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(TokenCompleteListener(StringCallback { token ->
                        token?.let {
                            fcmCode = token
                        }
                    }))
                }catch (e:Exception){

                }
            }
        }catch (e:Exception){
            fcmCode = "Not Found"
        }
        tvMsg = findViewById(R.id.tvMsg)
        tvSendPhoneNo = findViewById(R.id.tvSendPhoneNo)
        rlPhone = findViewById(R.id.rlPhone)
        etPhoneNo = findViewById(R.id.etPhoneNo)
        ccp = findViewById(R.id.ccp)
        // Linking the edit text lets the picker build fullNumberWithPlus and check validity from
        // the typed digits.
        ccp.registerCarrierNumberEditText(etPhoneNo)
        auth = FirebaseAuth.getInstance()
        Glide.with(this).load(R.drawable.badge_logo)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(findViewById<ImageView>(R.id.iv1))

        // This must come after ccp and tvMsg are bound, because both are lateinit.
        updateMessageVisibility()

        etPhoneNo.onFocusChangeListener = OtpFocusListener(this)
        // One listener class serves all three views, and the integer argument tells it which view
        // was tapped.
        findViewById<TextView>(R.id.tvTnC).setOnClickListener(LoginLinkClickListener(0, this))
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(LoginLinkClickListener(1, this))
        tvSendPhoneNo.setOnClickListener(LoginLinkClickListener(2, this))

        // This must be assigned before sendVerificationCode runs, or reading the lateinit field
        // throws.
        callbacks = OtpVerificationCallbacks(this)

        ccp.setOnCountryChangeListener(OtpCountryPickerListener(this))
    }
    private fun isPhoneNumberValid(): Boolean {
        // The flag is boxed in a Ref so PhoneValidationListener can write to the same holder. The
        // method returns whatever the holder contains at the moment it returns, and that value
        // starts as true.
        val validity = Ref.BooleanRef()
        validity.element = true

        // Set a listener to capture phone number validity changes
        ccp.setPhoneNumberValidityChangeListener(PhoneValidationListener(this, validity))

        return validity.element
    }

    /**
     * Pass null for a first request, or a previously received ForceResendingToken to resend a
     * code. The request expires after 90 seconds.
     */
    private fun sendVerificationCode(token: PhoneAuthProvider.ForceResendingToken?) {
        ccp.fullNumberWithPlus
        PhoneAuthProvider.getInstance()
                .verifyPhoneNumber(
                        ccp.fullNumberWithPlus,        // Phone number to verify
                        90,          // Timeout duration
                        TimeUnit.SECONDS, // Unit of timeout
                        this,         // Activity (for callback binding)
                        callbacks,         // OnVerificationStateChangedCallbacks
                        token
                ) // ForceResendingToken
    }

    private fun loginUser() {
        val map = HashMap<String, String>()
        var number = etPhoneNo.text.toString().trim()
        // Every non-digit is removed, so "98765-43210" becomes "9876543210". The country code is
        // sent separately, for example "+91".
        number = number.replace("[^0-9]".toRegex(), "")
        map["phone"] = number
        map["country_code"] = ccp.selectedCountryCodeWithPlus
        map["fcm_code"] = fcmCode
        val headers = hashMapOf("api-key" to "YOUR_API_KEY")
        // LoginResponseHandler receives the backend reply. The string resource is the progress
        // text shown while the request is pending.
        ApiClient.instance.request(this, 1, "users/login", headers, map, false, false, false, getString(R.string.please_wait), LoginResponseHandler(this), false)
    }

    private fun updateMessageVisibility() {
        // The message is visible only when India's code "+91" is selected, and hidden for every
        // other country.
        tvMsg.visibility = if (ccp.selectedCountryCodeWithPlus != "+91") View.GONE else View.VISIBLE
    }

    /**
     * Called once a PhoneAuthCredential exists. The backend login is attempted only after Firebase
     * sign-in succeeds.
     */
    fun signIn(credential: PhoneAuthCredential) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(
                        this
                ) { task ->
                    if (task.isSuccessful) {
                        // Sign in success, log the user in with the backend
                        loginUser()
                    } else {
                        // Sign in failed
                        "signInWithCredential:failure${task.exception}"
                        // Only an invalid-code failure shows a toast. Other sign-in failures
                        // produce no visible feedback.
                        if (task.exception is FirebaseAuthInvalidCredentialsException) {
                            // The verification code entered was invalid
                            Toast.makeText(this, getString(R.string.otp_entered_is_invalid), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
    }

    /**
     * Static bridges give the external listener classes access to the activity's private views and
     * methods.
     */
    companion object {
        @JvmStatic
        fun getPhoneEditText(activity: OTPLoginActivity): TextInputEditText = activity.etPhoneNo

        @JvmStatic
        fun getPhoneLayout(activity: OTPLoginActivity): RelativeLayout = activity.rlPhone

        @JvmStatic
        fun refreshMessageVisibility(activity: OTPLoginActivity) = activity.updateMessageVisibility()

        @JvmStatic
        fun isPhoneNumberValid(activity: OTPLoginActivity): Boolean = activity.isPhoneNumberValid()

        @JvmStatic
        fun sendVerificationCode(activity: OTPLoginActivity, token: PhoneAuthProvider.ForceResendingToken?) =
            activity.sendVerificationCode(token)
    }

}
