/*
 * Lets the user prepare one picture before drawing it, in one of four modes chosen by EditType. A
 * photo is turned into a pencil sketch by the native SketchifyUtils, a library sketch is shown as
 * it is, and an AI portrait goes through face detection, optional preprocessing and one of four
 * AiHelper models. The picture is shown through a CropView, whose cropped output fills
 * imageContainer; it can be mirrored and is written out by saveSketchToFile after the purchase
 * check started by refreshPurchase. Decoding, sketcher setup, face search, preprocessing and PNG
 * writes run on one cached thread pool and report back through TaskCompleter wrappers, with some
 * view updates posted to mainHandler. AI results are cached as PNG files in filesDir, named after
 * the preprocessing and the model, so returning to an earlier choice reuses the file instead of
 * running the model again.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.media.FaceDetector
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.databinding.ActivityPictureeditBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.services.TaskCompleter
import gartevo.sketchar.services.TaskWrapper
import gartevo.sketchar.sketcher.SketchifyUtils
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

/**
 * The activity implements CropListener, so each change of the crop frame reaches onCropUpdated and
 * redraws the cropped picture. The listener, handler and coroutine objects created below receive
 * this activity as an argument, and they read and change the screen's state through the getters
 * and setters further down.
 */
class PictureEditActivity : TransparentSystemBarsBaseActivity<ActivityPictureeditBinding>(true), CropListener {
    /**
     * Holds either the model input or the model output. prepareAiImage stores the prepared face
     * here, and the success handler of classifyAsync in processAiResult overwrites it with the
     * model result.
     */
    private var aiImage: Bitmap? = null
    /**
     * Face crop found in the AI source. While it is null, prepareAiImage runs face detection
     * first. onNewIntent clears it so that a new photo is searched again.
     */
    private var aiImageFace: Bitmap? = null
    /**
     * Bitmap shown in the non-AI modes. It is loaded from the source in showSketchify and
     * updateIntensityControls, mirrored by setFlipped and recycled in onPause.
     */
    private var sketchifyImage: Bitmap? = null
    /**
     * The four models are created only for AIPORTRAIT. getResultSlotName and addAiRecord tell the
     * active one apart by reference comparison with these fields, so each must stay a distinct
     * instance.
     */
    private var aiHelperComics: AiHelper? = null
    private var aiHelperCartoon: AiHelper? = null
    private var aiHelperAnime: AiHelper? = null
    private var aiHelperBrush: AiHelper? = null
    /**
     * Preprocessing run times kept for uploadFeedback, where each goes into the run_time of its
     * label. An unset value is written as the text null.
     */
    var aiTimeOrig: Long? = null
    var aiTimeBlur: Long? = null
    private var aiTimeContr: Long? = null
    var aiTimeBright: Long? = null
    private var buyHelper: BillingManager? = null
    @Inject lateinit var analyticsHelper: AnalyticsTracker
    @Inject lateinit var sketchaARFileManager: MediaFileManager
    @Inject lateinit var sketchARApi: SketchARApi
    @Inject lateinit var sketchARApiKotlin: SketchARApiKotlin
    /**
     * Source of the picture, held separately for the sketch modes and for the AI portrait: either
     * a content URI or a file path. loadInputBitmap and getAiBitmap try the path first and the URI
     * second.
     */
    private var fileUri: Uri? = null
    private var fileUriAI: Uri? = null
    private var filepath: String? = null
    private var filepathAI: String? = null
    /**
     * Set by markCropped. After that, saveSketchToFile routes the output through the crop view, so
     * only the framed part is saved.
     */
    private var cropped = false
    /**
     * Whether saveSketch also fills dark areas. updateIntensityControls also uses it to enable the
     * fill seekbar.
     */
    @JvmField
    var fill = false
    /**
     * Line and fill thresholds, passed to saveSketch as doubles.
     */
    @JvmField
    var linesThresh = 28
    @JvmField
    var fillThresh = 60
    private var cropView: CropView? = null
    /**
     * Read from the shared preference essl3_supported, which counts as true when missing. When it
     * is false, the AR draw text is hidden.
     */
    private var essl3Supported = false

    /**
     * True once initSketchify has decoded the input. showSketchify runs the sketch coroutine only
     * when this is set; otherwise it shows the plain input.
     */
    private var initDone = false

    fun setOnScreenClicked(value: Boolean) {
        this.onScreenClicked = value
    }

    private var onScreenClicked = false
    private var screenWidth = 0
    private var screenHeight = 0
    private var headerHeight = 0
    private var imageviewWidth = 0
    private var imageviewHeight = 0
    private var isFlipped = false
    /**
     * Set by markNotFound. While it is true, choosing a model no longer initializes the model or
     * starts a run. Only onNewIntent clears it.
     */
    private var isNotFound = false

    /**
     * Which preprocessing of the face feeds the model. It names the cached files and the labels
     * sent by uploadFeedback. ALL means the four prepared variants are shown side by side, and the
     * selected preview decides.
     */
    private var prepType: PrepType = PrepType.ORIGINAL_FACE
    private var sketchType = SketchType.SKETCHIFIED
    private var editType = EditType.PHOTO
    private var isFree = false
    private var onTypeChangeListener: View.OnClickListener? = null
    /**
     * Model in use, or null for the unprocessed picture. Each click on a model button closes the
     * previous model before a new one is chosen.
     */
    private var currentAiHelper: AiHelper? = aiHelperAnime

    // restore states on screen rotate
    @JvmField
    var savedfill = fill
    @JvmField
    var fillProgress = 50
    @JvmField
    var savedfillProgress = 50
    @JvmField
    var linesProgress = 50
    @JvmField
    var savedlinesProgress = 50

    private var mDefaultCropType = 1
    private var currentTabIsEffects = true

    /**
     * Library sketch id from the intent, or -1 when the picture did not come from the library. It
     * decides whether the section counts as free.
     */
    private var sketchId: Long = -1L

    // для обработки файла в файл асинхронно
    private val executorService = Executors.newCachedThreadPool()

    // размер кв. для поиска лица на фото
    private val faceSize = 300f

    // итоговый найденный квадрат вокруг лица на фото
    private var faceRectString = ""

    // размер, на который изначально главное изображение уменьшается
    private val inputSize = 450f

    // увеличенный размер квадрата вокруг лица
    private val extendedSize = 675f

    /**
     * Path of the last result slot written by storeSelectedResult.
     */
    private var resultPath: String? = ""

    /**
     * Layout state applied by updateButtonsVisibility. Set this field first, then call that
     * method.
     */
    private var buttonsVisibility = ButtonsVisibility.RETRY

    private var aiButtonsVisible = true

    private val sketcher = SketchifyUtils()

    /**
     * Bundle keys for the crop frame. onSaveInstanceState stores the edges as fractions of the
     * picture, and onCreate reads them back.
     */
    private var leftKey = "left"
    private var rightKey = "right"
    private var bottomKey = "bottom"
    private var topKey = "top"

    //// куча констант для обмена информацией между активити
    companion object {
        /** Copies the whole input to the output and closes both streams. */
        @JvmStatic
        fun copyFile(input: InputStream, output: OutputStream) {
            input.use { src -> output.use { dst -> src.copyTo(dst) } }
        }

        // путь к файлу-источнику
        const val EXTRA_FILEPATH = "filepath"

        // id изображения в медиа-агрегаторе
        const val EXTRA_IMAGEID = "image_content_id"

        const val EXTRA_TYPE = "dbType"

        // файлы-промежуточные для ai-аватарки
        const val FILENAME_PREP_ORIG = "tmpOrigOrig"
        const val FILENAME_PREP_ORIG_EXT = "tmpOrigOrigExt"
        const val FILENAME_PREP_BLUR = "tmpOrigBlur"
        const val FILENAME_PREP_BRIG = "tmpOrigBr"
        const val FILENAME_PREP_CONT = "tmpOrigContr"

        const val FILENAME_RES_SELECTED1 = "tmpRes1"
        const val FILENAME_RES_SELECTED2 = "tmpRes2"
        const val FILENAME_RES_SELECTED3 = "tmpRes3"

        const val PREFS_CROP_TYPE = "crop"

        /**
         * Copy one stream to another.
         * @param input InputStream to copy from.
         * @param output OutputStream to copy to.
         * @throws IOException Things can go wrong when streaming.
         */
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: FileOutputStream) {
            // Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the
            // caller owns both.
            val buffer = ByteArray(1024)
            var bytesRead: Int

            while (input.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
        }

        // какой из трёх слотов результата заполнять следующим
        private var lastselected = 1

        /**
         * Each of the four start methods goes through here, so every intent they build carries the
         * file path and the EditType ordinal that onCreate uses as an index.
         */
        private fun open(context: Context, filepath: String, type: EditType, sketchId: Long = -1L) {
            val intent = Intent(context, PictureEditActivity::class.java)
            intent.putExtra(EXTRA_FILEPATH, filepath)
            intent.putExtra(EXTRA_TYPE, type.ordinal)
            // The id is added only when it is real, so the default -1 read in onCreate stays the
            // marker for no sketch.
            if (sketchId != -1L) intent.putExtra("extra_sketch_id", sketchId)
            context.startActivity(intent)
        }

        /** Opens a photo taken for an AI portrait. */
        @JvmStatic
        fun start(context: Context, filepath: String) = open(context, filepath, EditType.AIPORTRAIT)

        /** Opens a photo to be sketchified. */
        @JvmStatic
        fun startSketch(context: Context, filepath: String) = open(context, filepath, EditType.PHOTO)

        /** Opens a library sketch saved at [filepath]. */
        @JvmStatic
        fun start(context: Context, filepath: String, sketchId: Long) =
            open(context, filepath, EditType.SKETCH, sketchId)

        /** Opens a sketch granted as a lesson reward. */
        @JvmStatic
        fun startActivityAsReward(context: Context, filepath: String, sketchId: Long) =
            open(context, filepath, EditType.SKETCH, sketchId)
    }

    /** Selects the AI model of [view] (one of the aiportrait buttons of [binding]). */
    fun selectAiModel(binding: ActivityPictureeditBinding, view: View?) {
        onTypeChangeListener?.onClick(view)
    }


    /**
     * The order of steps matters here. darkStatusBars is set before super.onCreate. The crop view
     * exists before the saved frame is applied to it. For the AI portrait, the type-change
     * listener is built before it is clicked to start the first model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // In night mode the status bar icons stay light; otherwise they are drawn dark.
        val inNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        darkStatusBars = !inNightMode
        super.onCreate(savedInstanceState)

        buyHelper = BillingManager(this)

        BaseApplication.appComponent.inject(this)

        sketchId = intent.getLongExtra("extra_sketch_id", -1L)

        val databaseHelper = DatabaseHelper.getReadInstance(this)

        val type = intent.getIntExtra(EXTRA_TYPE, -1)
        // The intent must come from open(), which stores a valid ordinal; the default -1 is not an
        // index into values(). For example, PHOTO_AR has ordinal 3.
        editType = EditType.values()[type]

        // Photos open as a sketch, while library sketches and AI portraits start with the
        // unprocessed picture.
        sketchType = when (editType) {
            EditType.PHOTO -> SketchType.SKETCHIFIED
            EditType.PHOTO_AR -> SketchType.SKETCHIFIED
            else -> SketchType.ORIGINAL
        }

        updateBackgroundColor()


        // Only library sketches can be free, and only when the database reports their section as
        // unlocked. Every other mode counts as not free.
        isFree = if (editType == EditType.SKETCH) {
            !databaseHelper.isSectionLocked(sketchId)
        } else {
            false
        }

        // The crop type preference is reset to 1 every time the activity is created.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREFS_CROP_TYPE, 1).apply()

        // The crop view starts hidden inside imageContainerCrop, and imageContainer shows its
        // cropped output.
        cropView = CropView(this)
        cropView!!.visibility = View.GONE
        binding.imageContainerCrop.addView(cropView)

        updateBackgroundColor()


        if (savedInstanceState != null) {
            // restore previous crop frame coordinates
            cropView?.let {
                // These are the fractions written by onSaveInstanceState. Missing keys fall back to
                // the full-picture defaults.
                it.leftPadding = savedInstanceState.getFloat(leftKey, 0f)
                it.rightPadding = savedInstanceState.getFloat(rightKey, 1f)
                it.bottomPadding = savedInstanceState.getFloat(bottomKey, 1f)
                it.topPadding = savedInstanceState.getFloat(topKey, 0f)
            }
        } else {
            // On a fresh start the frame covers the whole picture, from 0 to 1 on both axes.
            cropView?.let {
                it.leftPadding = 0f
                it.rightPadding = 1f
                it.bottomPadding = 1f
                it.topPadding = 0f
            }
        }

        // screen linear size

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // 24 dp are taken off the screen height. With density 2.75 that is 66 px, so a 2400 px
        // high screen gives a screenHeight of 2334. The crop view later gets 68% of this value.
        headerHeight = (24F * metrics.density).toInt() // dp to px
        screenHeight = metrics.heightPixels - headerHeight
        screenWidth = metrics.widthPixels

        val binding = this.binding

        binding.editIntensityButton.setSafeOnClickListener(ShowIntensityListener(this, binding))
        binding.editCropButton.setSafeOnClickListener(CropTabClickListener(binding, this))
        binding.pictureeditIntensity.bottomSheetDoneButton.setSafeOnClickListener(IntensityTabClickListener(this, binding))
        binding.pictureeditIntensity.bottomSheetCancelButton.setSafeOnClickListener(IntensityRestoreClickListener(this, binding))
        binding.editTabsChangepictureCrop.bottomSheetDoneButtonCrop.setSafeOnClickListener(CropApplyClickListener(binding, this))
        binding.editTabsChangepictureCrop.bottomSheetCancelButtonCrop.setSafeOnClickListener(CropCloseClickListener(binding, this))

        binding.editFlipButton.setSafeOnClickListener(FillToggleClick(this))

        binding.backButton.also { fab ->
            if (fab is FloatingActionButton) {
                fab.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }

        binding.pictureeditIntensity.fillSeekbar.setOnSeekBarChangeListener(FillSeekListener(this))
        binding.pictureeditIntensity.linesSeekbar.setOnSeekBarChangeListener(LinesSeekListener(this))

        binding.pictureeditIntensity.filterCheckbox.setSafeOnClickListener(ToggleFillLegacyClick(this, binding))

        binding.editOriginalButton.setSafeOnClickListener(ToggleSketchifyLegacyClick(this))

        // original aspect ratio
        binding.editTabsChangepictureCrop.editTabsChangepictureCropFree.setSafeOnClickListener(SetCropModeAction(this))
        // set crop type and aspect ratio constraints
        binding.editTabsChangepictureCrop.editTabsChangepictureCrop23.setSafeOnClickListener(CropMode5Listener(this))
        binding.editTabsChangepictureCrop.editTabsChangepictureCrop11.setSafeOnClickListener(CropMode3Listener(this))
        binding.editTabsChangepictureCrop.editTabsChangepictureCrop34.setSafeOnClickListener(CropMode4Listener(this))
        binding.editTabsChangepictureCrop.editTabsChangepictureCrop43.setSafeOnClickListener(CropMode2Listener(this))

        // On this device flag, the intensity and crop buttons are hidden.
        if (BaseApplication.isHaloMini) {
            binding.editIntensityButton.visibility = View.GONE
            binding.editCropButton.visibility = View.GONE
        }

        binding.drawScreen.visibility = View.VISIBLE
        // In AR photo mode, the draw button keeps its space in the layout but is invisible.
        if (editType == EditType.PHOTO_AR) {
            binding.drawScreen.visibility = View.INVISIBLE
        }
        binding.drawArText.visibility = View.VISIBLE
        binding.drawArText.setSafeOnClickListener(PurchaseCheckOffListener(this))


        binding.drawScreen.setSafeOnClickListener(PurchaseCheckOnListener(this))


        essl3Supported = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("essl3_supported", true)
        if (!essl3Supported) {
            binding.drawArText.visibility = View.INVISIBLE
        }

        // Only the photo modes keep the intensity and original buttons, because only they have a
        // sketch to adjust.
        if (editType == EditType.PHOTO || editType == EditType.PHOTO_AR) {
            // для фото все кнопки редактирования остаются
        } else {
            binding.editIntensityButton.visibility = View.GONE
            binding.editOriginalButton.visibility = View.GONE
        }
        if (editType == EditType.AIPORTRAIT) {
            // на этом экране по умолчанию страница эффектов
            currentTabIsEffects = true
            // Cached preprocessing and model outputs are looked up by file name alone, so files
            // left from an earlier portrait would otherwise be shown for this new one.
            clearTempFiles()

            // шаг 1. создаём нейросети для расчёта
            aiHelperComics = AiHelper(this, "v3.0.3-e1145-i450_net_G.tflite")
            aiHelperCartoon = AiHelper(this, "375_net_G.tflite")
            aiHelperAnime = AiHelper(this, "250_net_G.tflite")
            aiHelperBrush = AiHelper(this, "brush_v1002_03-85_G.tflite")
            currentAiHelper = aiHelperAnime

            prepType = PrepType.ORIGINAL_FACE

            binding.drawUsingContainer.visibility = View.INVISIBLE

            binding.aiportraitNotfoundButton.visibility = View.INVISIBLE
            binding.aiportraitNotfoundText.visibility = View.INVISIBLE
            binding.aiportraitNotfoundImage.visibility = View.INVISIBLE

            binding.aiportraitNotfoundButton.setSafeOnClickListener(NoOpViewClickListener)


            // The AI screen starts with only the draw container visible.
            buttonsVisibility = ButtonsVisibility.DRAW
            updateButtonsVisibility()


            binding.aiPortraitSuccess.setSafeOnClickListener(ModeCycleClickHandler(this))

            binding.aiPortraitRetry.setSafeOnClickListener(ResetViewClickHandler(this))

            binding.imageBlur.setSafeOnClickListener(BlurSelectClickHandler(binding))
            binding.imageOrig.setSafeOnClickListener(SelectOriginalClick(binding))
            binding.imageContrast.setSafeOnClickListener(SelectContrastClick(binding))
            binding.imageBright.setSafeOnClickListener(SelectBrightnessClick(binding))

            //// cкрываем превью вариантов обработки
            binding.imageBlur.visibility = View.INVISIBLE
            binding.imageOrig.visibility = View.INVISIBLE
            binding.imageContrast.visibility = View.INVISIBLE
            binding.imageBright.visibility = View.INVISIBLE

            // выбранные версии
            binding.imageBlurSel.visibility = View.INVISIBLE
            binding.imageOrigSel.visibility = View.INVISIBLE
            binding.imageContrastSel.visibility = View.INVISIBLE
            binding.imageBrightSel.visibility = View.INVISIBLE


            binding.aiportraitShare.setSafeOnClickListener(ShareClickListener(this))

            // при переключении эффектов выбираем нейросеть и запускаем пересчёт
            onTypeChangeListener = View.OnClickListener { view ->
                prepType = PrepType.ORIGINAL_FACE
                // All model buttons and their labels are unchecked first; then only the pair that
                // belongs to the clicked view is checked.
                binding.aiportraitButtonCheck.isChecked = false
                binding.aiportraitButtonModel1.isChecked = false
                binding.aiportraitButtonModel2.isChecked = false
                binding.aiportraitButtonModel3.isChecked = false
                binding.aiportraitButtonModel4.isChecked = false
                binding.aiPortraitOriginalText.isChecked = false
                binding.aiPortraitGlineText.isChecked = false
                binding.aiPortraitFinText.isChecked = false
                binding.aiPortraitAnimeText.isChecked = false
                binding.aiPortraitBrushText.isChecked = false
                // The previous model is closed (after its queued work) before another one is
                // chosen; choosing it again initializes it anew.
                currentAiHelper?.close()
                // Views are matched by reference against the binding's buttons. For example, a
                // click on aiportraitButtonModel2 selects aiHelperCartoon and checks the label
                // aiPortraitFinText.
                if (view == binding.aiportraitButtonOrig) {
                    currentAiHelper = null
                    binding.aiportraitButtonCheck.isChecked = true
                    binding.aiPortraitOriginalText.isChecked = true
                } else if (view == binding.aiportraitButtonModel1) {
                    currentAiHelper = aiHelperComics
                    binding.aiportraitButtonModel1.isChecked = true
                    binding.aiPortraitGlineText.isChecked = true
                } else if (view == binding.aiportraitButtonModel2) {
                    currentAiHelper = aiHelperCartoon
                    binding.aiportraitButtonModel2.isChecked = true
                    binding.aiPortraitFinText.isChecked = true
                } else if (view == binding.aiportraitButtonModel3) {
                    currentAiHelper = aiHelperAnime
                    binding.aiportraitButtonModel3.isChecked = true
                    binding.aiPortraitAnimeText.isChecked = true
                } else if (view == binding.aiportraitButtonModel4) {
                    currentAiHelper = aiHelperBrush
                    binding.aiportraitButtonModel4.isChecked = true
                    binding.aiPortraitBrushText.isChecked = true
                }
                // When Original is chosen, the source is decoded again as RGB_565 and shown
                // without any model.
                if (currentAiHelper == null) {
                    getAiBitmap(Bitmap.Config.RGB_565).addSuccessHandler { result -> showCroppedBitmap(result) }
                    return@OnClickListener
                }
                // After a failed face search, nothing runs. Otherwise the retry and success
                // buttons appear, and once the model is initialized, prepareAiImage starts the
                // chain of face detection, preprocessing and model run. A failed initialization
                // only hides the wait indicator.
                if (!isNotFound) {
                    buttonsVisibility = ButtonsVisibility.RETRY
                    updateButtonsVisibility()
                    currentAiHelper?.initialize()?.also {
                        it.addOnSuccessListener { prepareAiImage() }
                        it.addOnFailureListener { hideWait() }
                    }
                }
            }
            binding.aiportraitButtonOrig.setSafeOnClickListener(onTypeChangeListener)
            binding.aiportraitButtonModel1.setSafeOnClickListener(onTypeChangeListener)
            binding.aiportraitButtonModel2.setSafeOnClickListener(onTypeChangeListener)
            binding.aiportraitButtonModel3.setSafeOnClickListener(onTypeChangeListener)
            binding.aiportraitButtonModel4.setSafeOnClickListener(onTypeChangeListener)


            // контент пришёл из галереи
            val contentId = intent.getLongExtra(EXTRA_IMAGEID, -1L)

            if (contentId != -1L) {
                // A gallery image arrives as a MediaStore id and is turned into a content URI,
                // while a camera shot arrives as a file path. Both start with the brush model.
                fileUriAI = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentId)

                onTypeChangeListener?.onClick(binding.aiportraitButtonModel4)

            } else { // путь в файловой системе от камеры
                filepathAI = intent.getStringExtra(EXTRA_FILEPATH)
                onTypeChangeListener?.onClick(binding.aiportraitButtonModel4)

            }

            updateEditTabs()

        } else { // для всего, что не ИИ-портрет
            // The sketch modes accept either a path or a content URI string in the same extra. The
            // prefix check moves a URI into fileUri and leaves filepath null, so loadInputBitmap
            // decodes it with ImageDecoder.
            filepath = intent.getStringExtra(EXTRA_FILEPATH)
            if (filepath != null && filepath!!.startsWith("content://")) {
                fileUri = Uri.parse(filepath)
                filepath = null
            }
            currentTabIsEffects = false
        }

        if (editType != EditType.AIPORTRAIT) {
            // вёрстка ии-портрета нужна только для ии-портрета
            binding.aiportraitNotfoundImage.visibility = View.GONE
            binding.aiportraitNotfoundText.visibility = View.GONE
            binding.aiportraitNotfoundButton.visibility = View.GONE

            binding.aiPortraitTitle.visibility = View.GONE
            binding.aiPortraitRetry.visibility = View.GONE
            binding.aiPortraitSuccess.visibility = View.GONE

            binding.imageOrig.visibility = View.GONE
            binding.imageOrigSel.visibility = View.GONE
            binding.imageBlur.visibility = View.GONE
            binding.imageBlurSel.visibility = View.GONE
            binding.imageBright.visibility = View.GONE
            binding.imageBrightSel.visibility = View.GONE
            binding.imageContrast.visibility = View.GONE
            binding.imageContrastSel.visibility = View.GONE

            // The model buttons become invisible rather than gone, so they still take their space
            // in the layout.
            binding.aiportraitButtonOrig.visibility = View.INVISIBLE
            binding.aiportraitButtonModel1.visibility = View.INVISIBLE
            binding.aiportraitButtonModel2.visibility = View.INVISIBLE
            binding.aiportraitButtonModel3.visibility = View.INVISIBLE
            binding.aiportraitButtonModel4.visibility = View.INVISIBLE

            binding.aiportraitShare.visibility = View.GONE

            binding.pictureeditTabEdit.visibility = View.GONE
            binding.pictureeditTabEffects.visibility = View.GONE


            // Outside the AI portrait, the four label views name the edit tools instead of the
            // effects.
            binding.aiPortraitOriginalText.setText(R.string.sketcher_intensity_button_title)
            binding.aiPortraitAnimeText.setText(R.string.sketcher_crop_button_title)
            binding.aiPortraitFinText.setText(R.string.sketcher_flip_button_title)
            binding.aiPortraitGlineText.setText(R.string.sketcher_original_button_title)
            binding.aiPortraitBrushText.visibility = View.GONE

            // Library sketches have no intensity or original tool, so these two labels are hidden.
            if (editType == EditType.SKETCH) {
                binding.aiPortraitGlineText.visibility = View.INVISIBLE
                binding.aiPortraitOriginalText.visibility = View.INVISIBLE
            }
        }

        // Both tabs get listeners in every mode, although outside the AI portrait the tab views
        // are set to gone above.
        binding.pictureeditTabEdit.setSafeOnClickListener(DrawModeListener(this))
        binding.pictureeditTabEffects.setSafeOnClickListener(RetryModeListener(this))

        TimberLogger.logDebug("huaweiwhy","103")
    }

    /**
     * The wait indicator is hidden whenever any activity returns. For the one request code
     * checked, an error_text extra that is not empty is shown as a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideWait()
        if (requestCode == 23023 && data != null) {
            val errorText: CharSequence? = data.getStringExtra("error_text")
            if (errorText != null && errorText.length != 0) {
                Toast.makeText(applicationContext, errorText, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The native sketcher is destroyed after the base class. initSketchify asks
     * sketcher.isDestroyed() before initializing, because it can still be running on the pool at
     * this point.
     */
    override fun onDestroy() {
        super.onDestroy()

        sketcher.destroy2()
        buyHelper?.release()
        buyHelper = null
    }


    /**
     * A new picture for the same activity resets the face flag and both bitmaps and deletes the
     * cached files, so the next prepareAiImage searches for a face again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isNotFound = false
        // сразу очищаем битмапы обоих типов.
        aiImage = null
        aiImageFace = null
        clearTempFiles()
    }

    override fun onPause() {
        // The view lets go of its bitmap before sketchifyImage is recycled, so it never draws a
        // recycled bitmap.
        binding.imageContainer.setImageBitmap(null)
        sketchifyImage?.recycle()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (editType == EditType.AIPORTRAIT) {
            analyticsHelper.trackScreenView("ai_portrait")
        } else {
            analyticsHelper.trackScreenView("sketch_editor")
        }

        TimberLogger.logDebug("huaweiwhy","104")

        // The photo modes set up the sketcher on the pool every time the screen resumes.
        // refreshCropView then shows the cropped picture, or calls showSketchify if the crop view
        // has no picture yet. Library sketches only redraw through updateIntensityControls.
        if (editType == EditType.PHOTO || editType == EditType.PHOTO_AR) {

            showWait()

            // инициализируем sketcher в своём треде
            val silentTask = TaskCompleter<Bitmap?>()
            executorService.execute { initSketchify(silentTask) }

            silentTask.getTaskWrapper().addSuccessHandler {
                refreshCropView()
            }

        } else if (editType == EditType.SKETCH) {
            updateIntensityControls()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val cropView = cropView
        if (cropView != null && cropView.mCropRectObject != null) {
            val resRect = cropView.mCropRectObject?.mResRect
            val pictureRect = cropView.mCropRectObject?.mPictureRect
            if (resRect != null && pictureRect != null) {
                // Each edge is stored relative to the picture rectangle. For example, a picture
                // with left 100 and width 800 and a frame with left 300 gives 0.25, and a frame
                // right of 700 gives 0.75.
                outState.putFloat(leftKey, (resRect.left - pictureRect.left) * 1f / pictureRect.width())
                outState.putFloat(rightKey,(resRect.right - pictureRect.left) * 1f / pictureRect.width())
                outState.putFloat(bottomKey, (resRect.bottom - pictureRect.top) * 1f / pictureRect.height())
                outState.putFloat(topKey, (resRect.top - pictureRect.top) * 1f / pictureRect.height())
            }
        }
    }


    /**
     * A file path wins over a URI. Files are decoded as ARGB_8888, and URIs with the ImageDecoder
     * defaults. The result is null when neither is set or decoding fails.
     */
    private fun loadInputBitmap(): Bitmap? {
        val config = Bitmap.Config.ARGB_8888
        if (filepath != null) {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = config
            return try {
                BitmapFactory.decodeFile(filepath, options)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            }
        }
        if (fileUri != null) {
            // ImageDecoder.createSource with a ContentResolver needs API level 28.
            val source = ImageDecoder.createSource(contentResolver, fileUri!!)
            return try {
                ImageDecoder.decodeBitmap(source)
            } catch (e: ImageDecoder.DecodeException) {
                e.printStackTrace()
                TimberLogger.logThrowable("error", e)
                null
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                TimberLogger.logThrowable("error", e)
                null
            }
        }
        return null
    }


    /**
     * Runs on the executor. The input is written as a PNG into the cache and filepath is pointed
     * at that copy. The three shading images are copied from assets, and the sketcher is
     * initialized with the PNG. The task completes with null, which serves only as a signal that
     * the work ended. An init failure hides the wait indicator on the main thread.
     */
    internal fun initSketchify(task: TaskCompleter<Bitmap?>) {
        try {
            try {
                val bitmap: Bitmap? = loadInputBitmap()
                // initDone depends only on the decode, and showSketchify relies on it.
                initDone = bitmap != null
                val tmp: File = File(cacheDir.toString() + "/sketchify_tmp.png")
                try {
                    val fOut = FileOutputStream(tmp.path)
                    bitmap?.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        fOut
                    )
                    fOut.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                bitmap?.recycle()
                // From here on, filepath names the cached PNG, which takes precedence over fileUri
                // in loadInputBitmap.
                filepath = tmp.path

                File(cacheDir.path + File.separator + "temp.png")
                val dark: File = File(cacheDir.path + File.separator + "dark.jpg")
                val medium: File = File(cacheDir.path + File.separator + "medium.jpg")
                val light: File = File(cacheDir.path + File.separator + "light.jpg")
                // copy from assets to temporary folder
                copyAsset("dark.jpg", dark)
                copyAsset("medium.jpg", medium)
                copyAsset("light.jpg", light)

                // After onDestroy the sketcher must not be initialized. The task is completed
                // here, and the method returns before reaching the second setResult.
                if (sketcher.isDestroyed()) {
                    TimberLogger.logInfo("initSketchify", "Sketcher was destroyed, skipping initialization")
                    task.setResult(null)
                    return
                }
                val initSkIn: Boolean?
                val av = filepath
                initSkIn = if (av != null) {
                    sketcher.initSketcher(cacheDir, assets, av)
                } else {
                    null
                }
                // A null from initSketcher and a missing path both become a FileNotFoundException,
                // so the catch below handles them the same way.
                if (initSkIn == null) {
                    throw FileNotFoundException()
                }
            } catch (e: FileNotFoundException) {
                // The call is posted because this code runs on a pool thread and hideWait touches
                // views.
                mainHandler.post { hideWait() }
            }
        } catch (e: IllegalStateException) {
            TimberLogger.logThrowable("Activity was destroyed during initialization", e)
        }

        try {
            task.setResult(null)
        } catch (e: Exception) {
            TimberLogger.logThrowable("Failed to set result", e)
        }
    }

    /**
     * Existing files are kept as they are. After a failed copy the partial file is deleted, so the
     * next call tries again.
     */
    private fun copyAsset(asset: String, file: File) {
        if (file.exists()) {
            return
        }
        try {
            val inputStream: InputStream = assets.open(asset)
            copyFile(inputStream, FileOutputStream(file))
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
    }


    /**
     * Sketch route: when the input is decoded and the sketch view is chosen, ResketchifyCoroutine
     * recomputes the sketch while the wait indicator shows. Otherwise the plain input is decoded
     * and shown in the crop view.
     */
    fun showSketchify(force: Boolean) {
        if (initDone) {
            if (sketchType == SketchType.SKETCHIFIED) {
                // показываем ожидание до окончания расчёта
                showWait()

                lifecycleScope.launch { ResketchifyCoroutine(this@PictureEditActivity, force).run() }
                return
            }
        }


        sketchifyImage = loadInputBitmap()
        if (sketchifyImage != null) {
            showCroppedBitmap(sketchifyImage)
            refreshCropView()
        }
    }

    /**
     * RETRY places the success button in the right half, between guideline50ai and the parent end.
     * YES_ONLY centres it between guideline25 and guideline75. The constraints are cloned from the
     * current layout each time, so only those two connections change.
     */
    fun updateButtonsVisibility() {
        val b = binding
        when (buttonsVisibility) {
            ButtonsVisibility.GONE -> {
                b.aiPortraitTitle.visibility = View.INVISIBLE
                b.aiPortraitSuccess.visibility = View.INVISIBLE
                b.aiPortraitRetry.visibility = View.INVISIBLE
                b.drawUsingContainer.visibility = View.INVISIBLE
            }
            ButtonsVisibility.RETRY -> {
                b.aiPortraitTitle.visibility = View.VISIBLE
                b.aiPortraitSuccess.visibility = View.VISIBLE
                b.aiPortraitRetry.visibility = View.VISIBLE
                b.drawUsingContainer.visibility = View.INVISIBLE
                val c = ConstraintSet()
                val parent = (b.aiPortraitSuccess.parent as ConstraintLayout).also { c.clone(it)  }
                c.connect(b.aiPortraitSuccess.id, ConstraintSet.START, b.guideline50ai.id, ConstraintSet.END)
                c.connect(b.aiPortraitSuccess.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                c.applyTo(parent)
            }
            ButtonsVisibility.YES_ONLY -> {
                b.aiPortraitTitle.visibility = View.VISIBLE
                b.aiPortraitSuccess.visibility = View.VISIBLE
                b.aiPortraitRetry.visibility = View.INVISIBLE
                b.drawUsingContainer.visibility = View.INVISIBLE
                val c = ConstraintSet()
                val parent = (b.aiPortraitSuccess.parent as ConstraintLayout).also { c.clone(it) }
                c.connect(b.aiPortraitSuccess.id, ConstraintSet.START, b.guideline25.id, ConstraintSet.END)
                c.connect(b.aiPortraitSuccess.id, ConstraintSet.END, b.guideline75.id, ConstraintSet.START)
                c.applyTo(parent)
            }
            ButtonsVisibility.DRAW -> {
                // работают только рисовалка и кнопка "нарисовать"
                b.drawUsingContainer.visibility = View.VISIBLE
                b.aiPortraitTitle.visibility = View.INVISIBLE
                b.aiPortraitSuccess.visibility = View.INVISIBLE
                b.aiPortraitRetry.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Decodes the AI source on the pool, trying the path before the URI. The task gets null when
     * neither is set or when decoding throws an IOException. URI images are decoded into sRGB and
     * copied into the requested config as an immutable bitmap. For example, the original button
     * asks for RGB_565, and flipping asks for ARGB_8888.
     */
    fun getAiBitmap(config: Bitmap.Config): TaskWrapper<Bitmap?> {
        val task = TaskCompleter<Bitmap?>()
        executorService.execute {
            if (filepathAI != null) {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = config
                task.setResult(BitmapFactory.decodeFile(filepathAI, options))
            } else if (fileUriAI != null) {
                val source = ImageDecoder.createSource(contentResolver, fileUriAI!!)
                val input = try {
                    ImageDecoder.decodeBitmap(source) { decoder, _, _ -> decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB)) }
                } catch (e: IOException) {
                    TimberLogger.logThrowable("error", e)
                    null
                }

                task.setResult(input?.copy(config, false))
            } else {
                task.setResult(null)
            }
        }
        return task.getTaskWrapper()
    }

    fun updateBackgroundColor() {
        // Sketches are shown on white and other pictures on pictureedit_background. The crop
        // surface gets the same colour, so its margins match.
        val backgroundId = if (sketchType == SketchType.SKETCHIFIED) {
            ContextCompat.getColor(this, R.color.white)
        } else {
            ContextCompat.getColor(this, R.color.pictureedit_background)
        }
        binding.imageContainerCrop.setBackgroundColor(backgroundId)
        binding.imageContainer.setBackgroundColor(backgroundId)
        cropView?.setSurfaceFillColor(backgroundId)
    }

    // показать вёрстку для текущих настроек карандаша
    fun updateIntensityControls() {
        // First redraws the picture for the current type, then sets the controls. The lines
        // seekbar and the fill checkbox are enabled only for a sketch, and the fill seekbar only
        // when fill is also on. Disabled controls are shown at 30% opacity.
        when (sketchType) {
            SketchType.ORIGINAL -> {
                val bitmap = loadInputBitmap()
                sketchifyImage = bitmap
                if (bitmap != null) {
                    showCroppedBitmap(bitmap)
                    refreshCropView()
                }
            }
            SketchType.SKETCHIFIED -> showSketchify(true)

        }

        val b = binding

        b.pictureeditIntensity.linesSeekbar.isEnabled = sketchType == SketchType.SKETCHIFIED
        b.pictureeditIntensity.linesSeekbar.alpha = if (sketchType == SketchType.SKETCHIFIED) 1f else 0.3f
        b.pictureeditIntensity.filterCheckbox.isEnabled = sketchType == SketchType.SKETCHIFIED
        b.pictureeditIntensity.filterCheckbox.alpha = if (sketchType == SketchType.SKETCHIFIED) 1f else 0.3f
        b.pictureeditIntensity.fillSeekbar.isEnabled = fill && sketchType == SketchType.SKETCHIFIED
        b.pictureeditIntensity.fillSeekbar.alpha = if (fill && sketchType == SketchType.SKETCHIFIED) 1f else 0.3f
        b.editIntensityButton.alpha = if (sketchType == SketchType.SKETCHIFIED) 1f else 0.3f
    }


    // показываем обрезанную картинку из cropView в основном контейнере
    fun refreshCropView() {
        // The work is posted to mainHandler, so it runs on the main thread whichever thread calls.
        // Without a picture in the crop view, it falls back to showSketchify(true), which loads
        // one. With a picture, it shows croppedBitmap, mirrored when isFlipped is set. An error
        // toast appears when there is no crop view or no cropped bitmap.
        if (cropView != null) {
            mainHandler.post {
                val cropView = this.cropView
                if (cropView?.mMainBitmap == null) {
                    showSketchify(true)
                    return@post
                }
                var bitmap = cropView.croppedBitmap
                if (bitmap != null) {
                    if (isFlipped) {
                        val matrix = Matrix()
                        matrix.setScale(-1f, 1f)
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    }
                    binding.imageContainer.setImageBitmap(bitmap)
                    return@post
                }
                Toast.makeText(applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    fun getAIImage(): Bitmap? {
        return aiImage
    }

    fun getAIImageFace(): Bitmap? {
        return aiImageFace
    }

    fun getCropView(): CropView? {
        return cropView
    }

    fun getCurrentAiHelper(): AiHelper? {
        return currentAiHelper
    }

    fun getFileUriAI(): Uri? {
        return fileUriAI
    }

    fun getFilepathAI(): String? {
        return filepathAI
    }

    fun getSketcher(): SketchifyUtils {
        return sketcher
    }

    fun getSketchifyImage(): Bitmap? {
        return sketchifyImage
    }

    fun getEditType(): EditType {
        return editType
    }

    fun getDefaultCropType(): Int {
        return mDefaultCropType
    }

    fun getPrepType(): PrepType {
        return prepType
    }

    fun getResultPath(): String? {
        return resultPath
    }

    fun getSketchType(): SketchType {
        return sketchType
    }


    fun setButtonsVisibility(buttonsVisibility: ButtonsVisibility) {
        this.buttonsVisibility = buttonsVisibility
    }

    fun setCropType(cropType: Int) {
        cropView?.setCropType(cropType)
    }

    fun setCurrentTabIsEffects(currentTabIsEffects: Boolean) {
        this.currentTabIsEffects = currentTabIsEffects
    }

    /**
     * Acts only when the state changes. In the AI portrait with a model, the cached result for the
     * current prepType is decoded again; without a model, the source is reloaded. Other modes
     * mirror sketchifyImage.
     */
    fun setFlipped(x: Boolean) {
        if (isFlipped != x) {
            isFlipped = x
            if (editType == EditType.AIPORTRAIT) {
                if (currentAiHelper == null) {
                    getAiBitmap(Bitmap.Config.ARGB_8888).addSuccessHandler { res -> applyFlip(res, x) }
                } else {
                    val slot = getResultSlotName(prepType)
                    val bitmap = BitmapFactory.decodeFile(getTempFile(slot).path)
                    applyFlip(bitmap, x)
                }
            } else { // в остальных режимах просто отзеркаливаем предыдущий битмап
                applyFlip(sketchifyImage, x)
            }
        }
    }

    /**
     * With true, a mirrored copy goes into the crop view, and a null bitmap stays null. With
     * false, the given bitmap goes in unchanged, but only if it exists and is not recycled. Both
     * cases then set the view's scaleX and redraw through refreshCropView.
     */
    private fun applyFlip(bitmap: Bitmap?, x: Boolean) {
        if (x) {
            if (cropView != null) {
                val flipped = if (bitmap != null) {
                    flipBitmapHorizontal(bitmap)
                } else {
                    null
                }

                cropView!!.setMainBitmap(screenWidth, (screenHeight * .68f).toInt(), flipped)
            }
        } else {
            if (bitmap != null && !bitmap.isRecycled) {
                if (cropView != null) {
                    cropView!!.setMainBitmap(screenWidth, (screenHeight * .68f).toInt(), bitmap)
                }
            }
        }
        binding.imageContainer.scaleX = if (x) -1f else 1f
        refreshCropView()
    }

    /**
     * Flip a bitmap horizontally
     *
     * @param bitmap the bitmap to be flipped
     * @return the flipped bitmap
     */
    fun flipBitmapHorizontal(bitmap: Bitmap): Bitmap {
        // Bitmap.createBitmap moves the mapped area back to the origin, so the copy has the same
        // size as the input whatever the pivot.
        val matrix = Matrix()
        matrix.postScale(-1f, 1f, (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun setDefaultCropType(defaultCropType: Int) {
        mDefaultCropType = defaultCropType
    }

    fun setPrepType(prepType: PrepType) {
        this.prepType = prepType
    }

    fun markNotFound() {
        isNotFound = true
    }

    fun setResultPath(resultPath: String?) {
        this.resultPath = resultPath
    }

    fun setSketchType(sketchType: SketchType) {
        this.sketchType = sketchType
    }

    /**
     * Only the AI portrait has these tabs. Leaving the effects tab first stores the current model
     * result in the next of the three slots. It then hides the model buttons and reuses two labels
     * for flip and crop.
     */
    fun updateEditTabs() {
        if (editType != EditType.AIPORTRAIT) return

        if (currentTabIsEffects) {
            binding.aiportraitButtonOrig.visibility = View.VISIBLE
            binding.aiportraitButtonImage.visibility = View.VISIBLE

            binding.aiportraitButtonCheck.visibility = View.VISIBLE

            binding.aiportraitButtonModel1.visibility = View.VISIBLE
            binding.aiportraitButtonModel2.visibility = View.VISIBLE
            binding.aiportraitButtonModel3.visibility = View.VISIBLE
            binding.aiportraitButtonModel4.visibility = View.VISIBLE
            binding.aiPortraitOriginalText.setText(R.string.portrait_effect_original_title)
            binding.aiPortraitGlineText.setText(R.string.portrait_effect_sketch_title)
            binding.aiPortraitAnimeText.setText(R.string.portrait_effect_anime_title)
            binding.aiPortraitFinText.setText(R.string.portrait_effect_cartoon_title)
            binding.aiPortraitBrushText.setText(R.string.portrait_effect_brush_title)

            binding.aiPortraitGlineText.visibility = View.VISIBLE
            binding.aiPortraitOriginalText.visibility = View.VISIBLE
            binding.aiPortraitBrushText.visibility = View.VISIBLE

        } else {
            storeSelectedResult()

            buttonsVisibility = ButtonsVisibility.DRAW
            updateButtonsVisibility()
            binding.aiportraitButtonOrig.visibility = View.INVISIBLE
            binding.aiportraitButtonImage.visibility = View.INVISIBLE

            binding.aiportraitButtonCheck.visibility = View.INVISIBLE

            binding.aiportraitButtonModel1.visibility = View.INVISIBLE
            binding.aiportraitButtonModel2.visibility = View.INVISIBLE
            binding.aiportraitButtonModel3.visibility = View.INVISIBLE
            binding.aiportraitButtonModel4.visibility = View.INVISIBLE

            binding.aiPortraitOriginalText.visibility = View.INVISIBLE


            binding.aiPortraitFinText.setText(R.string.sketcher_flip_button_title)
            binding.aiPortraitFinText.isChecked = false

            binding.aiPortraitAnimeText.isChecked = false
            binding.aiPortraitAnimeText.setText(R.string.sketcher_crop_button_title)

            binding.aiPortraitGlineText.visibility = View.INVISIBLE
            binding.aiPortraitBrushText.visibility = View.INVISIBLE
        }

        // The two tab views always hold opposite checked states.
        binding.pictureeditTabEdit.isChecked = !currentTabIsEffects
        binding.pictureeditTabEffects.isChecked = currentTabIsEffects
    }

    fun isCurrentTabEffects(): Boolean {
        return currentTabIsEffects
    }

    fun isFlipped(): Boolean {
        return isFlipped
    }

    fun isFree(): Boolean {
        return isFree
    }

    fun isNotFound(): Boolean {
        return isNotFound
    }

    fun isInitDoneValue(): Boolean {
        return initDone
    }

    /**
     * The store's purchases decide (see [refreshPurchase]): saved when bought or free, otherwise
     * the paywall opens. Without a billing manager nothing is saved and no paywall is shown.
     */
    fun checkPremiumAndSave(share: Boolean) = refreshPurchase(share)

    /** Reloads the store's purchases; [PictureEditPaywallListener] continues with the on-screen choice. */
    fun refreshPurchase(onScreen: Boolean) {
        showWait()
        val billingHelper = buyHelper
        if (billingHelper != null) {
            billingHelper.loadPurchasedItems(PictureEditPaywallListener(this, onScreen))
        } else {
            hideWait()
        }
    }

    /**
     * The analytics screen label is sketch when the intent has a sketch id, ai_portrait for the
     * portrait, and upload otherwise. licensed is true only for the photo modes. The saving runs
     * in lifecycleScope, so it is cancelled with the activity.
     */
    fun saveResult(share: Boolean) {

        val licensed = editType == EditType.PHOTO || editType == EditType.PHOTO_AR

        val sketchId = intent.getLongExtra("extra_sketch_id", -1L)
        val screen = when {
            sketchId != -1L -> "sketch"
            editType == EditType.AIPORTRAIT -> "ai_portrait"
            else -> "upload"
        }
        lifecycleScope.launch {
            OpenCameraActivityCoroutine(this@PictureEditActivity, screen, share, licensed, sketchId).run()
        }
    }

    // сохраняет картинку в png-файл; для оригинала и кропа без стилизации
    fun saveSketchToFile(file: File, callback: (Boolean) -> Unit) {
        // For sketch types, the native sketcher writes the sketch with the current thresholds; the
        // file is then decoded, mirrored if needed and written again as a premultiplied PNG with
        // alpha. When cropped, the sketch goes through a temporary file and the crop view, so only
        // the frame is kept. The original type saves the source, mirrored and cropped the same
        // way, and a library sketch is converted by toBlueSketch first.
        if (sketchType != SketchType.ORIGINAL) {
            val path = if (cropped) filesDir.path + "/forcrop_temp.png" else file.path
            sketcher.saveSketch(path, linesThresh.toDouble(), fillThresh.toDouble(), fill, this)
            try {
                if (cropped) {
                    BitmapFactory.Options().inPremultiplied = true
                    // The temporary file becomes the crop view's main bitmap, so croppedBitmap
                    // applies the current frame to the sketch rather than to the picture on
                    // screen.
                    var source = BitmapFactory.decodeFile(filesDir.path + "/forcrop_temp.png")
                    if (isFlipped) {
                        source = flipBitmapHorizontal(source!!)
                    }
                    val stream = FileOutputStream(file.path)
                    if (cropView == null) {
                        stream.close()
                        callback(false)
                        return
                    }
                    val cropView = cropView
                    if (cropView != null && (cropView.mMainBitmap == null || cropView.currentBitmap == null)) {
                        stream.close()
                        callback(false)
                        return
                    }
                    val cropView1 = this.cropView
                    if (cropView1 != null && source != null) {
                        cropView1.mMainBitmap = source
                    }
                    val croppedBitmap = cropView1?.croppedBitmap
                    if (croppedBitmap != null) {
                        croppedBitmap.setHasAlpha(true)
                        croppedBitmap.setHasAlpha(true)
                        croppedBitmap.isPremultiplied = true
                        croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                    stream.close()
                } else {
                    // The file is decoded completely before FileOutputStream truncates the same
                    // path to rewrite it.
                    val options = BitmapFactory.Options()
                    options.inPremultiplied = true
                    var source = BitmapFactory.decodeFile(path, options)
                    if (isFlipped) {
                        source = flipBitmapHorizontal(source!!)
                    }
                    val stream = FileOutputStream(file.path)
                    source?.setHasAlpha(true)
                    source?.isPremultiplied = true
                    source?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                }
                callback(true)
                return
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                callback(false)
                return
            }
        }
        // The source is decoded again rather than taken from sketchifyImage, which onPause
        // recycles.
        val source: Bitmap? = if (isFlipped) {
            loadInputBitmap()?.let { flipBitmapHorizontal(it) }
        } else {
            loadInputBitmap()
        }
        if (cropped) {
            val cropView = cropView
            if (cropView != null && source != null) {
                cropView.mMainBitmap = source
            }
        }
        val bitmap: Bitmap? = if (cropped) {
            cropView?.croppedBitmap
        } else {
            source
        }
        if (bitmap != null) {
            try {
                val stream = FileOutputStream(file.path)
                // For a library sketch only the written copy is converted; sketchifyImage keeps
                // the unconverted bitmap.
                bitmap.setHasAlpha(true)
                (if (editType == EditType.SKETCH) toBlueSketch(bitmap) else bitmap)
                    .compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                callback(false)
                return
            }
            sketchifyImage = bitmap
        } else {
            callback(false)
        }
        callback(true)
    }

    /**
     * Runs the native conversion on OpenCV Mats. bitmapToMat fills the Mat in RGBA order, but
     * imwrite expects BGRA, so the channels are swapped before writing. The result goes through a
     * PNG in the cache and is decoded back as a Bitmap.
     */
    fun toBlueSketch(bitmap: Bitmap): Bitmap {
        // Transparent areas become white paper, not lines.
        val prepared = SketchifyUtils.flattenOnWhite(bitmap)
        val matType = org.opencv.core.CvType.CV_8UC4
        val source = Mat(prepared.height, prepared.width, matType)
        val result = Mat(prepared.height, prepared.width, matType)
        Utils.bitmapToMat(prepared, source)
        sketcher.convertSketch(source.nativeObj, result.nativeObj)
        Imgproc.cvtColor(result, result, Imgproc.COLOR_RGBA2BGRA)
        val path = File(cacheDir, "temp_blue_sketch.png").path
        Imgcodecs.imwrite(path, result)
        return BitmapFactory.decodeFile(path)
    }

    /**
     * Works like a radio group over the five crop choices: every Checkable child of each choice is
     * unchecked, then the children of the clicked view are checked.
     */
    fun checkCropRect(view: View) {
        val crop = binding.editTabsChangepictureCrop
        setChildrenChecked(crop.editTabsChangepictureCrop23, false)
        setChildrenChecked(crop.editTabsChangepictureCrop11, false)
        setChildrenChecked(crop.editTabsChangepictureCrop34, false)
        setChildrenChecked(crop.editTabsChangepictureCrop43, false)
        setChildrenChecked(crop.editTabsChangepictureCropFree, false)
        setChildrenChecked(view, true)
    }

    /**
     * Logs the flip and frame state before and after storeOrRestoreCrop(b), then sets crop type 0.
     */
    fun flipTest(b: Boolean) {
        val cropView = cropView
        if (cropView != null) {
            val bo: Boolean = isFlipped
            val s: Float = binding.imageContainer.scaleX
            TimberLogger.logDebug("flipTest before crop", "isFlipped:$bo scaleX:$s " +
                    "${cropView.mCropRectObject?.reverse} ${cropView.mSavedCropRectObject?.reverse} " +
                    "${cropView.mCropRectObject?.mResRect?.left}")
            cropView.storeOrRestoreCrop(b)
            val b1: Boolean = isFlipped
            val s1: Float = binding.imageContainer.scaleX
            TimberLogger.logDebug("flipTest after crop", "isFlipped:$b1 scaleX:$s1 " +
                    "${cropView.mCropRectObject?.reverse} ${cropView.mSavedCropRectObject?.reverse} " +
                    "${cropView.mCropRectObject?.mResRect?.left}")

            cropView.setCropType(0)
        }
    }

    /**
     * All cached AI files and result slots live at <filesDir>/<name>.png; the name is passed
     * without an extension.
     */
    fun getTempFile(filename: String): File {
        return File(filesDir.path + "/" + filename + ".png")
    }


    private fun clearTempFiles() {
        // удаляем все промежуточные файлы и результаты для всех моделей
        val prepTypes = listOf(FILENAME_PREP_BLUR, FILENAME_PREP_BRIG, FILENAME_PREP_CONT, FILENAME_PREP_ORIG_EXT, FILENAME_PREP_ORIG, FILENAME_RES_SELECTED1, FILENAME_RES_SELECTED2, FILENAME_RES_SELECTED3)
        for (p in prepTypes) {
            val f = getTempFile(p)
            if (f.exists()) {
                f.delete()
            }
        }
        // The 16 combinations build the same tmpRes<type><model> names as getResultSlotName, so
        // every model result is removed.
        val types = listOf<String>("Blur", "Contr", "Orig", "Brig")
        val effects = listOf<String>("Anime", "Brush", "Cart", "Comic")
        for (t in types) {
            for (e in effects) {
                val f = getTempFile("tmpRes" + t + e)
                if (f.exists()) {
                    f.delete()
                }
            }
        }
    }

    /**
     * Puts the bitmap into the crop view at full width and 68% of screenHeight, for example 1080
     * by 1587 for a screenHeight of 2334. setFlipped(false) acts only when the picture was
     * mirrored; in that case it reloads an unmirrored picture and resets the view's scaleX.
     */
    fun showCroppedBitmap(bitmap: Bitmap?) {
        cropView!!.setMainBitmap(screenWidth, (screenHeight * .68f).toInt(), bitmap)

        setFlipped(false)
    }


    /**
     * Builds the cache name from the preprocessing and the model. For example, BLUR with the brush
     * model gives tmpResBlurBrush. ALL takes the type from whichever preview is selected. The
     * original choice has no model, so the model part is empty.
     */
    fun getResultSlotName(prepType: PrepType): String {
        var type = ""
        when (prepType) {
            PrepType.ORIGINAL_FACE -> type = "Orig"
            PrepType.BLUR -> type = "Blur"
            PrepType.CONTRAST -> type = "Contr"
            PrepType.BRIGHT -> type = "Brig"
            PrepType.ALL -> {
                if (binding.imageBlurSel.isChecked) {
                    type = "Blur"
                } else if (binding.imageOrigSel.isChecked) {
                    type = "Orig"
                } else if (binding.imageBrightSel.isChecked) {
                    type = "Brig"
                } else if (binding.imageContrastSel.isChecked) {
                    type = "Contr"
                }
            }
        }
        var model = ""
        if (currentAiHelper === aiHelperAnime) {
            model = "Anime"
        } else if (currentAiHelper === aiHelperBrush) {
            model = "Brush"
        } else if (currentAiHelper === aiHelperCartoon) {
            model = "Cart"
        } else if (currentAiHelper === aiHelperComics) {
            model = "Comic"
        }

        return "tmpRes$type$model"
    }

    // копирует текущий результат в один из трёх слотов по кругу
    fun storeSelectedResult() {
        val bitmap = BitmapFactory.decodeFile(getTempFile(getResultSlotName(prepType)).path)
        if (bitmap != null) {
            // Copies the current result into tmpRes1, tmpRes2 or tmpRes3 in turn. lastselected
            // lives in the companion object, so the rotation carries on across activity instances
            // and wraps from 3 back to 1. Nothing is stored when no cached result exists.
            val selected = lastselected
            val slot = when (selected) {
                1 -> FILENAME_RES_SELECTED1
                2 -> FILENAME_RES_SELECTED2
                3 -> FILENAME_RES_SELECTED3
                else -> null
            }
            lastselected = selected + 1
            if (lastselected == 4) {
                lastselected = 1
            }
            if (slot != null) {
                // resultPath changes only after the file has been written.
                saveResultSlot(slot, bitmap).addSuccessHandler { path -> resultPath = path }
            }
        }
    }

    fun saveResultSlot(tmp: String, bitmap: Bitmap?): TaskWrapper<String?> {
        // The compress call runs later on a pool thread, so the caller must not recycle the bitmap
        // until the task finishes.
        val task = TaskCompleter<String?>()
        executorService.execute {
            // Written to <filesDir>/<tmp>.png, replacing an earlier file of that name. Without a
            // usable bitmap, or when writing fails, the task fails and no path is handed on.
            val imgPath = getTempFile(tmp).path
            if (bitmap == null || bitmap.isRecycled) {
                task.trySetError(IllegalStateException("no bitmap to save as $tmp"))
            } else {
                try {
                    FileOutputStream(imgPath).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    task.setResult(imgPath)
                } catch (ex: IOException) {
                    task.setError(ex)
                }
            }
        }
        return task.getTaskWrapper()
    }

    // ищет лицо на фото (режим 2 подготовки: FaceDetectionTask); результат: лицо или null
    @Suppress("UNCHECKED_CAST")
    fun startPrepProcess(bitmap: Bitmap?): TaskWrapper<FaceDetector.Face?> {
        // The task is created untyped and its wrapper is cast, so handlers receive whatever
        // FaceDetectionTask sets.
        val task = TaskCompleter<Any?>()
        executorService.execute(FaceDetectionTask(bitmap, task, 2))
        return task.getTaskWrapper() as TaskWrapper<FaceDetector.Face?>
    }

    // квадрат с запасом вокруг лица (голова и плечи) для кнопки оригинала: восемь расстояний между глазами, в пределах фото
    fun cropFaceBitmapBig(face: FaceDetector.Face?, bitmap: Bitmap?): Bitmap? {
        // For example, eyes 50 px apart give a 400 px square. With the midpoint at (100, 300) in a
        // 1000 by 800 photo, left becomes -100 and is moved to 0, and top is 100. In a photo
        // smaller than the square, the square shrinks to the shorter side.
        if (face == null || bitmap == null) return null
        val midPoint = PointF(0f, 0f)
        face.getMidPoint(midPoint)
        val size = minOf((face.eyesDistance() * 8f).roundToInt(), bitmap.width, bitmap.height)
        val left = (midPoint.x - size / 2f).roundToInt().coerceIn(0, bitmap.width - size)
        val top = (midPoint.y - size / 2f).roundToInt().coerceIn(0, bitmap.height - size)
        return Bitmap.createBitmap(bitmap, left, top, size, size)
    }

    // вырезает квадрат вокруг найденного лица и масштабирует его к рабочему размеру
    fun cropFace(face: FaceDetector.Face?, bitmap: Bitmap?, extended: Boolean): Bitmap? {
        // Faces with a confidence of 0.5 or less are dropped. The square in the photo is four eye
        // distances wide and is scaled to map onto faceSize (300). For example, eyes 50 apart give
        // faceWidth 100, a 200 px square and a scale of 1.5. With targetSize 450 the offset is
        // 150, so the output covers 300 photo pixels. The midpoint lands at x 225, the centre, and
        // at y 285, moved down by the 40 px top shift.
        if (face != null && face.confidence() > 0.5f && bitmap != null) {
            val midPoint = PointF(0f, 0f)
            face.getMidPoint(midPoint)
            val two = 2f
            val faceWidth = face.eyesDistance() * two
            val matrix = Matrix()
            val cropSize = (two * faceWidth).roundToInt()
            val targetSize = if (extended) extendedSize else inputSize
            val cropSizeF = cropSize.toFloat()
            val scale = faceSize / cropSizeF
            matrix.preScale(scale, scale, 0f, 0f)
            val scaledWidth = faceWidth * targetSize
            val offset = scaledWidth / faceSize
            val top = midPoint.y - offset
            val topShift = cropSizeF * 0.2f
            matrix.postTranslate(-((midPoint.x - offset) * scale), -((top - topShift) * scale))
            val width = targetSize.roundToInt()
            val height = targetSize.roundToInt()
            val config = Bitmap.Config.ARGB_8888
            val result = Bitmap.createBitmap(width, height, config).copy(config, true)
            Canvas(result).drawBitmap(bitmap, matrix, Paint())
            if (extended) {
                val rectOffset = scaledWidth / faceSize
                val centerX = rectOffset * scale
                val centerY = (rectOffset + topShift) * scale
                // Only for the extended crop: a box in output pixels around the midpoint, 150 wide
                // and 170 high. With the numbers above at size 675, the offset is 225 and the
                // centre is (337.5, 397.5), which gives 262.5, 362.5, 412.5, 532.5. It is sent in
                // every feedback label.
                faceRectString = (centerX - 75f).toString() + "," + (centerY - 35f) + "," + (centerX + 75f) + "," + (centerY + 135f)
            }
            // Returned as an immutable copy.
            return result.copy(config, false)
        }
        return null
    }

    fun showPrepResult(bitmap: Bitmap?) {
        val binding = binding
        // With ALL, the four cached results of the current model replace the main image as
        // previews, the brightness preview is preselected, and only the success button remains.
        // Missing files give empty previews. Any other type hands the bitmap to processAiResult
        // and restores the single image with the retry and success buttons.
        if (prepType == PrepType.ALL) {
            binding.imageOrig.setImageBitmap(BitmapFactory.decodeFile(getTempFile(getResultSlotName(PrepType.ORIGINAL_FACE)).path))
            binding.imageBlur.setImageBitmap(BitmapFactory.decodeFile(getTempFile(getResultSlotName(PrepType.BLUR)).path))
            binding.imageBright.setImageBitmap(BitmapFactory.decodeFile(getTempFile(getResultSlotName(PrepType.BRIGHT)).path))
            binding.imageContrast.setImageBitmap(BitmapFactory.decodeFile(getTempFile(getResultSlotName(PrepType.CONTRAST)).path))
            binding.imageBlur.visibility = View.VISIBLE
            binding.imageOrig.visibility = View.VISIBLE
            binding.imageContrast.visibility = View.VISIBLE
            binding.imageBright.visibility = View.VISIBLE
            binding.imageBlurSel.visibility = View.VISIBLE
            binding.imageOrigSel.visibility = View.VISIBLE
            binding.imageContrastSel.visibility = View.VISIBLE
            binding.imageBrightSel.visibility = View.VISIBLE
            binding.imageContainer.visibility = View.INVISIBLE
            binding.aiPortraitTitle.setText(R.string.portrait_sketcher_doyoulike_title)
            binding.aiPortraitRetry.visibility = View.INVISIBLE
            binding.imageBrightSel.isChecked = true
            binding.imageBlurSel.isChecked = false
            binding.imageOrigSel.isChecked = false
            binding.imageContrastSel.isChecked = false
            buttonsVisibility = ButtonsVisibility.YES_ONLY
            updateButtonsVisibility()
            return
        }
        processAiResult(bitmap)
        binding.imageBlur.visibility = View.INVISIBLE
        binding.imageOrig.visibility = View.INVISIBLE
        binding.imageContrast.visibility = View.INVISIBLE
        binding.imageBright.visibility = View.INVISIBLE
        binding.imageBlurSel.visibility = View.INVISIBLE
        binding.imageOrigSel.visibility = View.INVISIBLE
        binding.imageContrastSel.visibility = View.INVISIBLE
        binding.imageBrightSel.visibility = View.INVISIBLE
        binding.imageContainer.visibility = View.VISIBLE
        binding.aiPortraitTitle.setText(R.string.portrait_sketcher_doyoulike_title)
        buttonsVisibility = ButtonsVisibility.RETRY
        updateButtonsVisibility()
    }

    fun setAIImage(bitmap: Bitmap?) {
        aiImage = bitmap
    }

    fun setAIImageFace(bitmap: Bitmap?) {
        aiImageFace = bitmap
    }

    fun setSketchifyImage(bitmap: Bitmap?) {
        sketchifyImage = bitmap
    }

    fun setAITimeBright(aiTimeBright: Long?) {
        this.aiTimeBright = aiTimeBright
    }

    fun setAITimeContrast(aiTimeContr: Long?) {
        this.aiTimeContr = aiTimeContr
    }

    fun setAITimeOrig(aiTimeOrig: Long?) {
        this.aiTimeOrig = aiTimeOrig
    }

    fun markCropped() {
        cropped = true
    }

    fun clearFileUri() {
        fileUri = null
    }

    fun setFilepath(filepath: String?) {
        this.filepath = filepath
    }

    fun setAITimeBlur(aiTimeBlur: Long?) {
        this.aiTimeBlur = aiTimeBlur
    }


    // готовим вход для нейросети с выбранной предобработкой лица
    fun prepareAiImage() {
        // Until a face bitmap exists, the whole source image is shown and the face is looked for in it
        // (FaceDetectedHandler hides the wait and comes back here with the face).
        if (aiImageFace == null) {
            showWait()
            getAiBitmap(Bitmap.Config.RGB_565).addSuccessHandler { result -> showCroppedBitmap(result); FaceDetectStarter(this)(result) }
            return
        }
        // With a face present, ORIGINAL_FACE hands a copy of the face on directly. BLUR, CONTRAST
        // and BRIGHT reuse their cached preprocessed file, or else run PrepProcessRunnable on a
        // copy with the mode number chosen below. ALL shows the comparison of earlier results.
        when (prepType) {
            PrepType.ORIGINAL_FACE -> {
                aiImage =
                    aiImageFace?.config?.let { aiImageFace?.copy(it, false) }
                showPrepResult(aiImage)
            }
            PrepType.BLUR, PrepType.CONTRAST, PrepType.BRIGHT -> {

                if (aiImageFace == null) {
                    alertError("face is null")
                    return
                }

                val filename: String = when(prepType) {
                    PrepType.BLUR -> FILENAME_PREP_BLUR
                    PrepType.CONTRAST -> FILENAME_PREP_CONT
                    else -> FILENAME_PREP_BRIG
                }
                val mode = when(prepType) {
                    PrepType.BLUR -> 1
                    PrepType.CONTRAST -> 3
                    else -> 0
                }

                val file = getTempFile(filename)
                // The file was written on an earlier visit to this preprocessing.
                if (file.exists()) {
                    // уже обработан
                    aiImage = BitmapFactory.decodeFile(file.path)
                    showPrepResult(aiImage)
                } else {
                    // обрабатываем копию, оригинал лица не трогаем
                    val config = aiImageFace?.config
                    // A copy is used so the stored face stays unchanged for the other
                    // preprocessing types.
                    val inputCopy = if (config != null) {
                        aiImageFace?.copy(config, false)
                    } else {
                        null
                    }
                    val taskWrapper = TaskCompleter<Bitmap?>()
                    executorService.execute(PrepProcessRunnable(applicationContext, inputCopy, taskWrapper, mode))
                    // The handler keeps the result, caches it under the file name above and shows it.
                    taskWrapper.getTaskWrapper().addSuccessHandler(when (prepType) {
                        PrepType.BLUR -> BlurResultHandler(this)
                        PrepType.CONTRAST -> ContrastResultHandler(this)
                        else -> BrightnessResultHandler(this)
                    })
                }
            }
            PrepType.ALL ->  {
                showPrepResult(aiImage)
            }

        }
    }

    /**
     * The order matters: onCreate indexes values() with the ordinal that open() put into the
     * intent, so reordering the entries changes which mode an intent stands for.
     */
    enum class EditType {
        PHOTO, SKETCH, AIPORTRAIT, PHOTO_AR
    }

    enum class SketchType {
        ORIGINAL, SKETCHIFIED
    }

    /**
     * In updateButtonsVisibility, GONE hides all four views, and DRAW shows only the draw
     * container.
     */
    enum class ButtonsVisibility {
        GONE, RETRY, YES_ONLY, DRAW
    }

    /**
     * ALL is not a preprocessing of its own; it stands for comparing the four results at once.
     */
    enum class PrepType {
        ORIGINAL_FACE, BLUR, CONTRAST, BRIGHT, ALL
    }



    /**
     * Only direct children are touched, and a view that is not a ViewGroup is left as it is.
     */
    fun setChildrenChecked(v: View, value: Boolean) {
        if (v is ViewGroup) {
            val vg = v
            for (i in 0 until vg.childCount) {
                val vs = vg.getChildAt(i)
                if (vs is Checkable) {
                    vs.isChecked = value
                }
            }
        }
    }

    override fun onCropUpdated() {
        refreshCropView()
    }


    /**
     * Запускает нейросеть на входной картинке или показывает уже сохранённый результат.
     */
    fun processAiResult(input: Bitmap?) {
        // When not ready, there are three cases. Without a model, the unprocessed source is shown.
        // An initialized model without input reports an error. A model that is still initializing
        // makes the call repeat every 200 ms until it is ready. When ready, a cached result for
        // this prepType and model is shown at once; otherwise classifyAsync runs, its success
        // stores the output through setAIImage, and a failure hides the wait indicator.
        if (input == null || currentAiHelper == null || !currentAiHelper!!.isInitialized) {
            if (currentAiHelper == null) {
                // показываем исходную картинку без обработки
                prepType = PrepType.ORIGINAL_FACE
                getAiBitmap(Bitmap.Config.RGB_565).addSuccessHandler { result -> showCroppedBitmap(result) }
            } else {
                if (currentAiHelper!!.isInitialized) {
                    alertError("image not found")
                } else {
                    // нейросеть ещё не готова, повторяем позже
                    mainHandler.postDelayed({ processAiResult(input) }, 200)
                }
            }
        } else {
            showWait()
            val resultFile = getTempFile(getResultSlotName(prepType))
            if (resultFile.exists()) {
                // уже посчитан
                var newBitmap = BitmapFactory.decodeFile(resultFile.path)
                if (isFlipped) {
                    newBitmap = flipBitmapHorizontal(newBitmap!!)
                }
                showCroppedBitmap(newBitmap)

                refreshCropView()

                buttonsVisibility = ButtonsVisibility.RETRY
                updateButtonsVisibility()


                hideWait()
            } else {
                currentAiHelper?.classifyAsync(input)?.also {
                    it.addOnSuccessListener { setAIImage(it) }
                    it.addOnFailureListener { hideWait() }
                }
            }
        }
    }


    /**
     * Each mode passes its own paywall source code, and the two photo modes share one code.
     */
    fun openPaywall() {
        when (editType) {
            EditType.AIPORTRAIT -> PaywallActivity.start(this, 18)
            EditType.PHOTO -> PaywallActivity.start(this, 1)
            EditType.SKETCH -> PaywallActivity.start(this, 2)
            EditType.PHOTO_AR -> PaywallActivity.start(this, 1)
        }
    }


    fun uploadFeedback() {
        // Sends one record for each preprocessing up to the chosen one, in the order original,
        // blur, contrast, bright, with liked true only on the chosen one. For example, CONTRAST
        // gives three records, the last one liked. With ALL, all four are sent and the selected
        // preview is the liked one; with no preview selected, no record is added.
        val aiLabels: ArrayList<String> = ArrayList()
        val aiRawImages: ArrayList<File> = ArrayList()
        val aiResultImages: ArrayList<File> = ArrayList()

        when (prepType) {
            PrepType.ORIGINAL_FACE -> {
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, true)
            }
            PrepType.BLUR -> {
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, false)
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, true)

            }
            PrepType.CONTRAST -> {
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, false)
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, false)
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.CONTRAST, true)

            }
            PrepType.BRIGHT -> {
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, false)
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, false)
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.CONTRAST, false)
                addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BRIGHT, true)
            }
            PrepType.ALL -> {
                if (binding.imageBlurSel.isChecked) {
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, true)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.CONTRAST, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BRIGHT, false)
                } else if (binding.imageOrigSel.isChecked) {
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, true)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.CONTRAST, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BRIGHT, false)
                } else if (binding.imageBrightSel.isChecked) {
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.CONTRAST, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BRIGHT, true)
                } else if (binding.imageContrastSel.isChecked) {
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.ORIGINAL_FACE, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BLUR, false)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.CONTRAST, true)
                    addAiRecord(aiLabels, aiRawImages, aiResultImages, PrepType.BRIGHT, false)
                }
            }
        }

        // The device info is assembled by hand as a JSON object holding the SDK level, the device
        // name and the app's version name.
        val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        val deviceInfoString = "{\"os_version\":\"" + "Android" + Build.VERSION.SDK_INT + "\",\"device_model\":\"" + SketchARApi.getDeviceName() + "\",\"app_version\":\"" + pInfo.versionName + "\"}"

        // The extended face crop is sent along as a separate file, and request errors go to
        // RequestErrorListener.
        sketchARApi.uploadSketch(
            aiLabels, deviceInfoString, getTempFile(FILENAME_PREP_ORIG_EXT), aiRawImages, aiResultImages, RequestErrorListener(this))
    }


    fun addAiRecord(
        aiLabels: java.util.ArrayList<String>,
        aiRawImages: java.util.ArrayList<File>,
        aiResultImages: java.util.ArrayList<File>,
        prepType: PrepType,
        result: Boolean,
    ) {
        // The model name and its version label are chosen by reference comparison with the four
        // helper fields. Without a model, both are the text null.
        val htmodel = if (currentAiHelper === aiHelperComics) {
            "faceSketch"
        } else if (currentAiHelper === aiHelperCartoon) {
            "faceCartoon"
        } else if (currentAiHelper === aiHelperAnime) {
            "faceAnime"
        } else if (currentAiHelper === aiHelperBrush) {
            "faceBrush"
        } else {
            "null"
        }

        val htmodelVer = if (currentAiHelper === aiHelperComics) {
             "v303-1145"
        } else if (currentAiHelper === aiHelperCartoon) {
            "cartoon_v0031-110"
        } else if (currentAiHelper === aiHelperAnime) {
            "nicenaious_v0004-165"
        } else if (currentAiHelper === aiHelperBrush) {
            "brush_v1002_03-85_G_16"
        } else {
            "null"
        }

        when (prepType) {
            PrepType.ORIGINAL_FACE -> {
                // Each label is a JSON fragment without braces. liked is a bare boolean, and the
                // other values are strings. The raw image is the cached input file for this type.
                aiLabels.add("\"model_type\":\"" + htmodel + "\",\"face_rect\":\"" + faceRectString + "\",\"run_time\":\"" + aiTimeOrig + "\",\"preprocessing_type\":\"crop\",\"model_version\":\"" + htmodelVer + "\",\"liked\":" + result)
                aiRawImages.add(getTempFile(FILENAME_PREP_ORIG))
            }
            PrepType.BLUR -> {
                aiLabels.add("\"model_type\":\"" + htmodel + "\",\"face_rect\":\"" + faceRectString + "\",\"run_time\":\"" + aiTimeBlur + "\",\"preprocessing_type\":\"blur\",\"model_version\":\"" + htmodelVer + "\",\"liked\":" + result)
                aiRawImages.add(getTempFile(FILENAME_PREP_BLUR))
            }
            PrepType.CONTRAST -> {
                aiLabels.add("\"model_type\":\"" + htmodel + "\",\"face_rect\":\"" + faceRectString + "\",\"run_time\":\"" + aiTimeContr + "\",\"preprocessing_type\":\"sharpen\",\"model_version\":\"" + htmodelVer + "\",\"liked\":" + result)
                aiRawImages.add(getTempFile(FILENAME_PREP_CONT))
            }
            PrepType.BRIGHT -> {
                aiLabels.add("\"model_type\":\"" + htmodel + "\",\"face_rect\":\"" + faceRectString + "\",\"run_time\":\"" + aiTimeBright + "\",\"preprocessing_type\":\"auto\",\"model_version\":\"" + htmodelVer + "\",\"liked\":" + result)
                aiRawImages.add(getTempFile(FILENAME_PREP_BRIG))
            }
            PrepType.ALL -> {}
        }

        // The model result for that type is added in every case, including ALL.
        aiResultImages.add(getTempFile(getResultSlotName(prepType)))
    }
}
