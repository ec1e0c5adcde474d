/*
 * Handles clicks on the pet form in AddPetFragment, and the mode given at construction picks the
 * action. Mode 0 checks that a pet type is chosen and reads the gender from whichever selector
 * shows the selected background. It then collects the form fields and the stored user id, and
 * sends an update request if the host already holds a pet id, or an add request if not. Mode 1
 * opens a date picker that fills the birth date field and blocks future dates. Modes 2 and 3 set
 * the gender through the fragment, and any other mode throws.
 */
package unnamed

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.api.ApiClient
import app.config.AppUtils
import app.config.PrefsHelper
import app.fragments.AddPetFragment
import app.fragments.UpdatePetCallback
import app.fragments.AddPetCallback
import app.ui.DatePickerListener
import com.google.android.material.snackbar.Snackbar
import com.torrolix.drpetsapp.R
import java.util.Calendar

/**
 * host is declared as Any but is cast to AddPetFragment on every click, so any other host throws
 * ClassCastException.
 */
class PetFormClickListener(val mode: Int, val host: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val host = host as AddPetFragment
        when (mode) {
            0 -> {
                host.apply {
                    // The button is disabled to block repeated submits, and it is enabled again
                    // here only when validation fails; this listener does not enable it again
                    // after a request is sent.
                    tvAddPet.isClickable = false
                    if (petParentCategoryId.isEmpty()) {
                        AppUtils.instance.showSnackbar(tvAddPet, getString(R.string.please_select_pet_type), Snackbar.LENGTH_SHORT, null, null)
                        tvAddPet.isClickable = true
                    } else {
                        val petId = host.petId
                        // Gender comes from comparing each background's constant state with the
                        // selected drawable. Male is checked first, so Male wins if both match and
                        // is also the default when neither matches.
                        val gender = if (llMale.background.constantState == ContextCompat.getDrawable(requireContext(), R.drawable.bg_pet_selected)?.constantState)
                            "Male"
                        else if (llFemale.background.constantState == requireContext().getDrawable(R.drawable.bg_pet_selected)?.constantState)
                            "Female"
                        else
                            "Male"

                        val context = requireContext()
                        val prefs = context.applicationContext?.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                        // If the preferences object or the stored id is missing, the user id is an
                        // empty string, and it is still sent.
                        val userId = prefs?.getString("id", "") ?: ""

                        // A pet id counts as existing only if it is non-null, non-empty and not
                        // the text "null"; otherwise the add branch runs.
                        if (!TextUtils.isEmpty(petId) && null != petId && !petId.equals(
                                "",
                                ignoreCase = true
                            ) && petId.isNotEmpty() && !petId.equals("null", ignoreCase = true)
                        ) {
                            // means already have pet we need to update pet info
                            val postData = HashMap<String, String?>()
                            postData["id"] = petId
                            postData["user_id"] = userId
                            postData["category_id"] = petParentCategoryId
                            postData["category_name"] = tvPetType.text.toString().trim()
                            postData["pet_breed_id"] = petParentCategoryTitle
                            postData["pet_name"] = etName.text.toString()
                            postData["pet_dob"] = etDob.text.toString()
                            postData["gender"] = gender
                            postData["weight"] = etWeight.text.toString()
                            // Age is years, a dot, then months: 2 years and 5 months give "2.5",
                            // and 2 years and 10 months give "2.10".
                            postData["pet_age"] = tvYears.text.toString() + "." + tvMonths.text.toString()
                            val encodedImage = host.encodedImage
                            // On update, the image field is added only when the same non-empty
                            // check passes; the add branch below always sends it, even when it is
                            // null.
                            if (!TextUtils.isEmpty(encodedImage) && null != encodedImage && !encodedImage.equals(
                                    "",
                                    ignoreCase = true
                                ) && encodedImage.isNotEmpty() && !encodedImage.equals("null", ignoreCase = true)
                            ) {
                                postData["pet_image_64"] = host.encodedImage
                            }
                            val headers = HashMap<String, String>()
                            headers["api-key"] = "YOUR_API_KEY"
                            // Both branches make the same ApiClient call and differ only in
                            // endpoint and callback, and each callback is built with the host
                            // fragment.
                            ApiClient.instance.request(
                                context, 1, "pets/update_pets", headers, postData, true, true, false, "Please Wait...", UpdatePetCallback(host), false
                            )
                        } else {
                            // means we need to add pet
                            val postData = HashMap<String, String?>()
                            postData["user_id"] = userId
                            postData["category_id"] = petParentCategoryId
                            postData["pet_name"] = etName.text.toString()
                            postData["category_name"] = tvPetType.text.toString().trim()
                            postData["pet_breed_id"] = petParentCategoryTitle
                            postData["pet_dob"] = etDob.text.toString()
                            postData["gender"] = gender
                            postData["pet_age"] = tvYears.text.toString() + "." + tvMonths.text.toString()
                            postData["weight"] = etWeight.text.toString()
                            postData["pet_image_64"] = host.encodedImage
                            val headers = HashMap<String, String>()
                            headers["api-key"] = "YOUR_API_KEY"
                            ApiClient.instance.request(
                                context, 1, "pets/add_pets", headers, postData, true, true, false, "Please Wait...", AddPetCallback(host), false
                            )
                        }
                    }
                }
            }
            1 -> {
                host.apply {
                    val calendar = Calendar.getInstance()
                    val dialog = DatePickerDialog(
                        context!!,
                        DatePickerListener(etDob),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ).apply {
                        // The maximum date is one second before now, so today can still be picked
                        // but future dates cannot.
                        datePicker.maxDate = System.currentTimeMillis() - 1000
                    }
                    dialog.show()
                }
            }
            2 -> AddPetFragment.genderSelection(host, "Male")
            3 -> AddPetFragment.genderSelection(host, "Female")
            else -> throw NullPointerException()
        }
    }
}
