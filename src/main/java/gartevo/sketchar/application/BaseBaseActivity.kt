/*
 * Provides the shared base for the app's activities: themed alert and error dialogs, a lazily
 * created AuthorisationHelper, and the activity-result launchers for drawing screens and the media
 * picker. onCreate must register every launcher before the activity starts, and onDestroy clears
 * most of them again. A drawing launch flows from handleDrawingNavigationEvent through
 * onDrawLauncher into handleDrawResult, which may forward artwork to the hub, continue a growth
 * plan or finish the activity. AR and VR picks set a progress flag and call showWait;
 * finishArStart, finishVRUpload and onStop clear the flags again. Subclasses override showWait and
 * hideWait to show their own loader.
 */
package gartevo.sketchar.application

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.debug.DebugInfoMainReceiver
import gartevo.sketchar.growthplan.GrowthPlanActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.services.PaywallRemoteConfig
import gartevo.sketchar.utils.PermissionOptions
import gartevo.sketchar.utils.PermissionRationaleActions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest

abstract class BaseBaseActivity : AppCompatActivity() {

    /**
     * True from the moment an AR image is picked until finishArStart or onStop clears it; only
     * this class can change it.
     */
    var arStartInProgress: Boolean = false
        private set

    /**
     * True while picked VR media is uploading; finishVRUpload or an empty pick resets it and
     * reports the outcome through onVRUploadResult.
     */
    var vrUploadInProgress: Boolean = false
        private set

    /**
     * Receives every VR upload outcome: (false, null) when the picker returns nothing, or whatever
     * finishVRUpload is passed.
     */
    var onVRUploadResult: ((success: Boolean, error: String?) -> Unit)? = null

    /**
     * Resolves both string resources and shows a dialog with no buttons; it closes only by
     * cancelling.
     */
    fun alert(title: Int, textId: Int) {
        val titleText = getString(title)
        val text = getString(textId)
        alert(titleText, text)
    }

    fun alert(title: Int, textId: Int, yesButton: Int) {
        alert(getString(title), getString(textId), getString(yesButton))
    }

    /**
     * Resource-id form of the full alert, keeping its default cancel behaviour and its neutral
     * Cancel button.
     */
    fun alert(title: Int, textId: Int, yesButton: Int, listener: DialogInterface.OnClickListener) {
        alert(
            getString(title),
            getString(textId),
            getString(yesButton),
            listener
        )
    }

    fun alertError(errorText: Int) {
        alertError(resources.getString(errorText), null)
    }

    /**
     * errorText is a string resource id; the dismiss listener runs after the dialog closes by
     * button or by cancelling.
     */
    fun alertError(errorText: Int, onDismissListener: DialogInterface.OnDismissListener? = null) {
        alertError(resources.getString(errorText), onDismissListener)
    }

    fun alertError(errorText: String) {
        alertError(errorText, null)
    }

    /**
     * Can be called from any thread: the dialog is built and shown inside runOnUiThread, with a
     * blank title and a single OK button.
     */
    fun alertError(errorText: String?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        runOnUiThread {
            val topMostActivity = this
            val textView = TextView(topMostActivity)
            textView.text = errorText
            textView.setLinkTextColor(Color.WHITE)
            // Linkify wraps URLs, e-mail addresses and phone numbers in link spans, and the
            // spanned text becomes the dialog message.
            Linkify.addLinks(textView, Linkify.ALL)
            val alert = AlertDialog.Builder(topMostActivity, R.style.AlertDialogTheme)
            alert.setTitle("")
                .setNeutralButton(
                    "OK"
                ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .setMessage(textView.text)
                .setCancelable(true)
                .setOnDismissListener { dialog: DialogInterface? ->
                    if (null != onDismissListener) {
                        // Runs for every kind of dismissal, including the OK button and a cancel
                        // by back press or outside touch.
                        onDismissListener.onDismiss(dialog)
                    }
                }
            val anAlert = alert.create()
            // if activity is finishing, skip showing the dialog
            if (topMostActivity.isFinishing) return@runOnUiThread
            // The message view can only be looked up after show(), so the movement method that
            // makes links clickable is set afterwards.
            anAlert.show()
            // make links in the dialog message clickable
            (anAlert.findViewById<View>(android.R.id.message) as TextView)
                .movementMethod =
                LinkMovementMethod
                    .getInstance()
        }
    }

    /**
     * Shows a title and message without buttons, then logs the current call stack under the
     * "ERRORIN" tag.
     */
    fun alert(title: String, text: String) {
        val alert = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alert.setTitle(title)
            .setMessage(text)
            .setCancelable(true)

        val anAlert = alert.create()

        // A finishing activity returns here, so it neither shows the dialog nor logs the stack.
        if (this.isFinishing) return
        anAlert.show()
        try {
            // The exception is thrown and caught straight away, so the logged stack trace shows
            // the call path that led to this dialog.
            throw Exception()
        } catch (e: Exception) {
            TimberLogger.logException("ERRORIN", e)
            e.printStackTrace()
        }
    }

    fun alert(textId: Int) {
        val text = getString(textId)
        alert("", text)
    }

    /**
     * Both default listeners only dismiss the dialog; a null listenerYes still leaves a positive
     * button that closes the dialog.
     */
    fun alert(
        title: String?, text: String?, yesButton: String?,
        listenerYes: DialogInterface.OnClickListener? = DialogInterface.OnClickListener { dialog, which ->
            if (dialog != null) dialog.dismiss()
        },
        listenerCancel: DialogInterface.OnClickListener? = DialogInterface.OnClickListener { dialog, which ->
            if (dialog != null) dialog.dismiss()
        },
        withCancel: Boolean = true
    ) {
        val alert = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alert.setTitle(title)
            .setMessage(text)
            .setCancelable(true)
            .setPositiveButton(yesButton, listenerYes)

        if (withCancel) {
            // withCancel = false drops the Cancel button, but back press and outside touch still
            // reach listenerCancel through the cancel listener below.
            alert.setNeutralButton(R.string.cancel) { dialog, which -> listenerCancel?.onClick(dialog, which) }
        }

        // A cancel by back press or outside touch reaches listenerCancel with BUTTON_NEUTRAL, so
        // callers handle it like the Cancel button.
        alert.setOnCancelListener { dialog -> listenerCancel?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL) }

        val anAlert = alert.create()

        if (this.isFinishing) return

        anAlert.show()
        try {
            throw Exception()
        } catch (e: Exception) {
            TimberLogger.logException("ERRORIN2", e)
            e.printStackTrace()
        }
    }

    /**
     * Calling this twice is harmless: the flag check makes the second call return without calling
     * hideWait again.
     */
    internal fun finishArStart() {
        if (!arStartInProgress) return
        arStartInProgress = false
        hideWait()
    }

    /**
     * Clears the flag before the callback runs, so the callback can start another upload.
     */
    internal fun finishVRUpload(success: Boolean, error: String?) {
        vrUploadInProgress = false
        onVRUploadResult?.invoke(success, error)
    }

    private var _authorisationHelper: AuthorisationHelper? = null

    override fun finish() {
        super.finish()
    }

    /**
     * Built on first read and kept for the life of the activity; onDestroy cancels its coroutines
     * only if it was ever created.
     */
    val authorisationHelper: AuthorisationHelper
        get() {
            if (_authorisationHelper == null) {
                _authorisationHelper = AuthorisationHelper(this)
            }
            return _authorisationHelper!!
        }

    val authorisationHelperForJava: AuthorisationHelper
        get() = authorisationHelper

    /**
     * Returns the SharedPreferenceHelper object itself, so Java callers can reach it through the
     * activity.
     */
    fun getSharedPreferenceHelper(): SharedPreferenceHelper = SharedPreferenceHelper

    /** Whether the purchases SDK (Adapty) has been set up: the hub sets it as it resumes, once it has set Adapty's paywalls. */
    var isAdaptyInitalized: Boolean = false

    /**
     * Open so subclasses can swap it out; handleDrawingNavigationEvent launches drawing intents
     * through it, and its results go to handleDrawResult.
     */
    open var onDrawLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Blocks a second drawing launch until handleDrawResult runs or the launch throws.
     */
    private var isDrawingLaunching: Boolean = false  // ⭐ GUARD FLAG для onDrawLauncher

    var pickMediaForAR: ActivityResultLauncher<PickVisualMediaRequest>? = null
    var pickMediaForVR: ActivityResultLauncher<PickVisualMediaRequest>? = null
    var pickMediaForHub: ActivityResultLauncher<PickVisualMediaRequest>? = null
    var pickMediaForCollab: ActivityResultLauncher<PickVisualMediaRequest>? = null
    var pickMediaForAI: ActivityResultLauncher<PickVisualMediaRequest>? = null
    var pickMediaForSketch: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * All three are built in onCreate, so they stay null when read before that.
     */
    var quickPermCameraOpts: PermissionOptions? = null
    var quickPermNotificationsOpts: PermissionOptions? = null
    var quickPermStorageOpts: PermissionOptions? = null

    /**
     * The camera and storage options above in the form runWithPermissions (QuickPermissions) takes:
     * the same rationale, permanently-denied and denied handlers, each given the pending request.
     */
    @JvmName("quickPermCameraOptions")
    fun getQuickPermCameraOpts(): QuickPermissionsOptions? = quickPermCameraOpts?.toQuickPermissionsOptions()

    @JvmName("quickPermStorageOptions")
    fun getQuickPermStorageOpts(): QuickPermissionsOptions? = quickPermStorageOpts?.toQuickPermissionsOptions()

    /**
     * Maps each PermissionOptions handler to a QuickPermissionsRequest callback; a null handler
     * leaves that method null.
     */
    private fun PermissionOptions.toQuickPermissionsOptions() = QuickPermissionsOptions(
        handleRationale = requiresSkipButton,
        handlePermanentlyDenied = finishOnBack,
        rationaleMethod = onShowDeniedDialog?.let { handler -> { request: QuickPermissionsRequest -> handler(request.toRationaleActions()) } },
        permanentDeniedMethod = onRequestPermission?.let { handler -> { request: QuickPermissionsRequest -> handler(request.toRationaleActions()) } },
        permissionsDeniedMethod = onDismissRequestPermission?.let { handler -> { request: QuickPermissionsRequest -> handler(request.toRationaleActions()) } },
    )

    /**
     * Hands the request's proceed, cancel and openAppSettings methods to the handlers, so they can
     * resume or stop the pending request.
     */
    private fun QuickPermissionsRequest.toRationaleActions() =
        PermissionRationaleActions(this::proceed, this::cancel, this::openAppSettings)

    lateinit var sketchARApiKotlinBase: SketchARApiKotlin

    lateinit var mainHandler: Handler
    val debugInfoMainReceiver = DebugInfoMainReceiver()

    private var previousCrashHandler: Thread.UncaughtExceptionHandler? = null
    private var installedCrashHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Any result from the older startActivityForResult path, whatever its request code, makes the
     * helper re-check the login.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        authorisationHelper.onResultAfterLogin()
    }

    /**
     * The result launchers are registered here because registerForActivityResult throws once the
     * lifecycle has reached STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MemoryDiagnostics.install(application)

        // A Handler bound to the main looper, for posting work to the UI thread.
        mainHandler = Handler(mainLooper)
        enableEdgeToEdge()

        supportActionBar?.hide()

        // ⭐ Инициализация всех ActivityResultLauncher
        TimberLogger.logDebug("DrawingNavigation", "initializeActivityResultLaunchers " + javaClass.simpleName)

        onDrawLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleDrawResult(result) }

        // A null uri means the user closed the picker, and then nothing changes; otherwise the
        // wait UI stays until finishArStart or onStop.
        pickMediaForAR = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                arStartInProgress = true
                showWait()
                lifecycleScope.launch {
                    loadArFromUri(uri)
                }
            }
        }

        pickMediaForAI = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> ActivityResultHandler(this, 4).onActivityResult(uri) }

        pickMediaForSketch = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> ActivityResultHandler(this, 5).onActivityResult(uri) }

        pickMediaForHub = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> ActivityResultHandler(this, 3).onActivityResult(uri) }

        pickMediaForCollab = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> if (uri != null) dispatchCopyCollabImage(uri) }

        // Allows up to 10 items per pick; the first block shows the loader, the second starts the
        // upload or reports the empty pick.
        pickMediaForVR = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(10)
        ) { uris ->
            if (uris.isNotEmpty()) {
                vrUploadInProgress = true
                TimberLogger.logDebug("loaderInCenter1", "true")
                showWait()
            }

            if (uris.isNotEmpty()) {
                lifecycleScope.launch { launchUploadVrMedia(uris) }
            } else {
                vrUploadInProgress = false
                // An empty selection still fires the callback as (false, null), so the caller can
                // close its own upload state.
                onVRUploadResult?.invoke(false, null)
            }
        }

        // drawing navigation events become this activity's intents (BaseActivityOnCreateCoroutine)
        lifecycleScope.launch { collectIntentEvents() }

        // Предзагрузка AuthorisationHelper
        lifecycleScope.launch {
            // Creating the helper fetches the account, refreshing the token first when needed.
            authorisationHelper.onResultAfterLogin()
            TimberLogger.logDebug("BaseBaseActivity", "Login at start app")
        }

        // Debug builds only: a broadcast receiver for the debug-info action, and a crash handler
        // that onDestroy removes again.
        if (BaseApplication.DEBUG) {
            registerReceiver(
                    debugInfoMainReceiver,
                    IntentFilter("gartevo.sketchar.debug_info"),
                    Context.RECEIVER_EXPORTED
            )
            // The earlier handler is kept so onDestroy can put it back, and only while this
            // activity's handler is still the installed one.
            previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
            installedCrashHandler = CrashReportHandler(this)
            Thread.setDefaultUncaughtExceptionHandler(installedCrashHandler)
        }

        // Инициализация PermissionOptions объектов
        quickPermCameraOpts = PermissionOptions(
                true, true,
                CameraPermissionDeniedHandler(this),
                CameraPermissionSettingsHandler(this),
                CameraPermissionRetryHandler(this)
        )

        quickPermStorageOpts = PermissionOptions(
                true, true,
                GalleryAccessTitleAlert(this),
                GalleryAccessMessageAlert(this),
                GalleryAccessMessageSingleAlert(this)
        )

        quickPermNotificationsOpts = PermissionOptions(
                true, true,
                NotificationsTipAlert(this),
                GalleryAccessDialogHandler(this),
                GalleryAccessNoticeHandler(this)
        )
    }

    /**
     * Unregistering the receiver is also limited to debug builds, matching the registration in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        _authorisationHelper?.cancelCoroutines()
        if (BaseApplication.DEBUG) {
            unregisterReceiver(debugInfoMainReceiver)
            // Restores the process-wide crash handler that was set before onCreate installed this one.
            if (Thread.getDefaultUncaughtExceptionHandler() === installedCrashHandler) {
                Thread.setDefaultUncaughtExceptionHandler(previousCrashHandler)
            }
        }

        // На onDestroy очищаем ссылки
        onDrawLauncher = null
        pickMediaForAR = null
        pickMediaForAI = null
        pickMediaForSketch = null
        pickMediaForHub = null
        pickMediaForCollab = null
    }

    override fun onResume() {
        super.onResume()
        // The window insets are applied again on each resume, and the remote paywall config is
        // fetched with an empty callback.
        TransparentSystemBarsBaseActivity.applyWindowInsets(this)
        PaywallRemoteConfig.fetchRemoteConfig(this) { }
    }

    /**
     * Leaving the foreground ends an AR start still in progress and hides the loader, so it is not
     * left showing on return.
     */
    override fun onStop() {
        super.onStop()
        if (!arStartInProgress) return

        arStartInProgress = false
        hideWait()
    }

    /**
     * Example: on a GrowthPlanActivity, data with extra_growthplan_code = 7, lesson_is_finished =
     * true and extra_exam_percent = 80 leads to onItemMoved(7, 80) and a return, skipping the
     * finish check.
     */
    fun handleDrawResult(result: ActivityResult) {
        // Cleared before anything else, so a cancelled or failed drawing still allows the next
        // launch.
        isDrawingLaunching = false  // ⭐ СБРОС GUARD FLAG после результата (success или cancel)

        TimberLogger.logDebug("DrawingNavigation", "onDrawLauncher RESULT: " + javaClass.simpleName + ", resultCode=" + result.resultCode + ", hasData=" + (result.data != null))

        if (result.resultCode == RESULT_OK && result.data != null) {
            val data = result.data!!

            val hasArtwork = data.hasExtra(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)
            val shouldFinish = data.getBooleanExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, false)
            TimberLogger.logDebug("DrawingNavigation", "onDrawLauncher: hasArtwork=" + hasArtwork + ", shouldFinish=" + shouldFinish)

            // Artwork to upload is handed to the hub with all of its extras; CLEAR_TOP with
            // SINGLE_TOP reuses a hub already in the back stack instead of stacking a new one.
            if (data.hasExtra(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)) {
                val intent = Intent(this, HubActivityV2::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtras(data)
                startActivity(intent)
            }

            // Growth-plan handling runs only when the code is positive and this activity is a
            // GrowthPlanActivity; an unfinished lesson calls onRefresh and goes on to the finish
            // check.
            val growthPlanCode = data.getIntExtra("extra_growthplan_code", 0)
            if (growthPlanCode > 0 && this is GrowthPlanActivity) {
                if (data.getBooleanExtra("lesson_is_finished", false)) {
                    val examPercent = data.getIntExtra("extra_exam_percent", 0)
                    TimberLogger.logDebug("DrawingNavigation", "onDrawLauncher: LESSON_IS_FINISHED=true gp=" + growthPlanCode + " → continueGrowthPlan")
                    onItemMoved(growthPlanCode, examPercent)
                    return
                } else {
                    TimberLogger.logDebug("DrawingNavigation", "onDrawLauncher: LESSON_IS_FINISHED=false gp=" + growthPlanCode + " → returnToGrowthPlan")
                    onRefresh()
                }
            }

            // The hub never finishes itself here, even when the drawing asks for it.
            if (data.getBooleanExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, false) && this !is HubActivityV2) {
                finish()
            }
        }
    }

    open fun showWait() {}
    open fun hideWait() {}

    /**
     * An initiator id of 0 lets any activity take the event; any other id must match this
     * activity's hashCode, so only the activity that started the drawing launches it.
     */
    open fun handleDrawingNavigationEvent(intent: Intent) {
        val initiatorId = intent.getIntExtra("drawing_nav_initiator_id", 0)
        TimberLogger.logDebug("DrawingNavigation", "handleEvent: " + javaClass.simpleName + ", initiatorId=" + initiatorId + ", this.hashCode=" + hashCode() + ", onDrawLauncher=" + (onDrawLauncher != null))

        if (initiatorId == 0 || initiatorId == hashCode()) {
            if (isDrawingLaunching) {
                TimberLogger.logDebug("DrawingNavigation", "SKIP: " + javaClass.simpleName + " - already launching")
                return
            }
            try {
                // Clears NEW_TASK and SINGLE_TOP while keeping other flags; Android cancels a
                // for-result launch that carries NEW_TASK, so the result would never reach
                // handleDrawResult. Example: NEW_TASK | CLEAR_TOP becomes CLEAR_TOP.
                intent.flags = intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP).inv()
                TimberLogger.logDebug("DrawingNavigation", "LAUNCH: " + javaClass.simpleName + " launching drawing activity, intent=" + (intent.component?.shortClassName))
                // Set before launch so a repeated event arriving meanwhile is skipped; a null
                // launcher (after onDestroy) launches nothing but still leaves the flag set.
                isDrawingLaunching = true
                onDrawLauncher?.launch(intent)
            } catch (e: Exception) {
                isDrawingLaunching = false
                TimberLogger.logException("Error handling drawing navigation event", e)
            }
        } else {
            TimberLogger.logDebug("DrawingNavigation", "SKIP: " + javaClass.simpleName + " - not initiator")
        }
    }

    /**
     * The picker offers images and videos; TYPE_UPLOAD, TYPE_NFT_FLOW and unknown types match no
     * branch and open nothing.
     */
    open fun openImageBasedSelect(type: String) {
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
        try {
            when (type) {
                TYPE_AR -> pickMediaForAR?.launch(request)
                TYPE_VR -> pickMediaForVR?.launch(request)
                TYPE_HUB -> pickMediaForHub?.launch(request)
                TYPE_COLLAB -> pickMediaForCollab?.launch(request)
                TYPE_AIPORTRAIT -> pickMediaForAI?.launch(request)
                TYPE_SKETCH -> pickMediaForSketch?.launch(request)
            }
        } catch (e: IllegalStateException) {
            TimberLogger.logDebug("BaseBaseActivity", "ActivityResultLauncher not registered: " + e.message)
        }
    }

    /**
     * The MIME type is only logged; the decision rests on reading the image size. A video, an
     * unreadable uri or any exception returns false and shows the error toast.
     */
    fun checkPickedImage(uri: Uri): Boolean {
        val mime = try { contentResolver.getType(uri) } catch (_: Exception) { null }
        val isImage = try {
            contentResolver.openInputStream(uri)?.use { stream ->
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(stream, null, opts)
                opts.outWidth > 0 && opts.outHeight > 0
            } ?: false
        } catch (_: Exception) { false }
        TimberLogger.logDebug("BaseBaseActivity", "checkPickedImage mime=$mime isImage=$isImage uri=$uri")
        if (!isImage) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    /**
     * These keys select the picker launcher in openImageBasedSelect; only the first six are
     * handled there.
     */
    companion object {
        @JvmField val TYPE_AR: String = "select_ar"
        @JvmField val TYPE_VR: String = "select_vr"
        @JvmField val TYPE_HUB: String = "select_hub"
        @JvmField val TYPE_COLLAB: String = "collab"
        @JvmField val TYPE_AIPORTRAIT: String = "select_aiportrait"
        @JvmField val TYPE_SKETCH: String = "select_sketch"
        @JvmField val TYPE_UPLOAD: String = "select_upload"
        @JvmField val TYPE_NFT_FLOW: String = "select_nftflow"
        @JvmField val EXTRA_FILENAME: String = "filename"
    }
}
