/*
 * Drives a pet form that either adds a pet under a preselected parent category or loads an
 * existing pet for update, depending on the fragment arguments. onViewCreated binds the views,
 * chooses the mode, fills the age pickers with numeric options, requests the pet categories and
 * gives each clickable control a listener object built with this fragment. The public fields and
 * companion accessors expose the views and form state to code outside the class, so the views must
 * be bound before that code reads them. A picked photo passes through onActivityResult and a crop
 * dialog, and ends as a preview in the image view and a Base64 JPEG in encodedImage.
 */
package app.fragments

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.api.ApiClient
import app.callbacks3.CropCallback
import app.chat.model.AttachmentItem
import app.config.PrefsHelper
import app.crop.CropImageDialog
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.torrolix.drpetsapp.R
import com.torrolix.drpetsapp.activities.DashboardActivity
import unnamed.PetFormClickListener

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap

class AddPetFragment : Fragment() {

    // ================= Activity + Context =================
    @JvmField var dashboardActivity: DashboardActivity? = null
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached; the camera branch checks it before use.
     */
    @JvmField var attachedContext: Context? = null

    // ================= UI =================
    private lateinit var tvSkip: TextView
    /**
     * Bound in onViewCreated; reading any of these lateinit views before then throws.
     */
    private lateinit var ivPet: ImageView
    lateinit var etName: TextInputEditText
    lateinit var etWeight: TextInputEditText
    lateinit var etDob: TextInputEditText
    lateinit var rlPetType: RelativeLayout
    private lateinit var rlBreed: RelativeLayout
    lateinit var rlYears: RelativeLayout
    private lateinit var rlMonths: RelativeLayout
    lateinit var llMale: LinearLayout
    lateinit var llFemale: LinearLayout
    lateinit var tvAddPet: TextView
    private lateinit var tvMale: TextView
    private lateinit var tvFemale: TextView
    lateinit var tvBreed: TextView
    lateinit var tvPetType: TextView
    lateinit var tvYears: TextView
    lateinit var tvMonths: TextView

    // ================= Soft input =================
    private var savedSoftInputMode: Int? = null

    // ================= Data / state =================
    @JvmField var petTypeOptions = ArrayList<app.chat.model.Category>()
    /**
     * Age picker choices, rebuilt in onViewCreated: years hold 101 entries, "0" through "100", and
     * months hold 12 entries, "0" through "11".
     */
    @JvmField var yearOptions = ArrayList<app.chat.model.Category>()
    @JvmField var monthOptions = ArrayList<app.chat.model.Category>()
    /**
     * Stays empty in edit mode and without arguments; it is filled only when the arguments carry a
     * parent category.
     */
    @JvmField var petParentCategoryId = ""
    @JvmField var petParentCategoryTitle = ""
    /**
     * Set only in edit mode, from the "id" argument, and sent as pet_id in the detail request.
     */
    @JvmField var petId = ""
    /**
     * Camera and gallery entries for the photo chooser; each carries the number that
     * onActivityResult matches, 997 for camera and 996 for gallery.
     */
    @JvmField val photoOptions = ArrayList<AttachmentItem>()
    /**
     * Empty until a crop finishes, then the cropped photo as Base64 JPEG text; Base64.DEFAULT
     * wraps the output into lines.
     */
    @JvmField var encodedImage = ""

    // -------------------- Lifecycle --------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_pets, container, false)
    }

    /**
     * Saves the window's current soft input mode before switching to adjust-pan, so onDestroy can
     * put the earlier mode back when this fragment goes away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so context is non-null here; a host that is not a
        // DashboardActivity makes this cast throw.
        dashboardActivity = context as DashboardActivity?

        // Backup soft input mode
        savedSoftInputMode = activity?.window?.attributes?.softInputMode

        // Pan the window when the soft keyboard opens
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize photo options
        photoOptions.clear()
        // Cleared first so that a recreated view does not add the two entries a second time.
        photoOptions.add(AttachmentItem(getString(R.string.camera), R.drawable.ic_cam, 997))
        photoOptions.add(AttachmentItem(getString(R.string.gallery), R.drawable.ic_gallery, 996))

        // Initialize UI
        tvSkip = view.findViewById(R.id.tvSkip)
        ivPet = view.findViewById(R.id.ivPet)
        etName = view.findViewById(R.id.etName)
        rlPetType = view.findViewById(R.id.rlPetType)
        tvPetType = view.findViewById(R.id.tvPetType)
        rlBreed = view.findViewById(R.id.rlBreed)
        rlYears = view.findViewById(R.id.rlYears)
        rlMonths = view.findViewById(R.id.rlMonths)
        tvBreed = view.findViewById(R.id.tvBreed)
        tvMonths = view.findViewById(R.id.tvMonths)
        tvYears = view.findViewById(R.id.tvYears)
        etWeight = view.findViewById(R.id.etWeight)
        llMale = view.findViewById(R.id.llMale)
        llFemale = view.findViewById(R.id.llFemale)
        etDob = view.findViewById(R.id.etDOB)
        tvMale = view.findViewById(R.id.tvMale)
        tvFemale = view.findViewById(R.id.tvFemale)
        tvAddPet = view.findViewById(R.id.tvAddPet)

        // Pet type click
        rlPetType.setOnClickListener(PetTypeClickListener(this))

        // Handle bundle arguments
        arguments?.let {
            // Any arguments bundle locks the pet type row in both modes; with no arguments it
            // stays clickable and tvSkip keeps its layout visibility.
            rlPetType.isClickable = false

            // True only when the value is non-null, non-empty and not the text "null" in any
            // letter case; for example "NULL" and "" both count as absent.
            val hasCategoryId = !TextUtils.isEmpty(it.getString("petParentCategoryId")) &&
                    !(it.getString("petParentCategoryId")?.isEmpty() ?: true) &&
                    !it.getString("petParentCategoryId").equals("null", ignoreCase = true)

            val hasCategoryTitle = !TextUtils.isEmpty(it.getString("petParentCategoryTitle")) &&
                    !(it.getString("petParentCategoryTitle")?.isEmpty() ?: true) &&
                    !it.getString("petParentCategoryTitle").equals("null", ignoreCase = true)

            // Without a parent category the fragment edits an existing pet
            if (!hasCategoryId && !hasCategoryTitle) {
                // Edit mode is taken only when both category values are absent, and the bundle
                // must then carry a non-null "id" or the !! throws.
                petId = it.getString("id")!!

                val params2 = HashMap<String, String>()
                // The user id comes from the app's shared preferences under "id" and falls back to
                // an empty string when nothing is stored.
                params2["user_id"] = requireContext().applicationContext
                    ?.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                    ?.getString("id", "") ?: ""
                params2["pet_id"] = petId

                // PetDetailsCallback is constructed with this fragment and passed as the callback
                // of the detail request; the submit button is then relabelled for updating.
                ApiClient.instance.request(
                    requireContext(),
                    1,
                    "pets/view_pets_detail",
                    hashMapOf("api-key" to "YOUR_API_KEY"),
                    params2,
                    false,
                    true, false, "Please Wait...", PetDetailsCallback(this), false
                )
                tvAddPet.text = getString(R.string.update_profile)

            } else {
                // Add mode runs when either value is present, yet both keys are read with !!, so
                // both must be non-null in this branch.
                petParentCategoryId = it.getString("petParentCategoryId")!!
                tvPetType.text = it.getString("petParentCategoryTitle")!!

                // The skip action shows only when the caller passes isFirstTime as true; a missing
                // flag hides it.
                tvSkip.visibility = if (it.getBoolean("isFirstTime", false)) View.VISIBLE else View.GONE
            }
        }

        // --- Setup data ---
        yearOptions.clear()
        monthOptions.clear()
        // 0..100 is inclusive, giving 101 year entries; each Category uses the number text for
        // both of its first two values and false for its third.
        for (i in 0..100) {
            yearOptions.add(app.chat.model.Category("$i", "$i", false))
        }
        for (i in 0..11) {
            monthOptions.add(app.chat.model.Category("$i", "$i", false))
        }

        // ================= API call =================
        petTypeOptions.clear()
        // Cleared before the category request, whose response goes to a CategoryParser built with
        // this fragment.
        val params = HashMap<String, String>()
        params["user_id"] = requireContext()
            .applicationContext
            ?.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
            ?.getString("id", "") ?: ""

        // This request runs in both modes, while the detail request above runs only in edit mode.
        ApiClient.instance.request(
            requireContext(),
            1,
            "pets/pet_categories",
            hashMapOf("api-key" to "YOUR_API_KEY"),
            params,
            true,
            true, false, "Please Wait...", CategoryParser(this), false
        )

        // --- Click listeners ---
        etDob.setOnClickListener(PetFormClickListener(1, this))

        // One PetFormClickListener class serves four controls, told apart by its first argument: 0
        // for the submit button, 1 for the birth date field, 2 for male and 3 for female.
        llMale.setOnClickListener(PetFormClickListener(2, this))

        llFemale.setOnClickListener(PetFormClickListener(3, this))

        rlYears.setOnClickListener(YearsClickListener(this))

        rlMonths.setOnClickListener(MonthPickerClickListener(this))

        tvSkip.setOnClickListener(SkipStepClickListener(this))

        // ImagePickClickListener is built with this fragment, and photoOptions holds the two codes
        // that onActivityResult later handles.
        ivPet.setOnClickListener(ImagePickClickListener(this))

        rlBreed.setOnClickListener(BreedClickListener(this))

        tvAddPet.setOnClickListener(PetFormClickListener(0, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Restores the mode saved in onCreate; if no mode was read then, the window keeps adjust-pan.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Restore soft input mode
        savedSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
        }
    }

    // ----------------- UI helpers -----------------
    fun setGenderSelection(gender: String) {
        // Matching is exact and case-sensitive: only "Female" selects the female styling, while
        // "Male", "male" or any other text falls through to the male styling.
        when (gender) {
            "Male" -> {
                llMale.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_pet_selected)
                llFemale.background = requireContext().getDrawable(R.drawable.bg_pet_unselected)
                tvMale.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                tvFemale.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            "Female" -> {
                llMale.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_pet_unselected)
                llFemale.background = requireContext().getDrawable(R.drawable.bg_pet_selected)
                tvFemale.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                tvMale.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            else -> {
                // default Male
                llMale.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_pet_selected)
                llFemale.background = requireContext().getDrawable(R.drawable.bg_pet_unselected)
                tvMale.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                tvFemale.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
        }
    }

    // ----------------- Activity result -----------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK returns here, leaving encodedImage and the image view
        // unchanged.
        if (resultCode != RESULT_OK) return
        var bitmap: Bitmap? = null
        when (requestCode) {
            // Camera result: the bitmap is read from the intent extras under "data", and a missing
            // bitmap or a detached fragment ends the handler with no change.
            997 -> {
                // Capture image from camera
                bitmap = data?.extras?.get("data") as Bitmap?
                if (bitmap == null || attachedContext == null) return
                // The preview and encodedImage change only when the crop dialog calls
                // onBitmapReady with the cropped image.
                CropImageDialog(attachedContext!!, bitmap, object : CropCallback {
                    override fun onBitmapReady(croppedImageBitmap: Bitmap) {
                        if (context != null)
                            Glide.with(attachedContext!!).load(croppedImageBitmap).error(R.drawable.ic_cam).into(ivPet)
                        val baos = ByteArrayOutputStream()
                        // Quality 100 is the highest JPEG setting, and Base64 output is about four
                        // thirds the size of the JPEG bytes, so the stored string can be large.
                        croppedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        encodedImage = baos.toByteArray().let { Base64.encodeToString(it, Base64.DEFAULT) }
                    }
                }).show()
            }
            996 -> {
                // Select image from gallery
                val selectedImage = data?.data
                try {
                    // A failure while loading is caught and leaves bitmap null, so the null check
                    // below ends the handler.
                    bitmap = MediaStore.Images.Media.getBitmap(context?.contentResolver, selectedImage)
                } catch (e: Exception) {
                    e.localizedMessage
                }
                if (bitmap == null) return

                CropImageDialog(requireContext(), bitmap, object : CropCallback {
                    override fun onBitmapReady(croppedImageBitmap: Bitmap) {
                        if (context != null)
                            // Same crop, preview and encode steps as the camera branch, but it
                            // uses requireContext and a different error drawable.
                            Glide.with(requireContext()).load(croppedImageBitmap).error(R.mipmap.ic_launcher_round).into(ivPet)
                        val baos = ByteArrayOutputStream()
                        croppedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        encodedImage = baos.toByteArray().let { Base64.encodeToString(it, Base64.DEFAULT) }
                    }
                }).show()
            }
        }
    }

    /**
     * Static accessors that let Java callers reach the fragment's views and gender styling,
     * including the private ivPet; calling them before onViewCreated binds the views throws for an
     * uninitialized lateinit property.
     */
    companion object {
        @JvmStatic
        fun getTvBreed(fragment: AddPetFragment): TextView = fragment.tvBreed

        @JvmStatic
        fun getTvPetType(fragment: AddPetFragment): TextView = fragment.tvPetType

        @JvmStatic
        fun getTvMonths(fragment: AddPetFragment): TextView = fragment.tvMonths

        @JvmStatic
        fun getNameInput(fragment: AddPetFragment): TextInputEditText = fragment.etName

        @JvmStatic
        fun getPetImageView(fragment: AddPetFragment): ImageView = fragment.ivPet

        @JvmStatic
        fun genderSelection(fragment: AddPetFragment, gender: String) = fragment.setGenderSelection(gender)
    }
}
