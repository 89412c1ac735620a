/*
 * Shows a finished drawing's result screen in Compose and returns a result to the activity that
 * opened it. onCreate builds the Dagger component and injects fields before anything reads the
 * view model. It then sets the content and sends InitData with the intent extras. Last, it
 * launches the creation coroutine in the lifecycle scope. Leaving by back, by a result for request
 * 456456, or through returnArtworks always sets a result holding EXTRA_SHOULD_FINISH: false for
 * back and true for the other two. Camera permission is kept in a Compose state that is re-read on
 * each resume.
 */
package gartevo.sketchar.brushresult

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.di.BrushResultActivityComponent
import gartevo.sketchar.brushresult.di.DaggerBrushResultComponent
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.selectgallery.camera.Camera3Helper
import gartevo.sketchar.utils.ActivityTransitions

class BrushResultComposeActivity : BaseBaseActivity() {
    lateinit var brushResultComponent: BrushResultActivityComponent

    @Inject
    lateinit var viewModel: BrushResultViewModel

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var syncHelper: SyncHelper

    /**
     * Built while the activity is constructed, so the helper receives the activity before onCreate
     * has run.
     */
    var camerahelper = Camera3Helper(this)
        private set

    /**
     * Read by the Compose tree; it is set in onCreate and refreshed in onResume, so a permission
     * granted in system settings shows up when the user returns.
     */
    internal val cameraGranted = mutableStateOf(false)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseAppComponent = BaseApplication.appComponent
        brushResultComponent = DaggerBrushResultComponent.builder()
            .appComponent(baseAppComponent!!)
            .activity(this)
            .build()
        // Injection must come before setContent and onEvent, because viewModel and analyticsHelper
        // are lateinit and would throw if read first.
        brushResultComponent.inject(this)

        // The status and navigation bar icons are light only in day mode, so they stay readable
        // against the theme's background.
        val isNight = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).run {
            isAppearanceLightStatusBars = !isNight
            isAppearanceLightNavigationBars = !isNight
        }

        // The fallback of -1 applies both when there are no extras and when the key is absent.
        val growthPlanCode = intent?.extras?.getInt("extra_growthplan_code", -1) ?: -1
        val viewOnly = intent.getBooleanExtra(EXTRA_VIEW_ONLY, false)

        // Pre-check camera permission
        cameraGranted.value = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        // Content is set before InitData is sent, so the first composition sees the view model's
        // state before the file path and flags arrive.
        setContent {
            BrushResultRoot(
                activity = this,
                isViewOnly = viewOnly
            )
        }

        val filePath = intent.getStringExtra("extra_filepath").orEmpty()
        val isTimelapse = intent.getBooleanExtra("extra_is_result_timelapse", false)
        val isToPublish = intent.getBooleanExtra("extra_is_result_to_publish", true)
        val needToTakePhoto = intent.getBooleanExtra("need_take_photo", false)
        val resultSource = intent.getStringExtra(EXTRA_RESULT_SOURCE) ?: "unknown"
        // With no extras this gives "unknown file= takePhoto=false viewOnly=false", since the file
        // path defaults to an empty string.
        val contextState = buildString {
            append(resultSource)
            append(" file=").append(filePath)
            append(" takePhoto=").append(needToTakePhoto)
            append(" viewOnly=").append(viewOnly)
        }
        MemoryDiagnostics.logEventAndSnapshot("result_source", contextState)
        MemoryDiagnostics.saveSessionState("result_open $resultSource")

        viewModel.onEvent(
            BrushResultAction.InitData(
                filename = filePath,
                isTimelapseResult = isTimelapse,
                isEnoughToPublish = isToPublish,
                growthPlanCode = growthPlanCode,
                isNeedToTakePhoto = needToTakePhoto
            )
        )

        // Tied to the lifecycle scope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            BrushResultOnCreateCoroutine(this@BrushResultComposeActivity)()
        }
    }

    override fun onResume() {
        super.onResume()

        cameraGranted.value = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        analyticsHelper.trackScreenView("photo_browser")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Data from this request is copied over whole, and EXTRA_SHOULD_FINISH is set to true
        // before the copy. An extra with the same key in the incoming data therefore overrides it.
        if (requestCode == 456456) {
            val intent = Intent().apply {
                putExtra(EXTRA_SHOULD_FINISH, true)
                if (data != null) {
                    putExtras(data)
                }
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        val intent = Intent().apply {
            putExtra(EXTRA_SHOULD_FINISH, false)
        }
        // Set before super.onBackPressed, whose finish hands the result to the caller.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
        // The exit animation matches the way the screen came in: a horizontal slide for a
        // timelapse result and a vertical slide otherwise.
        if (viewModel.uiState.value.isTimelapseResult) {
            ActivityTransitions.overridePendingTransition(
                this,
                false,
                R.anim.slide_in_x_fromright,
                R.anim.slide_out_toleft
            )
        } else {
            ActivityTransitions.overridePendingTransition(
                this,
                false,
                R.anim.slide_up,
                R.anim.slide_down
            )
        }
        finish()
    }

    /**
     * Picks the video or the image by isVideoPlaying and shares it with a watermark. Each branch
     * uses its own dismiss and upload callbacks. If the chosen URI or its path is null, nothing is
     * shared, but publishing has already been enabled by then.
     */
    fun downloadResult() {
        val uiState = viewModel.uiState.value
        MemoryDiagnostics.logEvent("result_last_action", if (uiState.isVideoPlaying) "download video" else "download image")
        MemoryDiagnostics.logSnapshot("result download")
        viewModel.setPublishEnabled(true)
        if (uiState.isVideoPlaying) {
            uiState.videoResultUri?.path?.let {
                val shareHelper = WatermarkShareHelper()
                val includeAdditional = true
                val dismiss = ClearBusyLambda(this)
                val upload = ContestUploadLauncher(this)
                shareHelper.shareWithWatermark(
                    this,
                    it,
                    includeAdditional,
                    dismiss,
                    upload,
                )
            }
        } else {
            uiState.imageResultUri?.path?.let {
                val shareHelper = WatermarkShareHelper()
                val includeAdditional = true
                val dismiss = ShareBusyOffLambda(this)
                val upload = ContestPictureUploader(this)
                shareHelper.shareWithWatermark(
                    this,
                    it,
                    includeAdditional,
                    dismiss,
                    upload,
                )
            }
        }
    }

    companion object {
        const val EXTRA_RESULT_SOURCE = "extra_result_source"
        const val EXTRA_VIEW_ONLY = "extra_view_only"

        /**
         * Exposed as a static field so that Java callers can read it directly.
         */
        @JvmField
        val EXTRA_SHOULD_FINISH = "extra_should_finish"

        /**
         * When the state has a project id, the returned artwork uses the result's own path, with
         * video preferred over image, or an empty string if both are null. Otherwise it uses the
         * given fileName under the default photo folder with the given projectId, so "a.jpg"
         * becomes DEFAULT_PHOTOFOLDER_LOCAL + "/a.jpg". The one-item list is also stored in Hawk
         * under NewArtworkActivity.EXTRA_ARTWORKS.
         */
        internal fun collectArtworks(
            activity: BrushResultComposeActivity,
            fileName: String,
            projectId: Long
        ): ArrayList<ArtworkInfo> {
            val st = activity.viewModel.uiState.value
            val photoToReturn = if (st.projectId != 0L) {
                ArtworkInfo(
                    (st.videoResultUri ?: st.imageResultUri)?.path ?: "",
                    st.projectId,
                    ChooseArtworkActivity.TYPE_MY_PROJECT,
                    mediaType = st.mediaType
                )
            } else {
                ArtworkInfo(
                    "${StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL}/" + fileName,
                    projectId,
                    ChooseArtworkActivity.TYPE_FROM_PROJECTS,
                    mediaType = st.mediaType
                )
            }
            var artworks = ArrayList<ArtworkInfo>()
            artworks.add(photoToReturn)
            Hawk.put<ArrayList<ArtworkInfo>>(NewArtworkActivity.EXTRA_ARTWORKS, artworks)
            return artworks
        }

        /**
         * The NewArtworkActivity intent is never started here. Only its extras are copied into the
         * result, next to EXTRA_SHOULD_FINISH set to true, for the calling activity to use.
         */
        internal fun returnArtworks(
            activity: BrushResultComposeActivity,
            artworks: ArrayList<ArtworkInfo>
        ) {
            val intent = NewArtworkActivity.createIntent(
                activity,
                activity.analyticsHelper,
                artworks,
                -1L,
                -1L,
                "sharing"
            )

            val returnIntent = Intent().apply {
                putExtra(EXTRA_SHOULD_FINISH, true)
                putExtras(intent)
            }

            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
        }
    }

}
