/*
 * Runs the screen where a user pays a doctor for a consultation, from loading the price options
 * and coupons to reporting a finished payment. onCreate binds the views, gives each clickable view
 * its own PayDoctorClickListener code, reads consultationId and doctorId from the intent, and
 * sends the price-list and coupon-list requests handled by PricesLoadCallback and
 * CouponListCallback. The amounts live in public string fields that the callbacks and listeners
 * can reach through the activity they are given, and the companion object hands out the private
 * views and forwards to applyCouponCode and startPayment. The checkout later calls back into
 * onPaymentSuccess, which posts those same amount fields to the server, or into onPaymentError.
 * Every view is lateinit, so onCreate must run before any companion method or callback touches
 * them.
 */
package com.torrolix.drpetsapp.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.torrolix.drpetsapp.R

import org.json.JSONObject

import app.api.ApiClient
import app.config.AppUtils
import app.config.FocusElevationListener
import app.config.PrefsHelper
import app.adapter.PriceSelectionAdapter
import app.callbacks2.ApplyCouponCallback
import app.callbacks2.CouponPickerClickListener
import app.callbacks2.PriceUpdateCallback
import app.callbacks2.CouponListCallback
import app.callbacks2.PricesLoadCallback
import app.callbacks2.SnackbarResponseCallback
import app.ui.MainActivity
import app.chat.model.CouponModel
import app.chat.model.PriceModel
import unnamed.PayDoctorClickListener

/**
 * Implements PaymentResultListener so the checkout opened from this activity reports its result to
 * onPaymentSuccess or onPaymentError.
 */
class PayDoctorActivity : MainActivity(), PaymentResultListener
{

    // The same list instance is handed to the PriceSelectionAdapter in onCreate, so the recycler
    // shows whatever this list holds.
    @JvmField var priceItems = ArrayList<PriceModel>()
    // Emptied in onCreate just before the coupon request is sent.
    @JvmField var couponList = ArrayList<CouponModel>()

    lateinit var priceRecycler: RecyclerView
    lateinit var priceTypeText: TextView
    lateinit var priceText: TextView

    private lateinit var appCashLayout: RelativeLayout
    private lateinit var appCashIcon: ImageView
    lateinit var appCashPriceText: TextView

    private lateinit var promocodeLayout: LinearLayout
    private lateinit var enterPromocode: RelativeLayout
    private lateinit var promocodeInput: TextInputEditText
    lateinit var applyPromocodeText: TextView
    private lateinit var promocodeEntered: RelativeLayout
    lateinit var promocodeText: TextView
    lateinit var promocodePriceText: TextView
    private lateinit var netPriceText: TextView

    lateinit var payDoctor: TextView

    private lateinit var csrLayout: RelativeLayout
    private lateinit var csrIcon: ImageView
    lateinit var csrAmountText: TextView

    private lateinit var backIcon: ImageView

    //Received through the intent extras
    private var doctorId: String = ""
    @JvmField var consultationId: String = ""

    // All amount fields hold numeric text because onPaymentSuccess and applyCouponCode parse them
    // with toFloat(); any other text throws NumberFormatException there.
    @JvmField var doctorCharges = "0"
    @JvmField var consultationTotal: String = "0"
    // Added on top of consultationTotal in both the coupon amount and total_amount_paid.
    @JvmField var csr = "5"
    @JvmField var csrRate = "5"
    // Subtracted from the total in both the coupon amount and total_amount_paid.
    @JvmField var ewalletAmountUsed = "0"
    @JvmField var walletBalance = "0"
    // Subtracted last, after csr is added and the wallet amount is taken off.
    @JvmField var discountAmount = "0"
    @JvmField var serviceCharges = "0"
    @JvmField var appCharges = "0"
    @JvmField var couponText: String? = null



    //Strings for payment gateway

    @JvmField var currencyCode = "INR"
    @JvmField var currencySymbol: String = "₹"

    /*
    **************************************************************************************
    Method name: onCreate
    Description: Sets up the views and listeners and loads the prices and coupons
    Parameters:
        -> [savedInstanceState][Bundle]
    Return: None
    **************************************************************************************
    */
    @Override
    override fun onCreate(savedInstanceState: Bundle?)
    {


        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pay_doctor)

        //Preload the payment gateway
        Checkout.preload(applicationContext)

        // Every findViewById must finish before the listeners and companion getters use these
        // lateinit views; reading one before it is set throws
        // UninitializedPropertyAccessException.
        priceRecycler = findViewById(R.id.rvPrice)

        priceTypeText = findViewById(R.id.tvPriceType)
        priceText = findViewById(R.id.tvPrice)

        appCashLayout = findViewById(R.id.rlAppCash)
        appCashIcon = findViewById(R.id.ivAppCash)
        appCashPriceText = findViewById(R.id.tvAppCashPrice)

        promocodeLayout = findViewById(R.id.llPromocode)
        enterPromocode = findViewById(R.id.rlEnterPromocode)
        promocodeInput = findViewById(R.id.etPromocode)
        applyPromocodeText = findViewById(R.id.tvApplyPromocode)
        promocodeEntered = findViewById(R.id.rlPromocodeEntered)
        promocodeText = findViewById(R.id.tvPromocode)
        // Looked up only here, with no listener attached and no reference kept.
        var promocodeIcon = findViewById<ImageView>(R.id.ivPromocode)
        promocodePriceText = findViewById(R.id.tvPromocodePrice)
        netPriceText = findViewById(R.id.tvNetPrice)

        payDoctor = findViewById(R.id.tvPayDoctor)

        csrLayout = findViewById(R.id.rlCSR)
        csrIcon = findViewById(R.id.ivCSR)
        val csrText = findViewById<TextView>(R.id.tvCSR)
        csrAmountText = findViewById(R.id.tvCSRAmt)

        backIcon = findViewById(R.id.ivBack)

        //Listeners
        backIcon.setOnClickListener(  PayDoctorClickListener(0, this) )

        // Clicking the promo code field runs CouponPickerClickListener rather than only focusing
        // it for typing.
        promocodeInput.setOnClickListener( CouponPickerClickListener(this) )
        promocodeInput.setOnFocusChangeListener( FocusElevationListener(promocodeInput) )

        //Setup recycler view
        val pricePlist =  PriceSelectionAdapter(
            this,
            priceItems,
            PriceUpdateCallback(this))

        priceRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        priceRecycler.adapter = pricePlist

        promocodeLayout.setOnClickListener(  PayDoctorClickListener(1, this) )
        promocodeEntered.setOnClickListener(  PayDoctorClickListener(2, this) )

        //Get extras
        val bundle = intent.extras
        // When the activity starts without extras, no request is sent, so priceItems and
        // couponList stay empty and doctorId keeps its empty default.
        if (null != bundle) {
            // The !! throws a NullPointerException if the extras exist but lack this key, so a
            // caller must supply both consultationId and doctorId.
            consultationId = bundle.getString("consultationId")!!
            doctorId = bundle.getString("doctorId")!!

            val apiParams = HashMap<String, String>()

            // The user id comes from shared preferences and falls back to an empty string when it
            // is missing or the context is null.
            apiParams["user_id"] = applicationContext?.getSharedPreferences( PrefsHelper.prefsName, PrefsHelper.prefsMode)
                ?.getString( "id", "") ?: ""

            apiParams["doctor_id"] = doctorId

            apiParams["country_code"] = applicationContext?.getSharedPreferences( PrefsHelper.prefsName, PrefsHelper.prefsMode)
                ?.getString( "country_code", "") ?: ""

            apiParams["consultation_id"] = consultationId

            // Both requests go out at once with request code 1, and each result goes to its own
            // callback object, so their order of arrival does not matter.
            ApiClient.instance.request(this, 1,
                "users/price_list",
                hashMapOf( "api-key" to
                    "YOUR_API_KEY" ),
                apiParams,
                true,
                false,
                false,
                null,
                PricesLoadCallback(this),
            false )

            //Load the available coupons
            couponList.clear()

            // A separate map, because the coupon request sends only the user id.
            val apiParams1 = HashMap<String, String>()

            apiParams1["user_id"] = applicationContext?.getSharedPreferences( PrefsHelper.prefsName, PrefsHelper.prefsMode)
                ?.getString( "id", "") ?: ""


            ApiClient.instance.request(this, 1,
                "users/show_coupons",
                hashMapOf( "api-key" to
                    "YOUR_API_KEY" ),
                apiParams1,
                false,
                false,
                false,
                null,
                CouponListCallback(this),
                true )
        }

        // The apply, csr, app cash and pay listeners are attached after the extras block, so they
        // are present even when no extras arrived.
        applyPromocodeText.setOnClickListener( PayDoctorClickListener(3, this) )

        csrLayout.setOnClickListener( PayDoctorClickListener(4, this) )

        appCashLayout.setOnClickListener( PayDoctorClickListener(5, this) )

        payDoctor.setOnClickListener( PayDoctorClickListener(6, this) )

    }

    /*
    **************************************************************************************
    Method name: startPayment
    Description: Opens the Razorpay checkout for the consultation fees

    Parameters:
        -> [id][String] The order id
        -> [amount][String] The amount to pay

    Return: None
    **************************************************************************************
    */
    private fun startPayment(id: String, amount: String)
    {
        //Initialize the check out
        val checkout = Checkout()
        //Set the image for the dialog popup
        checkout.setImage(R.mipmap.ic_launcher)
        //Provide the razorpay key
        checkout.setKeyID( getString(R.string.razorpay_id) )

        // A failure while building the JSON or opening the checkout is caught here, shown as a
        // short Toast, and never reaches onPaymentSuccess or onPaymentError.
        try
        {

            val options = JSONObject()
            //Provide our name to display
            options.put("name", getString(R.string.app_name))
            //Optional description
            options.put("description", " Consultation fees")
            //Tell the currency to use
            options.put("currency", currencyCode)
            //Pass the amount
            options.put("amount", amount)
            //Send the order Id
            options.put("order_id", id)

            // Only email and contact are prefilled; the contact number is the stored phone
            // preference, or an empty string.
            val preFill = JSONObject()
            //Optional email
            preFill.put("email", "invoice@billing.example")
            //Contact number
            preFill.put( "contact", applicationContext?.getSharedPreferences( PrefsHelper.prefsName, PrefsHelper.prefsMode)
                ?.getString( "phone", "") ?: "" )

            //Flags for the prefilled fields
            val prefillFlags = JSONObject()
            prefillFlags.put("email", "true")
            prefillFlags.put("contact", "true")

            //Pre fill the payment UI
            options.put("prefill", preFill)

            //Fire up the Razorpay dialog
            checkout.open(this, options)
        }
        catch (e: Exception)
        {
            Toast.makeText(this, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }

    /*
    **************************************************************************************
    Method name: onPaymentError
    Description: {{Inherited method}}
                 This method is to handle errors generated by the payment

    Parameters:
        -> [code][Int] Error status code
        -> [response][String] Error status message

    Return: None
    **************************************************************************************
    */
    override fun onPaymentError(code: Int, response: String?)
    {


        // The Snackbar is anchored to promocodeLayout and shows the response text; a null response
        // prints as "null" because of the string concatenation.
        AppUtils.instance.showSnackbar(
            promocodeLayout,
            "" + response, Snackbar.LENGTH_SHORT, null, null
        )

        // Makes the pay button clickable again so the user can start another attempt.
        payDoctor.isClickable = true

    }

    /*
    **************************************************************************************
    Method name: onPaymentSuccess
    Description: {{Inherited method}}
                 This method is to handle success generated by the payment

    Parameters:
        -> [order_id][String]  for a successful payment

    Return: None
    **************************************************************************************
    */
    override fun onPaymentSuccess(order_id: String?) {

        val apiParams = HashMap<String, String>()
        apiParams["user_id"] = applicationContext?.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)?.getString("id", "") ?: ""
        apiParams["doctor_id"] = doctorId
        apiParams["consultation_id"] = consultationId
        // The !! throws if the checkout passes a null id.
        apiParams["order_id"] = order_id!!
        apiParams["currency_code"] = currencyCode
        apiParams["service_charges"] = serviceCharges
        apiParams["app_charges"] = appCharges
        apiParams["consultation_total_amount"] = consultationTotal
        apiParams["discount_amount"] = discountAmount
        apiParams["ewallet_amount_used"] = ewalletAmountUsed
        apiParams["csr"] = csr
        apiParams["doctor_charges"] = doctorCharges
        apiParams["tax_amount"] = "0"
        // Computed as consultationTotal + csr − ewalletAmountUsed − discountAmount; for example
        // 500 + 5 − 50 − 20 gives 435.0, sent as "435.0" because Float.toString keeps the decimal.
        apiParams["total_amount_paid"] = ( ( consultationTotal.toFloat()) + (csr.toFloat()) - (ewalletAmountUsed.toFloat()) - ( discountAmount.toFloat() ) ).toString()
        apiParams["payment_status"] = "1"
        // Sends whatever text is currently in the promo code field, trimmed, even if no coupon was
        // applied.
        apiParams["coupon_code"] = promocodeInput.text.toString().trim()
        val planText = priceTypeText.text.toString()
        // The note reuses the price type label currently shown on screen.
        apiParams["note"] = "Payment via User App for ${planText.trim()}"



        // SnackbarResponseCallback receives the server reply for the payment record.
        ApiClient.instance.request(this,
            1,
            "users/add_payment",
            hashMapOf( "api-key" to "YOUR_API_KEY" ),
            apiParams,
            true,
            false,
            false,
            null,
            SnackbarResponseCallback(this),
            false )

    }

    // Private views are reachable from outside only through these getters, because Kotlin private
    // members cannot be accessed from the callback and listener classes in other packages.
    companion object
    {

        @JvmStatic
        fun getPromocodeInput(appCompatActivity: PayDoctorActivity): TextInputEditText {
            return appCompatActivity.promocodeInput
        }

        @JvmStatic
        fun getAppCashIcon(appCompatActivity: PayDoctorActivity): ImageView {
            return appCompatActivity.appCashIcon
        }

        @JvmStatic
        fun getCsrIcon(appCompatActivity: PayDoctorActivity): ImageView {
            return appCompatActivity.csrIcon
        }

        @JvmStatic
        fun getPromocodeLayout(appCompatActivity: PayDoctorActivity): LinearLayout {
            return appCompatActivity.promocodeLayout
        }

        @JvmStatic
        fun getEnterPromocodeLayout(appCompatActivity: PayDoctorActivity): RelativeLayout {
            return appCompatActivity.enterPromocode
        }

        @JvmStatic
        fun getPromocodeEnteredLayout(appCompatActivity: PayDoctorActivity): RelativeLayout {
            return appCompatActivity.promocodeEntered
        }

        @JvmStatic
        fun getApplyPromocodeText(appCompatActivity: PayDoctorActivity): TextView {
            return appCompatActivity.applyPromocodeText
        }

        @JvmStatic
        fun getNetPriceText(appCompatActivity: PayDoctorActivity): TextView {
            return appCompatActivity.netPriceText
        }

        @JvmStatic
        fun applyCouponCode(appCompatActivity: PayDoctorActivity, couponCode: String)
        {
            // Create the parameters
            val apiParams = HashMap<String, String>()
            apiParams["user_id"] = appCompatActivity.applicationContext?.getSharedPreferences( PrefsHelper.prefsName,
                PrefsHelper.prefsMode)?.getString( "id", "") ?: ""
            apiParams["country_code"] = appCompatActivity.applicationContext?.getSharedPreferences( PrefsHelper.prefsName,
                PrefsHelper.prefsMode)?.getString( "country_code", "") ?: ""
            apiParams["coupon_code"] = couponCode.trim()
            // For consultationTotal "500", csr "5", ewalletAmountUsed "50" and discountAmount "0",
            // the amount sent is 500 + 5 − 50 − 0 = 455.0.
            val amountAfterCsr = appCompatActivity.consultationTotal.toFloat()+appCompatActivity.csr.toFloat()
            val amountAfterCsrEwallet = amountAfterCsr-appCompatActivity.ewalletAmountUsed.toFloat()
            // A discount already stored in discountAmount is subtracted here too, so a second
            // coupon is checked against the reduced amount.
            val amountAfterCsrEwalletDiscount = amountAfterCsrEwallet-appCompatActivity.discountAmount.toFloat()
            apiParams["amount"] = amountAfterCsrEwalletDiscount.toString()

            ApiClient.instance.request(
                appCompatActivity,
                1,
                "users/apply_coupon_code",
                hashMapOf( "api-key" to "YOUR_API_KEY" ),
                apiParams,
                true,
                false,
                false,
                null,
                ApplyCouponCallback(appCompatActivity),
                false )

        }

        // The parameters come as (paylod, id) but are passed on as (id, paylod), so paylod becomes
        // the checkout amount and id the order id.
        @JvmStatic
        fun startPayment(appCompatActivity: PayDoctorActivity, paylod: String, id: String)
        {
            appCompatActivity.startPayment(id, paylod)
        }



    }


}
