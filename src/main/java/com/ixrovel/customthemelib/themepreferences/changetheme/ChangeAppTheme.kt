/*
 * Lets the user choose a gradient, premium or custom image background, previews it, and stores the
 * choice as preference values before finishing with RESULT_OK. onCreate reads THEME_TYPE from the
 * intent, wires the sliders and the theme list through setupListeners, and restores the saved
 * selection with applyCurrentTheme or loadSavedCustomTheme. For a custom image, control runs from
 * the gallery picker to uCrop, back through onActivityResult to showCroppedImage, and the blur and
 * opacity sliders then re-render a small preview bitmap on the main coroutine scope. The use
 * button runs onClick, which either gates a premium theme behind a rewarded ad or the premium
 * screen, or writes preferences through applyThemeByType. The fields gradientIndex, selectedIndex,
 * adapterPosition, imagePath and the two progress values carry the selection between these steps.
 */
package com.ixrovel.customthemelib.themepreferences.changetheme

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.customthemelib.CustomThemeDrawables
import com.ixrovel.customthemelib.CustomThemeLayoutIds
import com.ixrovel.customthemelib.ResourceIds
import com.ixrovel.customthemelib.databinding.BaseActivityThemeBinding
import com.ixrovel.customthemelib.mediapath.getPath
import com.ixrovel.bitmap.changeImageBitmapOpacity
import com.ixrovel.bitmap.fastblur
import com.ixrovel.bitmap.getImageBitmapFromFile
import com.ixrovel.bitmap.getResizedImage
import com.ixrovel.bitmap.saveImageBitmapToExternalStorage
import com.ixrovel.theme.ThemeCardAdapter
import com.ixrovel.theme.ThemeInfo
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.MediaScanHelper
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.yalantis.ucrop.UCrop

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class ChangeAppTheme: BaseActivityParent(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Assigned in setupListeners, so every path that shows or hides it must run after that call or
     * the lateinit access throws.
     */
    private lateinit var adjustBlurOrOpacityLayout : View
    var blurProgress = 0
    /**
     * Holds the negated opacity slider value, e.g. slider 40 gives -40, which is passed as the
     * brightness argument when rendering.
     */
    var opacityProgress = 0
    var isPremiumTheme = false
    private var isGradientTheme = false
    var currentThemeType: CurrentThemeType? = null
    lateinit var themeBinding: BaseActivityThemeBinding
    enum class CurrentThemeType { GRADIENT, CUSTOM }
    private var imagePath = ""
    /**
     * Fixed once per activity instance, so repeated crops in one session write to the same cache
     * file name.
     */
    private var cacheFileName = System.currentTimeMillis().toString()
    /**
     * Downscaled copy of the chosen image that the sliders re-render, kept small so each slider
     * change stays cheap.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Position in themeResourceIds of the chosen theme, also used as the key into themeIdMap for
     * premium themes.
     */
    var gradientIndex = -1
    /**
     * Drawable resource id of the tapped theme card, passed on to applyThemeByType.
     */
    var selectedIndex = -1
    var adapterPosition = -1
    var premiumThemeId: Int? = -1
    private var themeIdMap = HashMap<Int, Int>()
    /**
     * Filled by the LiveData observer in setupListeners; applyCurrentTheme indexes into it.
     */
    private var themeResourceIds: List<Int> = emptyList()
    private var galleryRequestCode = 100
    var themeType: String? = ""
    var unlockedThemes = HashSet<String>()

    private val themeViewModel: ThemeInfo by lazy { ThemeInfo() }

    private var job: Job = Job()
    /**
     * Runs on the main thread; cancelling job in onDestroy also cancels every preview render
     * launched here.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Latest slider render; cancelled before each new launch so an older render does not replace a
     * newer preview.
     */
    private var renderJob: Job? = null

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping with ViewPump lets its inflation interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    fun changeCover(view: View) {
        openGalleryPicker()
    }

    /**
     * Handle the picked image and the crop result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branch order matters: a gallery result is handled first, then any uCrop error, then any
        // other RESULT_OK as a crop output; the requestCode 69 branch is reached only when the
        // result is neither OK nor an error.
        when {
            requestCode == galleryRequestCode -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Keeps the gallery file path as a fallback; handleCropUri replaces it
                        // with the cropped file once cropping succeeds.
                        imagePath = data.data?.let { it.getPath(baseContext) }.toString()
                        if (data.data != null) {
                            cropImage(data.data!!)
                            adjustBlurOrOpacityLayout.visibility = View.VISIBLE
                        }

                    }
                } else {
                    // Cancelling the picker closes the whole screen, not just the picker.
                    Toast.makeText(this@ChangeAppTheme, "Please Select a Image", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            resultCode == UCrop.RESULT_ERROR ->
                Toast.makeText(
                    baseContext,
                    "Some error occured",
                    Toast.LENGTH_LONG
                ).show()

            resultCode == RESULT_OK -> showCroppedImage(data)

            requestCode == 69 -> {
                adjustBlurOrOpacityLayout.visibility = View.VISIBLE
                themeBinding.useItButton2.visibility = View.GONE
                applyCurrentTheme()
            }
        }
    }

    private fun showCroppedImage(data: Intent?) {
        adjustBlurOrOpacityLayout.visibility = View.VISIBLE
        themeBinding.useItButton2.visibility = View.GONE
        data?.let { UCrop.getOutput(it) }!!
        data!!.applyCropOutput()
        // Setting progress to 0 fires onProgressChanged when the value changes, which also resets
        // blurProgress and opacityProgress and re-renders.
        themeBinding.sbBlur.progress = 0
        themeBinding.sbOpacity.progress = 0
        if (!TextUtils.isEmpty(imagePath)) {
            val bitmap = File(imagePath).getImageBitmapFromFile()
            // The preview uses a 350 by 500 copy, while applyCustomTheme re-reads the full file at
            // 300 by 400 for the saved result.
            previewBitmap = bitmap?.let { it.getResizedImage(350, 500) }
            themeBinding.imageholder.background = BitmapDrawable(resources, previewBitmap)
        }
    }

    private fun getSavedImagePath(): String {
        val sharedPreferences = baseContext
        // A non-empty value here is what the rest of the class treats as an existing saved custom
        // image.
        return MediaScanHelper.getStringPreference(sharedPreferences, "CUSTOM_THEME_IAMGE_PATH")
    }

    private fun Intent.applyCropOutput() {
        // With no crop output the method returns and imagePath keeps its earlier value.
        val uri = UCrop.getOutput(this) ?: return
        handleCropUri(uri)
    }

    private fun handleCropUri(uri: Uri) {
        val file = File(uri.path!!)
        // imagePath is replaced only if the cropped file is on disk, otherwise the gallery path
        // stays.
        if (file.exists()) {
            imagePath = file.absolutePath
        }
    }

    /**
     * Set initial state and listeners.
     */
override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate and before the layout is inflated, so its settings are in place
    // when views are created.
    AppUtils.applyThemeToActivity(this)
    super.onCreate(savedInstanceState)
    themeBinding = BaseActivityThemeBinding.inflate(layoutInflater)
    setContentView(themeBinding.root)
    // 0 to 11
    themeIdMap.put(0, 1000)
    themeIdMap.put(1, 1001)
    themeIdMap.put(2, 1002)
    themeIdMap.put(3, 1003)
    themeIdMap.put(4, 1004)
    themeIdMap.put(5, 1005)
    themeIdMap.put(6, 1006)
    themeIdMap.put(7, 1007)
    themeIdMap.put(8, 1008)
    themeIdMap.put(9, 1009)
    themeIdMap.put(10, 1010)
    themeIdMap.put(11, 1011)

    val b = intent
    themeType = b?.getStringExtra("THEME_TYPE")

    // PREMIUM and GRADIENT set the matching flag; any other value, including CUSTOM or a missing
    // extra, clears both flags.
    if (themeType != null && themeType == "PREMIUM") {
        isPremiumTheme = true

    } else if (themeType != null && themeType == "GRADIENT") {
        isGradientTheme = true
    } else {
        isGradientTheme = false
        isPremiumTheme = false
    }
    // Must run before the CUSTOM block below, because it assigns adjustBlurOrOpacityLayout.
    setupListeners()


    if (RemoteConfigHelper.isNewHomePageEnabled(this@ChangeAppTheme)){

        findViewById<ImageView>(ResourceIds.galleryAppDemoImg)?.setBackgroundResource(CustomThemeDrawables.video_app_new_screen_white)

    }else{
        findViewById<ImageView>(ResourceIds.galleryAppDemoImg)?.setBackgroundResource(CustomThemeDrawables.video_app_screen_white)

    }
    if (themeType != null && themeType == "CUSTOM") {
        currentThemeType = CurrentThemeType.CUSTOM
        adjustBlurOrOpacityLayout.visibility = View.VISIBLE
        themeBinding.useItButton2.visibility = View.GONE

        // A saved image path restores the custom preview and slider values; without one, the
        // picker opens only when AppUtils.isPremium is set, and that flag is cleared first so this
        // happens once.
        if (!TextUtils.isEmpty(getSavedImagePath())) {
            applyCurrentTheme(true)
            loadSavedCustomTheme()
        } else if (AppUtils.isPremium) {
            AppUtils.isPremium = false
            openGalleryPicker()
        }
    }

    findViewById<TextView>(ResourceIds.use_theme)?.apply {
        CrashReporter.applyFont2(this)
        setOnClickListener(this@ChangeAppTheme)
    }

    findViewById<TextView>(ResourceIds.use_custom_theme)?.apply {
        setOnClickListener(this@ChangeAppTheme)
    }
    updateImageHolderWidth()
    setToolbarFont()

}

private fun updateImageHolderWidth() {
    try {
        val wm = windowManager
        val disp = wm.defaultDisplay

        // Holder width is the display width minus a margin of 120 or 104 passed through
        // AppUtils.scaleByDensity, depending on the remote home page flag.
        val width = if (RemoteConfigHelper.isNewHomePageEnabled(this@ChangeAppTheme)) {
            (disp.width.toFloat() - AppUtils.scaleByDensity(120f, this)).toInt()
        } else {
            (disp.width.toFloat() - AppUtils.scaleByDensity(104f, this)).toInt()
        }

        findViewById<CardView>(ResourceIds.imageholder)?.apply {
            layoutParams?.apply {
                this.width = width
            }
        }

    } catch (ignored: Exception) {
    }
}

    /**
     * SeekBar progress change.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (seekBar?.id == ResourceIds.sb_opacity) {
            // Stored negated: slider 25 becomes -25, and loadSavedCustomTheme negates it back when
            // restoring the slider.
            opacityProgress = -progress
            renderJob?.cancel()
            renderJob = coroutineScope.launch {
                previewBitmap?.let { setPreviewBackground(it) }
            }
        } else if (seekBar?.id == ResourceIds.sb_blur) {
            // Each change cancels the pending render and starts a new one from previewBitmap, so
            // only the last slider position is drawn.
            if (progress >= 0) {
                blurProgress = progress
                renderJob?.cancel()
                renderJob = coroutineScope.launch {
                    previewBitmap?.let { setPreviewBackground(it) }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Button click handler: applies or unlocks theme.
     */
    override fun onClick(view: View?) {
        val savedImagePath = getSavedImagePath()

        // With no newly picked image, custom mode and a saved file on disk, the saved custom theme
        // is applied again.
        if (TextUtils.isEmpty(imagePath) && currentThemeType == CurrentThemeType.CUSTOM && File(savedImagePath).exists()) {
            if (File(savedImagePath).exists()) {
                currentThemeType?.let {
                    applyThemeByType(it, gradientIndex, selectedIndex)
                }
            } else {
                openGalleryPicker()
            }
        } else if (isPremiumTheme) {
            // The premium id comes from gradientIndex through themeIdMap, e.g. gradientIndex 2
            // gives 1002.
            premiumThemeId = themeIdMap[gradientIndex]

            val temp = PrefUtils.getStringSet(this,"UNLOCK_PREMIUM_THEME", null)
            if(temp!= null ){unlockedThemes=temp as HashSet<String>}

            // Non-premium users must have unlocked this id before; otherwise remote config decides
            // between the rewarded ad dialog and the premium screen.
            if (isPremiumUser().not() && unlockedThemes.contains(premiumThemeId.toString()).not()) {
                val isRewardedAdEnabled = RemoteConfigHelper.isThemeRewardedAdEnabled(this@ChangeAppTheme)

                if (isRewardedAdEnabled) {
                    showRewardedAdDialog()
                } else {
                    openPremiumScreen()
                }
            } else {
                unlockPremiumTheme()
            }
        } else {
            PrefUtils.putBoolean(this, "NIGHT_MODE", false)
            PrefUtils.putBoolean(this, "GRADIANT_THEME", true)
            PrefUtils.putBoolean(this, "IS_PREMIUM_THEME", false)
            // THEME is first set to adapterPosition + 27, e.g. position 3 gives 30; for a GRADIENT
            // type, applyGradientTheme then writes gradientIndex + 25 over it.
            PrefUtils.putInt(this, "THEME", adapterPosition + 25 + 2)
            currentThemeType?.let {
                applyThemeByType(it, gradientIndex, selectedIndex)
            }

            // finish() only schedules closing, so this block still runs after applyThemeByType and
            // stores blur, opacity and paths in the custom theme model.
            if (currentThemeType == CurrentThemeType.CUSTOM) {
                val model = CustomThemeModel.load(this)
                model?.let {
                    it.themeId = blurProgress
                    it.themeStyle = opacityProgress
                    it.themePath = imagePath
                    it.themeName = getSavedImagePath()
                    it.save(this)
                }
            }
        }
    }
     /**
      * Show bottom sheet for offline connection message.
      */
     fun showConnectionBottomSheet() {
         // Both the cancel icon and the OK button only dismiss the sheet.
         val deleteBottomSheet = layoutInflater.inflate(CustomThemeLayoutIds.bs_offlinestatus, null)
         val offlineBottomSheetDialog = BottomSheetDialog(this)
         offlineBottomSheetDialog.setContentView(deleteBottomSheet)
         offlineBottomSheetDialog.show()

         offlineBottomSheetDialog.findViewById<ImageView>(ResourceIds.bs_cancel)?.setOnClickListener {
             offlineBottomSheetDialog.dismiss()
         }
         offlineBottomSheetDialog.setCanceledOnTouchOutside(true)

         offlineBottomSheetDialog.findViewById<Button>(ResourceIds.ok)?.setOnClickListener {
             offlineBottomSheetDialog.dismiss()
         }
     }

// --- Private helper methods ---

    private fun setupListeners() {
        adjustBlurOrOpacityLayout = themeBinding.imageChangesOptions

        themeBinding.sbOpacity.setOnSeekBarChangeListener(this)
        themeBinding.sbBlur.setOnSeekBarChangeListener(this)
        // Only PREMIUM and GRADIENT observe a theme list; for CUSTOM no list is loaded and
        // themeResourceIds stays empty.
        if (themeType== "PREMIUM"){
            themeViewModel.getPremiumThemes().observe(this) {
                themeResourceIds = it
                setupAllThemesRecyclerView()
                applyCurrentTheme()
            }
        }
        else if (themeType== "GRADIENT"){
            themeViewModel.getGradientThemes().observe(this) {
                themeResourceIds = it
                setupAllThemesRecyclerView()
                // Each new list rebuilds the adapter and reapplies the saved selection.
                if (themeType.orEmpty() != "CUSTOM") {
                    applyCurrentTheme()
                }


            }
        }
        themeBinding.setViewModel(themeViewModel)
    }

    private fun setupAllThemesRecyclerView() {
        themeBinding.recyclerView.adapter = ThemeCardAdapter(
            applicationContext, themeResourceIds, isPremiumTheme, isGradientTheme,
            object :  ThemeCardAdapter.OnThemeClickListener {
                override fun onItemClick(pos: Int, drawableResId: Int?) {
                    adapterPosition = pos
                    // Positions past 11 give a null premium id because themeIdMap has no entry for
                    // them.
                    premiumThemeId = themeIdMap[adapterPosition]
                    val currentPremiumThemeId = pos + 25

                    if (isPremiumTheme) {
                        // Premium picks log the mapped id, e.g. THEME_1004; gradient picks log the
                        // position plus 25, e.g. pos 3 gives THEME_28.
                        AnalyticsLogger.logItemSelect(baseContext, "THEME", "PREMIUM_THEME_INDEX", "THEME_" + premiumThemeId)

                    } else {
                        AnalyticsLogger.logItemSelect(baseContext, "THEME_GRADIENT", "PREMIUM_THEME_INDEX", "THEME_$currentPremiumThemeId")

                    }
                    coroutineScope.launch {
                        drawableResId?.let {
                            themeBinding.imageholder.setBackgroundResource(it)
                            themeBinding.themeBackground.setBackgroundResource(it)
                        }
                    }
                    // The indexes change only when the card has a drawable, but the type switches
                    // to GRADIENT in every case.
                    if (drawableResId != null) {
                        gradientIndex = pos
                        selectedIndex = drawableResId
                    }
                    currentThemeType = CurrentThemeType.GRADIENT
                }
            }
        )

    }

    /**
     * Apply current saved theme to image or background.
     */
    private fun applyCurrentTheme(customTheme: Boolean = false) {
        val recyclerView = themeBinding.recyclerView
        val adapter = recyclerView.adapter as ThemeCardAdapter?

        if (isPremiumTheme) {
            // A saved index at or above premiumThemeBase selects the entry at index minus
            // premiumThemeBase; otherwise the first premium theme is shown.
            val allThemeIndex = AppUtils.loadThemeIndex(this)
            val imageViewResId = if (allThemeIndex >= AppUtils.premiumThemeBase && themeResourceIds.isNotEmpty()) {
                val resolvedIndex = allThemeIndex - AppUtils.premiumThemeBase
                adapterPosition = resolvedIndex
                gradientIndex = allThemeIndex - AppUtils.premiumThemeBase
                themeResourceIds[resolvedIndex]
            } else {
                adapterPosition = 0
                gradientIndex = 0
                themeResourceIds[0]
            }
            if (imageViewResId != -1) {
                themeBinding.imageholder.setBackgroundResource(imageViewResId)
                themeBinding.themeBackground.setBackgroundResource(imageViewResId)
                currentThemeType = CurrentThemeType.GRADIENT
                adapter?.setSelectedPosition(adapterPosition)
            }
            return
        }

        // Custom when the saved index is in the range from maxThemeIndex up to premiumThemeBase,
        // or when the caller forces it; it is tested before the gradient range below.
        val isCustomTheme = AppUtils.maxThemeIndex <= AppUtils.loadThemeIndex(this) && AppUtils.premiumThemeBase > AppUtils.loadThemeIndex(this) || customTheme
        // gradient themes are stored from index 25 up to the premium range
        val isPremium = 25 <= AppUtils.loadThemeIndex(this) && AppUtils.premiumThemeBase > AppUtils.loadThemeIndex(this) && themeResourceIds.isNotEmpty()

        when {
            isCustomTheme -> {
                // Without a saved image path nothing is shown and the current selection is left as
                // it is.
                if (getSavedImagePath() == "") return

                adapter?.setSelectedPosition(-1)
                adapterPosition = -1
                currentThemeType = CurrentThemeType.CUSTOM

                // The saved custom drawable is loaded inside the main scope and set on the preview
                // holder.
                coroutineScope.launch {
                    val finalBitmapDrawable = AppUtils.loadCustomThemeDrawable(applicationContext)
                    themeBinding.imageholder.background = finalBitmapDrawable
                }
            }

            isPremium -> {
                // Gradient themes are stored from 25 up, so a saved index of 30 selects list
                // position 5.
                val gradientIndex = AppUtils.loadThemeIndex(this) - 25

                adapterPosition = gradientIndex
                val board = themeResourceIds[gradientIndex]
                if (board != -1) {
                    themeBinding.imageholder.setBackgroundResource(board)
                    themeBinding.themeBackground.setBackgroundResource(board)
                    this.gradientIndex = gradientIndex
                    currentThemeType = CurrentThemeType.GRADIENT
                    adapter?.setSelectedPosition(adapterPosition)
                }
            }

            else -> {
                when {
                    isPremiumTheme -> {
                        themeBinding.imageholder.setBackgroundResource(CustomThemeDrawables.premium_theme_1)
                        themeBinding.themeBackground.setBackgroundResource(CustomThemeDrawables.premium_theme_1)
                    }
                    isGradientTheme -> {
                        themeBinding.imageholder.setBackgroundResource(CustomThemeDrawables.gradient_39)
                        themeBinding.themeBackground.setBackgroundResource(CustomThemeDrawables.gradient_39)
                    }
                }
                // With no saved theme in range, the first card is selected and, for gradient
                // lists, gradient_39 is shown.
                currentThemeType = CurrentThemeType.GRADIENT
                gradientIndex = 0
                adapterPosition = 0
                adapter?.setSelectedPosition(adapterPosition)
            }
        }
    }

    /**
     * Apply theme based on type.
     */
    private fun applyThemeByType(type: CurrentThemeType, gradientIndex: Int, selectedIndex: Int) {
        when (type) {
            CurrentThemeType.GRADIENT -> applyGradientTheme(selectedIndex, gradientIndex)
            CurrentThemeType.CUSTOM -> applyCustomTheme()
            else -> Toast.makeText(applicationContext, "Please select image first.", Toast.LENGTH_LONG).show()
        }
    }

    private fun unlockPremiumTheme() {
        PrefUtils.putBoolean(this, "NIGHT_MODE", false)
        PrefUtils.putBoolean(this, "GRADIANT_THEME", false)
        PrefUtils.putBoolean(this, "IS_PREMIUM_THEME", true)
        // Writes the premium id itself as THEME, e.g. 1004, and adds it to the stored set of
        // unlocked ids.
        PrefUtils.putInt(this, "THEME", premiumThemeId!!)
        AnalyticsLogger.logEventParam(this, "BTN_Theme_Use", "Premium_Theme_Name", "" + premiumThemeId)

        unlockedThemes.add(premiumThemeId.toString())
        PrefUtils.putStringSet(this, "UNLOCK_PREMIUM_THEME", unlockedThemes)

        currentThemeType?.let {
            applyThemeByType(it, gradientIndex, selectedIndex)
        }
    }


    /**
     * Apply gradient theme.
     */
    private fun applyGradientTheme(index: Int, themeIndex: Int) {
        // When coming from night mode, night mode is turned off and a gradient theme stored;
        // otherwise the premium flag decides whether the premium id or gradientIndex + 25 is
        // saved.
        val isNightModeFlow = PrefUtils.getBoolean(baseContext, "NIGHT_MODE")
        PrefUtils.putBoolean(baseContext, "FLAT_THEME_SELECTED", false)
        if (isNightModeFlow) {
            PrefUtils.putBoolean(baseContext, "NIGHT_MODE", false)
            PrefUtils.putBoolean(baseContext, "GRADIANT_THEME", true)
            PrefUtils.putInt(baseContext, "THEME", themeIndex + 25)
            // The logged value is the text 25 followed by the index, e.g. index 3 logs 253.
            AnalyticsLogger.logEventParam(this, "BTN_Theme_Use", "Gradiant_Theme_Name", "25" + themeIndex)

        } else if (isPremiumTheme) {
            PrefUtils.putBoolean(baseContext, "IS_PREMIUM_THEME", true)
            PrefUtils.putInt(baseContext, "THEME", premiumThemeId!!)
            AnalyticsLogger.logEventParam(this, "BTN_Theme_Use", "Premium_Theme_Name", "" + premiumThemeId)

        } else {
            PrefUtils.putBoolean(baseContext, "GRADIANT_THEME", true)
            PrefUtils.putInt(baseContext, "THEME", themeIndex + 25)
            AnalyticsLogger.logEventParam(this, "BTN_Theme_Use", "Gradiant_Theme_Name", "25" + themeIndex)

        }
        // The caller gets RESULT_OK with an empty intent and must read the new theme from
        // preferences.
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Save custom theme and apply image changes.
     */
    private fun applyCustomTheme() {
        if (!TextUtils.isEmpty(imagePath)) {
            // Slider values are read back here because the saved image is built from the full
            // file, not from previewBitmap.
            val sbBlur = findViewById<SeekBar>(ResourceIds.sb_blur)
            blurProgress = sbBlur!!.progress
            val sbOpacity = findViewById<SeekBar>(ResourceIds.sb_opacity)
            opacityProgress = -sbOpacity!!.progress

            if (!TextUtils.isEmpty(imagePath)) {
                val drawable = File(imagePath).getImageBitmapFromFile()
                drawable?.let {
                    val resizedBitmap = it.getResizedImage(300, 400)
                    resizedBitmap?.let { resized ->
                        val blurredBitmap = resized.fastblur(1.0f, blurProgress)
                        blurredBitmap?.let { blurred ->
                            val finalBitmap = blurred.changeImageBitmapOpacity(brightness = opacityProgress.toFloat())
                            finalBitmap?.let { bmp -> bmp.saveImageBitmapToExternalStorage(this) }
                        }
                    }
                }
            }
        }

        val isNightModeFlow = PrefUtils.getBoolean(baseContext, "NIGHT_MODE")
        PrefUtils.putBoolean(baseContext, "FLAT_THEME_SELECTED", false)

        if (isNightModeFlow) {
            PrefUtils.putBoolean(baseContext, "NIGHT_MODE", false)
            PrefUtils.putBoolean(baseContext, "GRADIANT_THEME", true)
            PrefUtils.putBoolean(baseContext, "IS_PREMIUM_THEME", false)
            // Custom themes are always stored under the fixed THEME value 63, whether or not the
            // night mode flow was active.
            PrefUtils.putInt(baseContext, "THEME", 25 + 38)
            AnalyticsLogger.logEventParam(this, "BTN_Theme_Use", "Custom_Theme_Name", "Custom")

        } else {
            PrefUtils.putBoolean(baseContext, "GRADIANT_THEME", true)
            PrefUtils.putBoolean(baseContext, "IS_PREMIUM_THEME", false)
            PrefUtils.putInt(baseContext, "THEME", 25 + 38)
            AnalyticsLogger.logEventParam(this, "BTN_Theme_Use", "Custom_Theme_Name", "Custom")

        }

        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Load and show saved custom theme.
     */
    private fun loadSavedCustomTheme() {
        adjustBlurOrOpacityLayout.visibility = View.VISIBLE
        themeBinding.useItButton2.visibility = View.GONE

        val savedTheme = CustomThemeModel.load(this)
        // With no saved model or path, the controls are shown but the preview and sliders are left
        // unchanged.
        if (savedTheme == null || TextUtils.isEmpty(savedTheme.themePath)) return

        if (!TextUtils.isEmpty(savedTheme.themePath)) {
            imagePath = savedTheme.themePath.toString()
            val drawable = File(imagePath).getImageBitmapFromFile()
            previewBitmap = drawable?.let { it.getResizedImage(350, 500) }
        }

        themeBinding.imageholder.background = BitmapDrawable(resources, previewBitmap)
        // Blur is restored as saved, while opacity is negated back, e.g. a stored -40 puts the
        // slider at 40.
        themeBinding.sbBlur.progress = savedTheme.themeId
        themeBinding.sbOpacity.progress = -savedTheme.themeStyle
    }

    private fun openGalleryPicker() {
        try {
            val galleryIntent = Intent()
            galleryIntent.type = "image/*"
            galleryIntent.action = Intent.ACTION_PICK
            // If no app handles the pick intent, the exception is swallowed and nothing opens.
            startActivityForResult(galleryIntent, galleryRequestCode)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Start cropping an image from uri.
     */
    private fun cropImage(uri: Uri) {
        val image = "$cacheFileName.png"
        // The crop output goes to the app cache directory as cacheFileName.png, and its Uri later
        // reaches handleCropUri.
        val destinationUri = Uri.fromFile(File(cacheDir, image))
        startCrop(uri, destinationUri)
    }

    private fun startCrop(ImageUri: Uri, destinationUri: Uri) {
        // Cropping is locked to a 9:16 portrait ratio, and the result returns through
        // onActivityResult.
        UCrop.of(ImageUri, destinationUri)
            .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
            .withAspectRatio(9f, 16f)
            .start(this)
    }

    suspend fun setPreviewBackground(bitmap: Bitmap) {
        Log.d("bitmap_Changges", "opactitysEEK:" + opacityProgress.toString() + "blur" + blurProgress.toString())
        themeBinding.imageholder.background = BitmapDrawable(
            resources, when {
                // At blur 0 only the brightness change is applied; above 0 the brightness is
                // changed and the result then blurred with radius blurProgress.
                blurProgress <= 0 -> {
                    // The bitmap work runs on Dispatchers.Default while the background is assigned
                    // back on the caller's main thread.
                    withContext(Dispatchers.Default) {
                        bitmap.changeImageBitmapOpacity(brightness = opacityProgress.toFloat()) }
                }
                else -> withContext(Dispatchers.Default) {
                    bitmap.changeImageBitmapOpacity(brightness = opacityProgress.toFloat())
                        ?.let { bitmap2 -> bitmap2.fastblur(1f, blurProgress) }
                }
            }
        )
    }

    /**
     * Open premium screen for locked themes.
     */
    private fun openPremiumScreen() {
        // Without a network connection the offline bottom sheet is shown instead of the premium
        // screen.
        if (AppUtils.isNetworkConnected(this)) {
            val premium = Intent("com.ixrovel.music.PremiumPackScreenNot")
            AnalyticsLogger.logEventParam(this, "BTN_RemovedAd", "Coming_From", "Sidemenu_Me_Themes")

            startActivity(premium)
        } else {
            showConnectionBottomSheet()
        }
    }

    /**
     * Show rewarded ad dialog for premium themes.
     */
    private fun showRewardedAdDialog() {
        val dialog = Dialog(this)
        dialog.setCanceledOnTouchOutside(true)

        val customFragment = LayoutInflater.from(this).inflate(CustomThemeLayoutIds.rewarded_ad_dialog, null)
        val content = SpannableString("Unlock all themes")
        // Underlines the whole link text, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)

        customFragment.findViewById<TextView>(ResourceIds.unlock_all)?.text = content
        customFragment.findViewById<TextView>(ResourceIds.title)?.apply { CrashReporter.applyFont2(this) }

        customFragment.findViewById<TextView>(ResourceIds.unlock_all)?.setOnClickListener {
            openPremiumScreen()
        }

        dialog.setContentView(customFragment)
        dialog.show()

        customFragment.findViewById<ImageView>(ResourceIds.cancel)?.setOnClickListener {
            dialog.dismiss()
        }

        customFragment.findViewById<LinearLayout>(ResourceIds.watch_ad)?.setOnClickListener {
            // Watching an ad also needs a network connection, and it receives the current unlocked
            // set and premium id.
            if (AppUtils.isNetworkConnected(this)) {
                showRewardedAds(unlockedThemes, premiumThemeId!!, false)
            } else {
                showConnectionBottomSheet()
            }
        }
    }
}
