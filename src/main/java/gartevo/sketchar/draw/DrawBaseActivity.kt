/*
 * Runs the AR drawing screen, which lays a sketch over the camera image in tripod, paper or floor
 * placement. On each resume it checks ARCore: when usable it opens a Session and renders on the
 * ARCore surface view, otherwise it puts a CameraX preview in the camera container and forces
 * tripod mode. Once that surface exists, a RenderThread is started and every Choreographer frame
 * is forwarded to its handler, with a watchdog for frame messages the thread leaves unconsumed.
 * Callbacks such as sheetFound, sketchPositionFound and sketchPositionLost post UI runnables that
 * drive the scanner and pulsing hints, while touches and gestures go to the renderer of the active
 * mode. Sessions are created and closed under arSessionLock, and pausing saves the project and,
 * when finishing, writes results to Hawk and starts the hub screen.
 */
package gartevo.sketchar.draw

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Choreographer
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.DisplayUtils
import gartevo.sketchar.base.DrawSettings
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.SketchifySource
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.canvas.VideoPlayerCallbackAdapter
import gartevo.sketchar.canvas.VideoPlayerConstants
import gartevo.sketchar.projects.photogallery.photogallery.PhotoGalleryActivity
import gartevo.sketchar.databinding.ActivityDrawGpuBinding
import gartevo.sketchar.draw.arcore.ArCoreRotationHelper
import gartevo.sketchar.draw.di.DrawComponent
import gartevo.sketchar.draw.di.DrawComponentFactory
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.draw.gpu.MainRenderer
import gartevo.sketchar.draw.gpu.video.DrawRecordVideoHelper
import gartevo.sketchar.draw.gpu.video.MiscUtils
import gartevo.sketchar.draw.helper.LoadProjectHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.selectgallery.camera.Camera3Helper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.view.MessageInterface

/**
 * The activity is also the ARCore surface's callback and its own Choreographer frame callback:
 * surfaceCreated and surfaceDestroyed start and stop the render thread, and doFrame paces it.
 */
class DrawBaseActivity : BaseActivity<ActivityDrawGpuBinding>(), SurfaceHolder.Callback, Choreographer.FrameCallback {
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    /**
     * Recomputed by resumeAfterArCoreCheck on every resume, and read by the mode switches, touch
     * routing, flash and recording to choose between the ARCore path and the plain camera path.
     */
    var ArCoreSupported = false
        private set
    /**
     * Set when the check found ARCore missing or outdated. onResume then recreates the activity
     * once availability reads SUPPORTED_INSTALLED, so the new instance starts with ARCore.
     */
    private var arCoreMissingOnStart = false
    /**
     * Incremented by both onResume and onPause. onResume hands its value to ResumeTokenAction, so
     * a value captured before a pause no longer equals the field afterwards.
     */
    internal var arCoreWaitToken = 0
    /**
     * Config last applied to mSession. setFlash edits and reapplies it, and returns early while it
     * is null.
     */
    private var arcoreConfig: Config? = null

    @JvmField
    @Volatile
    var arcoreMode: Boolean = false

    /**
     * Set when requestInstall reports INSTALL_REQUESTED or markInstallRequested is called. While
     * it is true, the ARCore check stops before creating a session. onCreate resets it.
     */
    private var installRequested = false

    @JvmField
    var isLeftMode: Boolean = false

    private var dpi = 0f

    private lateinit var drawComponent: DrawComponent

    /**
     * The six scanner views (four edges, the line and the paper) are shown and hidden together.
     * The list is null until onCreate fills it.
     */
    private var drawScanerPaperGroup: List<View>? = null

    /**
     * Counts consecutive frames in doFrame that found an earlier frame message (what 2) still
     * queued on the render handler. It drops back to 0 as soon as the queue is clear.
     */
    private var freezeCount = 0

    /**
     * Set once freezeCount reaches 100. This private flag is never cleared afterwards.
     */
    private var freezeErrorHappened = false

    @Inject
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    /**
     * Screen height in pixels from onCreate. Together with width it normalises tripod offsets and
     * paper positions.
     */
    var height = 0
        private set
    private var hiaiIsSupported = false
    /**
     * Kept so that onPause can remove it from mainHandler when finishing.
     */
    private var hideHintsIn5SecondsRunnable: Runnable? = null

    /**
     * Created in onCreate from the launch extras. Project name, ids, school mode, template path
     * and opacity are all read through it.
     */
    lateinit var loadProjectHelper: LoadProjectHelper
    /**
     * The background, player and close button of the hint video, shown and hidden together.
     */
    private var hintPlayerGroup: List<View>? = null

    /**
     * Resumed and paused together with the ARCore session, and released in onPause when finishing.
     */
    @JvmField
    var mDisplayRotationHelper: ArCoreRotationHelper? = null
    private var mOrientationListener: OrientationEventListener? = null
    /**
     * Exists only between surfaceCreated and surfaceDestroyed, so every use goes through a null
     * check: the surface can go away while the activity lives.
     */
    var mRenderThread: RenderThread? = null
        private set

    @JvmField
    @Volatile
    var mSession: Session? = null
    /**
     * One-shot latch for sheetFound.
     */
    private var marksFound = false
    private var mgr: AssetManager? = null
    private var onPhotoHintDone: MessageInterface? = null
    /**
     * Gesture listener that holds the sketch's current scale, position and rotation, which
     * saveProject reads back.
     */
    private var onSketchTouchListener: OnSketchTouchListener? = null

    /**
     * Tells closeARSession whether a pause is still needed. It also makes doFrame stop forwarding
     * frames.
     */
    @JvmField
    @Volatile
    var sessionPaused: Boolean = false
    /**
     * Recorded file name, returned to the caller by closeAppSuccess and stored for the hub. It is
     * filled when auto recording starts, when the surface is destroyed, or when finishing without
     * one.
     */
    var outputVideoFilename: String? = null
    private var positionSet = false
    private var projectSaved = false

    @JvmField
    var recordVideoHelper: DrawRecordVideoHelper? = null

    private var savePhotoRunnable: Runnable? = null

    @Inject
    lateinit var saveProjectHelper: SaveProjectHelper

    @JvmField
    var schoolMode: Boolean = false

    /**
     * Degrees set by updateScreenRotation. It selects the axis mapping in updateSketchPosition and
     * is passed to the gesture listener with every touch.
     */
    @JvmField
    var screenRotation: Float = 0f

    /**
     * Number of found-to-lost transitions. Each one also sends ar_project_markerless_lost.
     */
    private var sheetLostCount = 0

    /**
     * Consecutive sketchPositionLost calls since the last sketchPositionFound. Past 30, the hand
     * hint runnables are posted and the renderer's forced flag is cleared.
     */
    private var sheetLostSinceFound: Int = 0

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    private var slideIn: Animation? = null
    /**
     * Wall-clock start time from onCreate, used for the rating threshold and the plan step time.
     */
    private var startDrawingTs: Long = 0

    private var stopScanerAnimation = false

    /**
     * Only one scanner animator runs at a time: startScanerAnimation cancels the previous one, and
     * onDestroy cancels the last.
     */
    private var scanerAnimator: ObjectAnimator? = null

    @Inject
    lateinit var streakHelper: StreakHelper

    @Inject
    lateinit var videoThumbnailHelper: ThumbnailGenerator

    var width = 0
        private set

    lateinit var viewModel: DrawViewModel

    @JvmField
    var currentStep: Int = -1

    /**
     * Guards creating, configuring, replacing and closing mSession. Every such place in this class
     * synchronizes on it.
     */
    @JvmField
    val arSessionLock = Any()
    /**
     * Result code used by closeAppFailure. The value 2 lies above RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    private var RESULT_ERROR = 2
    private var huaweiInnerTime = ArrayList<Float>()
    /**
     * Opens the photo gallery when the last-photo thumbnail is tapped. onPause clears it when
     * finishing.
     */
    private var mOnLastPhotoClickListener: View.OnClickListener? =
        View.OnClickListener { startActivity(Intent(this, PhotoGalleryActivity::class.java)) }

    /**
     * Starts true, so the very first sketchPositionFound also posts the found runnables and the
     * pulsing hints.
     */
    private var sheetLost = true
    /**
     * 2 × 60 × 1000 = 120000 ms: two minutes of drawing before a rating prompt is flagged.
     */
    private val LONG_ENOUGH_TO_RATE = 2 * 60 * 1000

    /**
     * Runs on the IO dispatcher and is not tied to the lifecycle; nothing in this class cancels
     * it.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Plan code from the launch intent. -1 means the drawing belongs to no plan, and plan tracking
     * is skipped.
     */
    private var growthPlanCode: Int = -1

    /**
     * Drives the CameraX preview and the torch on the path without ARCore.
     */
    val camera3Helper = Camera3Helper(this)

    /**
     * Fades in the thumbnail and border, sets the bitmap when it is usable, hides the progress and
     * posts DrawUiRunnable code 8 three seconds later. A null or recycled bitmap leaves the
     * previous image in place.
     */
    fun takeAndSeePhoto(bitmap: Bitmap?) {
        val cameraphoto = binding.iCameracppPort
        showTakenPhoto()

        if (bitmap != null && !bitmap.isRecycled) {
            cameraphoto.lastPhoto.setImageBitmap(bitmap)
        }
        hideWait()
        mainHandler.postDelayed(DrawUiRunnable(8, this), 3000L)
    }

    /**
     * Detaches mSession before touching it, so code waiting on the lock sees null rather than a
     * session being closed. The session is paused first only if it is not already paused. Errors
     * are logged, and sessionPaused is reset in every case, ready for the next session. With no
     * session, nothing happens.
     */
    fun closeARSession() {
        synchronized(arSessionLock) {
            mSession?.let { sess ->
                mSession = null
                try {
                    if (!sessionPaused) {
                        sess.pause()
                    }
                    sess.close()
                    TimberLogger.logDebug("ARCORE", "Session closed successfully")
                } catch (e: Exception) {
                    TimberLogger.logException("Error closing AR session", e)
                } finally {
                    sessionPaused = false
                }
            }
        }
    }

    /**
     * Logs the stop events and reports a stopped plan step unless the plan is absent (-1) or on
     * its final step. It then returns RESULT_OK with the video file, school mode as the
     * lesson-finished flag, the plan code from the intent and the exam percent.
     */
    fun closeAppSuccess() {
        sendDrawingEvent("ar_project_stopped")
        sendDrawingEvent("drawing_project_stopped")
        if (!GrowthPlanCodes.isFinalStep(this.growthPlanCode) &&
            this.growthPlanCode != -1
        ) {
            analyticsHelper.trackPlanActivity(this.growthPlanCode, "stopped", "ar")
        }
        // Undoes the true value put at the end of onCreate.
        Hawk.put("extra_whats_wrong", false)

        val intent = Intent()
        intent.putExtra("extra_media_file", outputVideoFilename)
        intent.putExtra("lesson_is_finished", loadProjectHelper.getSchoolMode())
        intent.putExtra(
            "extra_growthplan_code",
            if (getIntent().extras != null)
                getIntent().extras!!.getInt("extra_growthplan_code") else null
        )
        intent.putExtra(
            "extra_exam_percent",
            viewModel.growthPlanState.value.examCheckState.percent
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Stores the reason both as a result extra and in Hawk under error_text, so it can be read
     * even without the result intent.
     */
    fun closeAppFailure(reason: String) {
        val intent = Intent()
        intent.putExtra("error_text", reason)
        Hawk.put("error_text", reason)
        setResult(this.RESULT_ERROR, intent)
        finish()
    }

    /**
     * Returns true after asking the main renderer to search for the paper. This happens only when
     * the sheet is lost, ARCore mode is off and the mode is not tripod; otherwise the call returns
     * false with no side effects.
     */
    fun drawOnTable(): Boolean {
        if (sheetLost && !arcoreMode && DrawSettings.drawMode != DrawSettings.DrawMode.TRIPOD) {
            mainRenderer()?.forceFindPaper()
            return true
        }
        return false
    }

    /**
     * Name of the recorded video file, always ending in ".mp4".
     */
    fun videoFileName(): String? {
        // With ARCore, the name comes from the render thread's output file, or from the recording
        // helper once the thread is gone. Without ARCore, a new name is built from the current
        // time as sketchar_ plus yyyyMMddHHmmss, so two calls made in different seconds give
        // different names.
        var filename: String?
        if (ArCoreSupported) {
            filename = mRenderThread?.outputFile?.name ?: recordVideoHelper?.outputVideoFileName
        } else {
            val date = Date()
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            filename = "sketchar_" + sdf.format(date) + ".mp4"
        }
        // Adds the extension when it is missing: clip becomes clip.mp4. A null name passes through
        // unchanged.
        if (filename != null && !filename.endsWith(".mp4")) {
            filename += ".mp4"
        }
        return filename
    }

    /**
     * The lesson and sketch ids come from the project helper. The server and local row ids come
     * from the first database row for the project name. A missing row or column gives -1 for that
     * id, and the cursor is closed on both branches.
     */
    fun projectRecordIds(): ProjectIds {
        val database = DatabaseHelper.getInstance(this)
        val projectId = loadProjectHelper.getLessonId()
        val sketchId = loadProjectHelper.getSketchId()
        val cursor = database.getProjectCursor(loadProjectHelper.getProjectName())
        val serverId: Long
        val localId: Long
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            val serverIdIndex = cursor.getColumnIndex("server_id")
            serverId = if (serverIdIndex != -1) cursor.getLong(serverIdIndex) else -1L
            val idIndex = cursor.getColumnIndex("_id")
            localId = if (idIndex != -1) cursor.getLong(idIndex) else -1L
            cursor.close()
        } else {
            cursor?.close()
            serverId = -1L
            localId = -1L
        }
        return ProjectIds(projectId, sketchId, serverId, localId)
    }

    fun mainRenderer(): MainRenderer? {
        return mRenderThread?.mainRenderer
    }

    fun projectName(): String {
        return loadProjectHelper.getProjectName()
    }

    /**
     * Each call re-posts itself and sends message 2 with the frame time to the render thread. If
     * the previous message 2 is still queued on 100 consecutive frames (about 1.7 s at 60 Hz), the
     * watchdog fires. When the session is paused or the thread is missing, nothing is re-posted
     * and the chain stops until a later postFrameCallback; with no session, the callback is also
     * removed.
     */
    override fun doFrame(frameTimeNanos: Long) {
        val renderThreadHandler = mRenderThread?.handler

        if (renderThreadHandler != null && !sessionPaused && mSession != null) {
            TimberLogger.logDebug("FreezeLooper", "has doframe message: " + renderThreadHandler.hasMessages(2))
            freezeCount = if (renderThreadHandler.hasMessages(2)) {
                freezeCount + 1
            } else {
                0
            }
            TimberLogger.logDebug("FreezeLooper", "freezeCount: $freezeCount")
            if (freezeCount >= 100) {
                freezeErrorHappened = true
                // Calls setDrawMode twice, first with PAPER and then with the configured mode, so
                // the thread receives a change even when the configured mode is already PAPER.
                mRenderThread?.setDrawMode(DrawSettings.DrawMode.PAPER)
                mRenderThread?.setDrawMode(DrawSettings.drawMode)
                TimberLogger.logDebug("FreezeLooper", "FREEZE HAPPENED??????")
            }
            Choreographer.getInstance().postFrameCallback(this)
            // A Message holds two ints, so the 64-bit time is split: the high 32 bits go in arg1
            // and the low 32 bits in arg2. For 0x100000005 ns, arg1 is 1 and arg2 is 5.
            renderThreadHandler
                .sendMessage(
                    renderThreadHandler.obtainMessage(
                        2, (frameTimeNanos shr 32).toInt(),
                        frameTimeNanos.toInt()
                    )
                )
        } else if (renderThreadHandler != null && mSession == null) {
            Choreographer.getInstance().removeFrameCallback(this)
        }
    }

    /**
     * Stops and hides every paper hint: the scanner group, the scan line (moved back to its top),
     * the hand, both blue circles and the title. It also clears the hint message.
     */
    fun hidePulsingHints() {
        val binding = binding
        drawScanerPaperGroup?.forEach { v: View -> v.visibility = View.INVISIBLE }
        binding.drawScanerLine.clearAnimation()
        binding.drawScanerLine.translationY = 0f
        binding.pulsingHandImage.clearAnimation()
        binding.pulsingBlueCircle.clearAnimation()
        binding.pulsingBlueCircle2.clearAnimation()

        binding.pulsingHandImage.visibility = View.INVISIBLE
        TimberLogger.logDebug("pulsingBlueCircle", "INVISIBLE3")
        binding.pulsingBlueCircle.visibility = View.INVISIBLE
        binding.pulsingBlueCircle2.visibility = View.INVISIBLE
        binding.pulsingTitle.visibility = View.INVISIBLE
        viewModel.showHintMessage("", false)
    }

    /**
     * Fades out the thumbnail and border with one shared animation. LastPhotoAnimationListener
     * receives the camera binding to act when the animation ends.
     */
    fun hideTakenPhoto() {
        val iCamera = binding.iCameracppPort
        val animation = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadeout)

        animation.setAnimationListener(LastPhotoAnimationListener(iCamera))

        iCamera.lastPhoto.startAnimation(animation)
        iCamera.lastPhotoBorder.startAnimation(animation)
    }

    /**
     * The views start INVISIBLE from onCreate and each resume, so they are made visible together
     * with the fade-in.
     */
    fun showTakenPhoto() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadein)
        val iCamera = binding.iCameracppPort
        iCamera.lastPhoto.startAnimation(animation)
        iCamera.lastPhotoBorder.startAnimation(animation)
        iCamera.lastPhoto.visibility = View.VISIBLE
        iCamera.lastPhotoBorder.visibility = View.VISIBLE
    }

    override fun hideWait() {
        waitIsShowing = false
        binding.iCameracppPort.waitingProgress.visibility = View.INVISIBLE
        binding.iCameracppPort.waitingProgress.bringToFront()
    }

    /**
     * Plays the wall hint video from assets while flagging the main renderer, counts the view in
     * default preferences under video_show_count and shows the player group. When playback
     * completes, the callback runs hideHintPlayer, which hides the group and clears the renderer
     * flag.
     */
    fun showPhotoHint() {
        val camera = binding.iCameracppPort
        sendDrawingEvent("ar_project_need_help_tapped")
        val thread = mainRenderer()
        thread?.hintVideoIsPlaying = true

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val videoShowCount = sharedPreferences.getInt("video_show_count", 0)
        sharedPreferences.edit().putInt("video_show_count", videoShowCount + 1).apply()

        hintPlayerGroup?.forEach { v: View -> v.visibility = View.VISIBLE }

        val playerListener = object : VideoPlayerConstants.VideoCompletionCallback {
            override fun onComplete() = hideHintPlayer(this@DrawBaseActivity)
        }

        val easyVideoPlayer = camera.hintPlayer
        val videoUri = Uri.parse("asset://HintVideoWall.m4v")
        if (easyVideoPlayer != null) {
            easyVideoPlayer.setCallback(VideoPlayerCallbackAdapter(playerListener))
            easyVideoPlayer.setSource(videoUri)
            easyVideoPlayer.setAutoFullscreen(true)
            easyVideoPlayer.setAutoPlay(true)
            easyVideoPlayer.prepare()
            easyVideoPlayer.start()
        }
    }

    /**
     * Counterpart of showPhotoHint. It also runs at the end of each mode switch to stop any hint
     * video still playing.
     */
    fun showPhotoHintDone() {
        hintPlayerGroup?.forEach { v: View -> v.visibility = View.GONE }
        val thread = mainRenderer()
        thread?.hintVideoIsPlaying = false
        binding.iCameracppPort.hintPlayer.stop()
    }

    /**
     * Suspends until the active renderer has a photo. Outside ARCore mode it asks the main
     * renderer to prepare one. In ARCore mode it clears the old result and raises shouldMakePhoto,
     * and a result counts only once that flag has dropped again. isWhole is passed through to the
     * renderer.
     */
    suspend fun takePhoto(isWhole: Boolean): Bitmap? {
        if (!arcoreMode) {
            mainRenderer()?.preparePhoto(isWhole)
        } else {
            val arRenderer = mRenderThread?.arRenderer
            arRenderer?.let {
                it.resultPhoto = null
                it.isWhole = isWhole
                it.shouldMakePhoto = true
            }
        }
        // Poll the renderer every 300 ms until the photo is ready.
        var tempVar: Bitmap? = null
        // Each pass sleeps 300 ms even after a photo was read, so the result returns 300 ms after
        // the check that found it. delay is cancellable, so cancelling the calling coroutine ends
        // the loop.
        while (true) {
            if (!arcoreMode) {
                tempVar = mainRenderer()?.photo
            } else {
                val arRenderer = mRenderThread?.arRenderer
                tempVar = if (arRenderer != null &&
                    !arRenderer.shouldMakePhoto
                ) {
                    arRenderer.resultPhoto
                } else {
                    null
                }
            }
            delay(300L)
            if (tempVar != null) {
                return tempVar
            }
        }
    }

    /**
     * Shows the scanner views and moves the line from 0 to the paper image's current height and
     * back, 3 s each way, until cancelled. DrawUiRunnable code 3 is posted 4 s later.
     */
    fun startScanerAnimation() {
        drawScanerPaperGroup?.forEach { v: View -> v.visibility = View.VISIBLE }
        scanerAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(
            binding.drawScanerLine,
            "translationY", 0f, binding.drawScanerPaper.height.toFloat()
        )
        animator.duration = 3000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        scanerAnimator = animator
        animator.start()
        mainHandler.postDelayed(DrawUiRunnable(3, this), 4000L)
    }

    /**
     * Second half of onResume, run directly or after the asynchronous availability check. It
     * decides whether ARCore is used, creates or resumes the Session or builds the CameraX preview
     * instead, then settles the draw mode and re-hooks frame pacing.
     */
    fun resumeAfterArCoreCheck() {
        TransparentSystemBarsBaseActivity.applyWindowInsets(this)
        analyticsHelper.trackScreenView("ar_drawing")
        TimberLogger.logDebug("GpuImagelifecycle", "onResume")
        binding.iCameracppPort.lastPhoto.visibility = View.INVISIBLE
        binding.iCameracppPort.lastPhotoBorder.visibility = View.INVISIBLE

        // Labelled block: each return@arCoreCheck leaves only the check, so the setup below always
        // runs with whatever value ArCoreSupported ended up with.
        run arCoreCheck@{
            // Debug switch that skips ARCore entirely.
            if (BaseApplication.DEBUG && BaseApplication.forceOffArCore) {
                ArCoreSupported = false
                return@arCoreCheck
            }
            hideWallHints()
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            val availability = ArCoreApk.getInstance().checkAvailability(this)
            val supported = availability.isSupported
            TimberLogger.logDebug(
                "ARCORE_DEBUG",
                "checkArCoreInstalled: availability=$availability, isSupported=$supported"
            )
            // The installed ARCore version goes into diagnostics; a missing package leaves the
            // value none.
            var arCoreVersion = "none"
            try {
                val packageInfo = packageManager.getPackageInfo("com.google.ar.core", 0)
                arCoreVersion = packageInfo.versionName + " (" + packageInfo.longVersionCode + ")"
            } catch (e: PackageManager.NameNotFoundException) {
            }
            MemoryDiagnostics.logEvent("arcore_version", "$arCoreVersion $availability")

            // ARCore could run here but is missing or outdated, and the user has not accepted the
            // install. The alert is shown once per process, because both flags live in the
            // companion, and this start runs without ARCore. arCoreMissingOnStart lets onResume
            // recreate the screen after the install.
            if ((availability == ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED ||
                        availability == ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD) &&
                !arCoreInstallConfirmed
            ) {
                if (!arCoreInstallAsked) {
                    arCoreInstallAsked = true
                    viewModel.showArCoreAlert(availability == ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD)
                }
                arCoreMissingOnStart = true
                ArCoreSupported = false
                sharedPreferences.edit().putBoolean("is_arcore", false).apply()
                return@arCoreCheck
            }

            ArCoreSupported = availability.isSupported
            // Persists the result in default preferences as is_arcore.
            sharedPreferences.edit().putBoolean("is_arcore", ArCoreSupported).apply()
            // While an install request is pending, no session is created on this pass.
            if (!ArCoreSupported || installRequested) {
                ArCoreSupported = false
                return@arCoreCheck
            }

            // This default message is kept for the not-installed and install-declined failures. A
            // created session sets it to null, which is how success is detected below.
            var message: String? = "Please install ARCore"
            var exception: UnavailableException? = null
            try {
                // installRequested is false at this point, so requestInstall is always told that
                // the user asked for the install. INSTALL_REQUESTED means the install flow has
                // started: the pass ends, and the flag stops the next pass from creating a
                // session. Any other status creates a fresh Session that replaces the old one
                // under the lock.
                when (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        installRequested = true
                        return@arCoreCheck
                    }

                    else -> synchronized(arSessionLock) {
                        val oldSession = mSession
                        mSession = null
                        if (oldSession != null) {
                            try {
                                oldSession.pause()
                                oldSession.close()
                            } catch (e: Exception) {
                                TimberLogger.logException("Error closing old session", e)
                            }
                        }
                        mSession = Session(this)
                        sessionPaused = false
                        exception = null
                        message = null
                    }
                }
            } catch (e: UnavailableArcoreNotInstalledException) {
                exception = e
            } catch (e: UnavailableUserDeclinedInstallationException) {
                exception = e
            } catch (e: UnavailableApkTooOldException) {
                exception = e
                message = "Please update ARCore"
            } catch (e: UnavailableSdkTooOldException) {
                ArCoreSupported = false
                sharedPreferences.edit().putBoolean("is_arcore", false).apply()
                Toast.makeText(this, "Please update this app", Toast.LENGTH_SHORT).show()
                return@arCoreCheck
            } catch (e: Exception) {
                ArCoreSupported = false
                sharedPreferences.edit().putBoolean("is_arcore", false).apply()
                Toast.makeText(this, "This device does not support AR", Toast.LENGTH_SHORT).show()
                return@arCoreCheck
            }

            // A remaining message means an install or update is still needed: it is shown, the
            // exception is logged and ARCore stays off for this resume.
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                TimberLogger.logException("Exception creating session", exception)
                ArCoreSupported = false
            } else {
                // On success, autofocus is enabled and the config is kept in arcoreConfig for
                // setFlash.
                synchronized(arSessionLock) {
                    val config = Config(mSession)
                    arcoreConfig = config
                    config.focusMode = Config.FocusMode.AUTO
                    mSession?.configure(config)
                }
                ArCoreSupported = true
                hideWallHints()
            }
        }

        // ARCore renders on the surface view; registering the callback makes surfaceCreated start
        // the render thread.
        if (ArCoreSupported) {
            binding.arcoreSurfaceView.holder?.addCallback(this)
        } else {
            ArCoreSupported = false
            arcoreMode = false
            binding.cameraContainer.removeAllViews()
            val view = PreviewView(this)
            binding.cameraContainer.addView(view)
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.invalidate()
            binding.cameraContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.cameraContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.cameraContainer.invalidate()
            val surfaceProvider = view.surfaceProvider
            camera3Helper.startCamera(this, surfaceProvider, 0, WhatsWrongResultHandler(this))
            hideWallHints()
            binding.iCameracppPort.needHelp.visibility = View.GONE
            hintPlayerGroup?.forEach { v: View -> v.visibility = View.GONE }
        }

        hidePulsingHints()
        // Only floor and paper survive a resume, and only with ARCore; anything else falls back to
        // tripod. For example, with ARCore missing and a saved mode of PAPER, the mode becomes
        // TRIPOD; with ARCore present and mode NONE, it also becomes TRIPOD.
        val arDrawMode = ArCoreSupported && (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR ||
                DrawSettings.drawMode == DrawSettings.DrawMode.PAPER)
        if (!arDrawMode) {
            DrawSettings.drawMode = DrawSettings.DrawMode.TRIPOD
        }
        binding.iCameracppPort.needHelp.visibility = View.GONE
        mRenderThread?.setDrawMode(DrawSettings.drawMode)
        // Leaving ARCore mode also forgets that a floor position was set.
        if (!arDrawMode && arcoreMode) {
            TimberLogger.logDebug("GpuImagelifecycle", "changeToTripodMode")
            arcoreMode = false
            positionSet = false
        }
        if (!arDrawMode) {
            hideWallHints()
            mainRenderer()?.setTripodMode(true)
        }
        // The surface menu offers the wall mode exactly when ARCore is supported.
        viewModel.setArCoreSupport(ArCoreSupported)
        if (schoolMode) {
            hideWallHints()
        }
        mDisplayRotationHelper?.onResume()

        // The mode selector shows tripod after every resume with ARCore.
        if (ArCoreSupported) {
            viewModel.ARModeState.value = "tripod"
            // Creates a session if none exists (onPause closed it), then resumes it. If that
            // throws, the session is closed and rebuilt once; a second failure turns both ARCore
            // support and ARCore mode off. JVM monitors are reentrant, so closeARSession can take
            // arSessionLock again from inside this block.
            synchronized(arSessionLock) {
                try {
                    if (mSession == null) {
                        mSession = Session(this)
                        val config = Config(mSession)
                        arcoreConfig = config
                        config.focusMode = Config.FocusMode.AUTO
                        mSession?.configure(config)
                    }
                    if (mSession != null) {
                        mSession?.resume()
                        sessionPaused = false
                        mDisplayRotationHelper?.onResume()
                    }
                } catch (e: Exception) {
                    TimberLogger.logException("Failed to resume AR session", e)
                    closeARSession()
                    try {
                        mSession = Session(this)
                        val config = Config(mSession)
                        arcoreConfig = config
                        config.focusMode = Config.FocusMode.AUTO
                        mSession?.configure(config)
                        mSession?.resume()
                        sessionPaused = false
                    } catch (e2: Exception) {
                        TimberLogger.logException("Failed to recreate AR session", e2)
                        ArCoreSupported = false
                        arcoreMode = false
                    }
                }
            }
        }

        // onPause removed the frame callback; when the render thread survived the pause, frames
        // restart here.
        if (mRenderThread != null) {
            TimberLogger.logDebug("tagggg", "onResume re-hooking choreographer")
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    /**
     * Saves the sketch placement read from the gesture listener, together with the project ids and
     * the current step. Without a listener nothing is saved, but ar_project_saved is still sent.
     * Exceptions are printed and swallowed, so in those cases onSavedListener does not run.
     */
    fun saveProject(onSavedListener: () -> Unit) {
        try {
            val ids = projectRecordIds()
            val projectId = ids.lessonIdAlias
            val sketchId = ids.sketchIdAlias
            val listener = onSketchTouchListener
            if (listener != null) {
                var projectPath = loadProjectHelper.getProjectName()
                if (projectPath == null) {
                    projectPath = ""
                }
                // Same argument meanings as the brush save: opacity as dpi, lesson and sketch ids as
                // the template's lastUpdated/challenge fields, the school step as version.
                saveProjectHelper.saveProjectAsync(
                    this,
                    onSavedListener,
                    projectPath,
                    loadProjectHelper.getTemplatePath(),
                    schoolMode,
                    DrawSettings.opacity,
                    listener.currentScale,
                    listener.paperX,
                    listener.papery,
                    listener.currentRotate.toFloat(),
                    projectId,
                    sketchId,
                    viewModel.currentStep,
                    null,
                    intent.extras?.getParcelable("extra_sketchify_source") as SketchifySource?
                )
            }
            sendDrawingEvent("ar_project_saved")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendDrawingEvent(event: String) {
        // The view model adds the origin, the sketch id and the surface mode.
        viewModel.logDrawEvent(event)
    }

    /**
     * Back does not finish the activity directly; the view model's close handling decides what
     * happens.
     */
    override fun onBackPressed() {
        viewModel.onCloseClick()
    }

    /**
     * Recomputes screenRotation after a rotation. Outside ARCore mode it also clears
     * sketchPositionOnceFound, so the next onSketchPlacedOnPaper counts as a first placement
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateScreenRotation()

        if (!arcoreMode) {
            val renderer = mainRenderer()
            renderer?.sketchPositionOnceFound = false
        }
    }

    /**
     * Builds the DI graph and the view model before anything uses the injected helpers. It then
     * wires the gesture listener and the flow collectors, loads the project, and sets up
     * full-screen mode, the scanner views and the click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ArCoreApk.getInstance().checkAvailability(this)

        drawComponent =
            DrawComponentFactory.builder()
                .setAppComponent(BaseApplication.appComponent)
                .setHostActivity(this)
                .setApplication(application)
                .setSavedInstanceState(savedInstanceState)
                .build()
        // Fills the @Inject fields; the analytics, plan, streak and save helpers are used from
        // here on.
        drawComponent.injectActivity(this)

        // A missing extras bundle is replaced by an empty one, so the factory always gets a
        // Bundle.
        val factory = DrawViewModelFactory(
            application,
            if (intent.extras == null) Bundle() else
                intent.extras!!
        )
        val viewModelTemp = ViewModelProvider(this, factory)[DrawViewModel::class.java]
        viewModel = viewModelTemp
        drawComponent.injectDrawScreen(viewModelTemp)

        viewModel.logDrawEvent("ar_project_started")
        viewModel.logDrawEvent("drawing_project_started")
        viewModel.logGrowthPlanEvent("started")
        viewModel.logExamEvent("sketching_part_started")

        // Callbacks, in order: a tap asks for a paper search outside ARCore mode and returns
        // whether it searched; then toggle, delayed hide and cancel of the opacity panel; opacity
        // changes, mapped as 0 → 0.1, 40 → 0.5, 90 → 1.0; transform and position updates; and the
        // end of a zoom.
        onSketchTouchListener = OnSketchTouchListener(
            { if (!arcoreMode) mainRenderer()?.forceFindPaper(); !arcoreMode },
            { viewModel.toggleOpacityPanel() },
            { viewModel.scheduleOpacityPanelHide() },
            { viewModel.cancelOpacityPanelHide() },
            // The listener reports opacity 0.1..1 as 0..90.
            { viewModel.setOpacity((it + 10) / 100f) },
            ::onSketchTransform,
            ::updateSketchPosition,
            { onSketchTouchListener?.let { onSketchScale(it.currentScale) } },
        )

        val cacheDir = cacheDir
        loadProjectHelper =
            LoadProjectHelper(
                cacheDir,
                if (intent.extras == null) Bundle() else intent.extras!!
            )

        // The view model's flows, each collected in its own coroutine for the activity's life.
        lifecycleScope.launch { collectLastPhotoState() }
        lifecycleScope.launch { collectShouldPreparePhoto() }
        lifecycleScope.launch { SketchTextureFlowCollector(this@DrawBaseActivity).run() }
        lifecycleScope.launch { FastPhotoFlowCollector(this@DrawBaseActivity).run() }
        lifecycleScope.launch { CollectVideoToggleCoroutine(this@DrawBaseActivity).collect() }
        lifecycleScope.launch { CollectFlashlightToggleCoroutine(this@DrawBaseActivity).collect() }
        lifecycleScope.launch { collectSketchReplacement(this@DrawBaseActivity) }
        lifecycleScope.launch { viewModelToolCollector(this@DrawBaseActivity) }
        arProjectObserverJob()
        viewModelFlowObserver()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        startDrawingTs = System.currentTimeMillis()

        // Edge-to-edge with the system bars hidden; a swipe shows them temporarily.
        // onWindowFocusChanged repeats this each time focus returns.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller =
            WindowInsetsControllerCompat(
                window, window
                    .decorView
            )
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        TimberLogger.logDebug("GpuImagelifecycle", "onCreate")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val sketchIndex = loadProjectHelper.loadSavedProject()
        if (sketchIndex == -1) {
            finish()
        }

        schoolMode = loadProjectHelper.getSchoolMode()

        // Full display size in pixels. height and width later normalise touch offsets.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        height = displayMetrics.heightPixels
        width = displayMetrics.widthPixels
        dpi = displayMetrics.density

        val mLastPhotoButton = binding.iCameracppPort.lastPhoto
        mLastPhotoButton.setSafeOnClickListener(mOnLastPhotoClickListener)

        DrawSettings.opacity = loadProjectHelper.getOpacity()

        slideIn = AnimationUtils.loadAnimation(this, R.anim.scaner_slide_in)

        val scanerAbove = binding.drawScanerAbove
        val scanerBelow = binding.drawScanerBelow
        val scanerLeft = binding.drawScanerLeft
        val scanerRight = binding.drawScanerRight
        val scannerLineImage = binding.drawScanerLine
        val scanerPaperImage = binding.drawScanerPaper

        drawScanerPaperGroup = mutableListOf(
            scanerAbove, scanerBelow, scanerLeft, scanerRight,
            scannerLineImage, scanerPaperImage
        )

        // Becomes -1 when the extra is missing or there are no extras at all.
        growthPlanCode = intent.extras?.getInt("extra_growthplan_code", -1) ?: -1

        val hintPlayerBg = binding.iCameracppPort.hintPlayerBg
        val hintPlayer = binding.iCameracppPort.hintPlayer
        val hintPlayerClose = binding.iCameracppPort.hintPlayerClose

        hintPlayerGroup = mutableListOf<View>(hintPlayerBg, hintPlayer, hintPlayerClose)

        updateScreenRotation()

        // In school mode, the help button's baseline constraint is removed from its
        // ConstraintLayout.
        if (loadProjectHelper.getSchoolMode()) {
            val set = ConstraintSet()
            val camera = binding.iCameracppPort
            set.clone(camera.needHelp.parent as ConstraintLayout)
            set.clear(camera.needHelp.id, ConstraintSet.BASELINE)
            set.applyTo(camera.needHelp.parent as ConstraintLayout)
        }

        this.isLeftMode = sharedPreferences.getBoolean(
            "lefthanded",
            false
        )
        val camera = binding.iCameracppPort
        camera.lastPhoto.visibility = View.INVISIBLE
        camera.lastPhotoBorder.visibility = View.INVISIBLE

        mDisplayRotationHelper = ArCoreRotationHelper(this)

        camera.wallAddButton.setSafeOnClickListener(OnClickRefreshIfReady(this))
        this.installRequested = false

        hideWallHints()

        camera.lastPhotoBorder.visibility = View.INVISIBLE
        camera.lastPhoto.visibility = View.INVISIBLE
        camera.wallAddButton.setSafeOnClickListener(StageIncrementClickListener(this))
        camera.wallBackstageButton.setSafeOnClickListener(StageDecrementClickListener(this))
        camera.wallBackstageButtonTop.setSafeOnClickListener(StageDecrementTouchListener(this))

        val binding = this.binding
        binding.drawScanerPaper.visibility = View.VISIBLE
        binding.drawScanerLine.visibility = View.VISIBLE
        TimberLogger.logDebug("pulsingBlueCircle", "INVISIBLE1")
        binding.pulsingBlueCircle.visibility = View.INVISIBLE
        binding.pulsingBlueCircle2.visibility = View.INVISIBLE
        binding.pulsingTitle.visibility = View.INVISIBLE

        // The scanner runs as soon as the screen opens.
        startScanerAnimation()

        // The caution message disappears after 5 s.
        val hideHintsRunnable = Runnable { camera.cautionMessage.visibility = View.GONE }
        hideHintsIn5SecondsRunnable = hideHintsRunnable
        mainHandler.postDelayed(hideHintsRunnable, 5000L)

        camera.needHelp.setSafeOnClickListener(ShowPhotoHintClickAction(this))
        camera.hintPlayerClose.contentDescription = "video_hint_close"
        camera.hintPlayerClose.setSafeOnClickListener(HideHintPlayerClickAction(this))

        // The Compose layer holds the school-mode UI and is disposed with the view tree's
        // lifecycle.
        binding.brushScreen.setContent {
            ComposeSchoolModeContent(this@DrawBaseActivity)()
        }
        binding
            .brushScreen.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Stays true until closeAppSuccess puts false.
        Hawk.put("extra_whats_wrong", true)
    }

    /**
     * Stops the scanner animator and closes any session left open. onPause normally closes it
     * already, in which case closeARSession does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        TimberLogger.logDebug("GpuImagelifecycle", "onDestroy")
        scanerAnimator?.cancel()
        scanerAnimator = null
        closeARSession()
    }

    /**
     * Increments the wait token first, so a pending availability callback from onResume finds a
     * different value. Then the brush settings are stored, the session is closed, frame pacing
     * stops and the project is saved. Only when finishing are callbacks, recorders and listeners
     * released and the hub results written to Hawk before the hub starts.
     */
    override fun onPause() {
        super.onPause()

        MemoryDiagnostics.saveSessionState("ar_paused")

        arCoreWaitToken++

        Hawk.put(
            "brush_setting_annotations",
            viewModel.arSettingsState.value.annotation
        )

        Hawk.put(
            "brush_setting_grid",
            viewModel.arSettingsState.value.grid
        )

        TimberLogger.logDebug("GpuImagelifecycle", "onPause")
        if (arcoreMode) {
            mDisplayRotationHelper?.onPause()
        }
        if (ArCoreSupported) {
            closeARSession()
            mDisplayRotationHelper?.onPause()
        }
        TimberLogger.logDebug("tagggg", "onPause unhooking choreographer")
        if (mRenderThread != null) {
            Choreographer.getInstance().removeFrameCallback(this)
        }
        if (!projectSaved) {
            saveProject {}
        }
        if (isFinishing) {
            if (savePhotoRunnable != null) {
                mainHandler.removeCallbacks(savePhotoRunnable!!)
            }
            if (hideHintsIn5SecondsRunnable != null) {
                mainHandler.removeCallbacks(hideHintsIn5SecondsRunnable!!)
            }
            recordVideoHelper?.destroy()
            // If recording never set the file name, it is taken now from the render thread or the
            // recorder.
            if (ArCoreSupported && outputVideoFilename == null) {
                outputVideoFilename = videoFileName()
            }
            recordVideoHelper = null
            savePhotoRunnable = null
            mOnLastPhotoClickListener = null
            if (mOrientationListener != null) {
                mOrientationListener!!.disable()
                mOrientationListener = null
            }
            onPhotoHintDone = null
            if (mDisplayRotationHelper != null) {
                mDisplayRotationHelper!!.onPause()
                mDisplayRotationHelper = null
            }
            closeARSession()
            arcoreConfig = null

            TimberLogger.logDebug("EXTRA_POPUP_FILENAME", "put")
            Hawk.put(
                "extra_popup_filename",
                outputVideoFilename ?: ""
            )
            Hawk.put("extra_growthplan_code", this.growthPlanCode)

            // For example, 130000 ms of drawing passes the 120000 ms threshold. 90000 ms does not,
            // but being past half of the steps still flags the rating prompt.
            if (System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_RATE) {
                Hawk.put("extra_rating_after_draw", true)
            } else if (viewModel.isPastHalfOfSteps()) {
                Hawk.put("extra_rating_after_draw", true)
            }

            // incrementStreak checks the remote flag and counts one drawing per day.
            streakHelper.incrementStreak()

            if (growthPlanCode != -1) {
                analyticsHelper.trackPlanStepTime(
                    this.growthPlanCode,
                    "ar",
                    this.startDrawingTs
                )
            }

            // CLEAR_TOP together with SINGLE_TOP brings an existing hub to the front and drops the
            // activities above it, instead of stacking a new hub.
            val launchIntent = Intent(this@DrawBaseActivity, HubActivityV2::class.java)
            launchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(launchIntent)
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    /**
     * If ARCore was missing at start and is now installed, the activity is recreated so that
     * onCreate and the check run from scratch. Otherwise the check runs at once when availability
     * is settled. Both the async callback and a 3 s delayed post call the same ResumeTokenAction
     * with the token taken here.
     */
    override fun onResume() {
        super.onResume()

        MemoryDiagnostics.saveSessionState("ar_resumed")

        if (arCoreMissingOnStart && ArCoreApk.getInstance().checkAvailability(this) ==
            ArCoreApk.Availability.SUPPORTED_INSTALLED
        ) {
            arCoreMissingOnStart = false
            recreate()
            return
        }

        val waitToken = ++arCoreWaitToken

        if (BaseApplication.DEBUG && BaseApplication.forceOffArCore) {
            resumeAfterArCoreCheck()
        } else if (!ArCoreApk.getInstance().checkAvailability(this)
                .isTransient
        ) {
            resumeAfterArCoreCheck()
        } else {
            val fallback = ResumeTokenAction(waitToken, this)
            ArCoreApk.getInstance().checkAvailabilityAsync(this) { fallback() }
            binding.root.postDelayed({ fallback() }, 3000L)
        }
    }

    /**
     * Routes touches by mode. In ARCore floor mode, the gesture listener handles touches only from
     * AR renderer stage 3 on; before that, they go to wallMove. Elsewhere the listener decides,
     * and a null answer falls through to the default handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (arcoreMode) {
            if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) {
                if (mRenderThread != null && mRenderThread!!.arRenderer != null && mRenderThread!!.arRenderer!!.stage >= 3) {
                    if (onSketchTouchListener != null) {
                        val x = onSketchTouchListener!!.moveSketchByTouch(
                            e, screenRotation, this@DrawBaseActivity.width,
                            this@DrawBaseActivity.height
                        )
                        if (x != null) {
                            return x
                        }
                    }
                    return super.onTouchEvent(e)
                } else if (mRenderThread != null && mRenderThread!!.arRenderer != null) {
                    mRenderThread!!.arRenderer!!
                        .wallMove(e)
                    return true
                }
                // Floor mode without an AR renderer consumes nothing.
                return false
            } else if (onSketchTouchListener != null) {
                val x = onSketchTouchListener!!.moveSketchByTouch(
                    e, screenRotation, this@DrawBaseActivity.width,
                    this@DrawBaseActivity.height
                )
                if (x != null) {
                    return x
                }
            }
        } else if (onSketchTouchListener != null) {
            val x = onSketchTouchListener!!.moveSketchByTouch(e, screenRotation, this@DrawBaseActivity.width, this@DrawBaseActivity.height)
            if (x != null) {
                return x
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Each regain of focus hides the bars again and reapplies the full-screen and keep-screen-on
     * flags.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller =
                WindowInsetsControllerCompat(
                    window, window
                        .decorView
                )
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Maps the display rotation to the angle the renderers use: ROTATION_0 → 90, ROTATION_90 → 0,
     * ROTATION_180 → 270, ROTATION_270 → 180. Halo Mini adds 90, so there ROTATION_0 gives 180 and
     * ROTATION_180 gives 360. Afterwards the native side receives the sketch size, height first.
     */
    fun updateScreenRotation() {
        val rotation = windowManager.defaultDisplay.rotation

        var angle = when (rotation) {
            Surface.ROTATION_90 -> 0
            Surface.ROTATION_180 -> 270
            Surface.ROTATION_270 -> 180
            else -> 90
        }
        if (BaseApplication.isHaloMini) {
            angle += 90
        }

        screenRotation = angle.toFloat()
        TimberLogger.logDebug("rotation check", "setScreenRotation:$screenRotation")

        TimberLogger.logDebug("canvas", "rotation:$rotation angle: $angle")

        val thread = mainRenderer()
        val sketchBitmap = thread?.sketchBitmap
        // Skipped while the renderer has no sketch bitmap yet.
        if (sketchBitmap != null) {
            CVJNINative.updateSketchSize(sketchBitmap.height, sketchBitmap.width)
        }
    }

    /**
     * Acts only in paper mode. On the first placement since sketchPositionOnceFound was cleared,
     * it posts DrawUiRunnable code 0 when auto timelapse is on. The flag is then set, so later
     * placements only log the event.
     */
    fun onSketchPlacedOnPaper() {
        if (DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
            if (mainRenderer()?.sketchPositionOnceFound != true) {
                if (viewModel.autoTimelapseIsOn) {
                    runOnUiThread(DrawUiRunnable(0, this))
                }
            }
            val thread = mainRenderer()
            thread?.sketchPositionOnceFound = true
            sendDrawingEvent("ar_project_sketch_added_on_paper")
        }
    }

    /**
     * Switches to floor mode unless it is already active, resets the wall transforms and sets
     * opacity to 0.4. With ARCore, entering ARCore mode puts the AR renderer at stage 1 and marks
     * the position as set; if ARCore mode was already on, it goes to stage 2 instead. Without
     * ARCore, only the mode and settings change.
     */
    fun changeToARCoreMode() {
        if (DrawSettings.drawMode != DrawSettings.DrawMode.FLOOR) {
            sendDrawingEvent("ar_project_floor_mode_selected")

            DrawSettings.drawMode = DrawSettings.DrawMode.FLOOR

            binding.iCameracppPort.needHelp.visibility = View.GONE

            TimberLogger.logDebug("GpuImagelifecycle", "changeToARCoreMode")

            if (ArCoreSupported) {
                hidePulsingHints()
                mRenderThread?.setDrawMode(DrawSettings.drawMode)
                if (!arcoreMode) {
                    arcoreMode = true
                    if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) {
                        mainHandler.post(DrawUiRunnable(6, this))
                    }
                    val thread = mRenderThread
                    thread?.arRenderer?.let { it.stage = 1 }
                    thread?.arRenderer?.needToChangeStage = true
                    positionSet = true
                } else {
                    if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) {
                        mainHandler.post(DrawUiRunnable(2, this))
                    }
                    mRenderThread?.let {
                        it.arRenderer?.let { renderer ->
                            renderer.stage = 2
                            renderer.needToChangeStage = true
                        }
                    }
                }
                viewModel.ARModeState.value = "floor"

            }

            mainRenderer()?.setTripodMode(false)

            viewModel.setOpacity(0.4f)
            viewModel.wallSketchPlaced.value = false

            DrawSettings.wallXRotation = 0f
            DrawSettings.wallYRotation = 0f
            DrawSettings.wallPushPull = 0f
            DrawSettings.wallHWrap = 0f
            DrawSettings.wallVWrap = 0f
        }
        // Runs even when floor mode was already active, stopping any hint video.
        showPhotoHintDone()
    }

    /**
     * Does nothing when tripod mode is already active. Otherwise it resets the gesture transform,
     * hides the hints, leaves ARCore mode and tells both the render thread and the main renderer.
     */
    fun changeToTripodMode() {
        if (DrawSettings.drawMode != DrawSettings.DrawMode.TRIPOD) {
            onSketchTouchListener?.reset()
            hidePulsingHints()
            DrawSettings.drawMode = DrawSettings.DrawMode.TRIPOD
            binding.iCameracppPort.needHelp.visibility = View.GONE
            mRenderThread?.setDrawMode(DrawSettings.drawMode)
            if (arcoreMode) {
                TimberLogger.logDebug("GpuImagelifecycle", "changeToTripodMode")
                arcoreMode = false
                positionSet = false
            }
            hideWallHints()
            mainRenderer()?.setTripodMode(true)
        }
    }

    /** An ARCore install was started from this activity instance. */
    fun markInstallRequested() {
        installRequested = true
    }

    /** Leaves the screen with result code 2 (error) and the message as "error_text". */
    fun closeWithError(errorMessage: String) {
        // Unlike closeAppFailure, it does not store the text in Hawk.
        val intent = Intent()
        intent.putExtra("error_text", errorMessage)
        setResult(2, intent)
        finish()
    }

    /**
     * Posts DrawUiRunnable code 11 only on the first call on this instance; marksFound is never
     * reset.
     */
    fun sheetFound() {
        if (!marksFound) {
            marksFound = true
            mainHandler.post(DrawUiRunnable(11, this))
        }
    }

    /**
     * Shows the progress indicator above the other views through bringToFront.
     */
    override fun showWait() {
        TimberLogger.logDebug("waitcheck", Thread.currentThread().stackTrace.toString())
        waitIsShowing = true
        binding.iCameracppPort.waitingProgress.visibility = View.VISIBLE
        binding.iCameracppPort.waitingProgress.bringToFront()
    }

    /**
     * Called on each successful position report. Every call posts code 9 and resets the lost
     * counter. Only the first call after a loss posts code 10 and schedules PulsingHintRunnable 0
     * immediately and 1 after 6 s.
     */
    fun sketchPositionFound() {
        TimberLogger.logDebug("sketch", "position found sheetLost $sheetLost")
        mainHandler.post(DrawUiRunnable(9, this))
        TimberLogger.logDebug("sketch", "position found sheetLost $sheetLost")

        sheetLostSinceFound = 0
        if (sheetLost) {
            mainHandler.post(DrawUiRunnable(10, this))
        }

        if (sheetLost) {
            val binding = this.binding
            mainHandler.post(PulsingHintRunnable(binding, this, 0))
            mainHandler.postDelayed(PulsingHintRunnable(binding, this, 1), 6000L)
        }

        sheetLost = false
    }

    /**
     * Counts consecutive lost reports; the first one after a found report counts as a new loss and
     * sends an event. On exactly the 31st report, if the hand image is not shown, code 7 is posted
     * once. From the 31st on, every call clears the renderer's forced flag. Example: found, then
     * 31 losses gives one event, one code 7 post, and forced cleared on call 31.
     */
    fun sketchPositionLost() {
        TimberLogger.logDebug("sketch", "position lost")
        val lostSinceFound = ++sheetLostSinceFound

        if (!sheetLost) {
            sheetLostCount++

            sendDrawingEvent("ar_project_markerless_lost")
            TimberLogger.logDebug("event", "lost count ++")
        }
        if (lostSinceFound == 31 && binding.pulsingHandImage.visibility != View.VISIBLE) {
            mainHandler.post(DrawUiRunnable(7, this))
        }

        sheetLost = true
        if (sheetLostSinceFound > 30) {
            val thread = mainRenderer()
            thread?.forced = false
        }
    }

    /**
     * Forwards the new size to the render thread as message 1, with width in arg1 and height in
     * arg2. It is ignored before the thread exists.
     */
    override fun surfaceChanged(holder: SurfaceHolder, fmt: Int, w: Int, h: Int) {
        TimberLogger.logDebug("tagggg", "surfaceChanged fmt=$fmt size=${w}x$h holder=$holder")
        val renderThreadHandler = mRenderThread?.handler
        renderThreadHandler?.sendMessage(renderThreadHandler.obtainMessage(1, w, h))
    }

    /**
     * Starts the render thread for the new surface and blocks in waitUntilReady before its
     * renderers are read, then injects the AR renderer and sets tripod mode. Next it applies a
     * pending wall mode, builds the video helper with the project ids, sends message 0 and starts
     * frame pacing.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        TimberLogger.logDebug("tagggg", "surfaceCreated holder=$holder")

        mRenderThread =
            RenderThread(
                this, binding.arcoreSurfaceView.holder,
                MiscUtils.getDisplayRefreshNsec(this), viewModel.getSketchPath()
            )
        mRenderThread!!.name = "RecordFBO GL render"
        val renderThread = mRenderThread
        renderThread?.start()
        mRenderThread?.waitUntilReady()

        mRenderThread?.arRenderer?.let { drawComponent.injectArCore(it) }

        mainRenderer()?.setTripodMode(true)
        binding.iCameracppPort.needHelp.visibility = View.GONE
        hintPlayerGroup?.forEach { v: View -> v.visibility = View.GONE }

        // pending_ar_wall_mode is consumed once. Setting drawMode to NONE lets a later
        // changeToARCoreMode pass its FLOOR guard.
        if (ArCoreSupported && Hawk.get(
                "pending_ar_wall_mode",
                false
            ) == true
        ) {
            Hawk.delete("pending_ar_wall_mode")
            TimberLogger.logDebug("ARCORE_DEBUG", "applying pending wall mode after surfaceCreated")
            DrawSettings.drawMode = DrawSettings.DrawMode.NONE
            viewModel.ARModeState.value = "floor"
        }

        val videoHelper = DrawRecordVideoHelper(this, mRenderThread)
        this.recordVideoHelper = videoHelper
        drawComponent.injectVideo(videoHelper)
        // Marks the project as an AR drawing in the database.
        DatabaseHelper.getDatabase(this).updateProjectType(loadProjectHelper.getProjectName(), ProjectType.arDrawing())
        val params = projectRecordIds()
        recordVideoHelper?.putIds(params.lessonIdAlias, params.sketchIdAlias, params.projectLocalId)
        val renderThreadHandler = mRenderThread?.handler
        renderThreadHandler?.sendMessage(renderThreadHandler.obtainMessage(0))

        Choreographer.getInstance().postFrameCallback(this)
    }

    /**
     * Stops recording when ARCore is used, clears the sketch-found flag, tears down the native
     * core and sends message 5 before the thread reference is dropped. The file name is read
     * first, because videoFileName uses mRenderThread, which is null afterwards. Frame callbacks
     * are removed so doFrame does not run without a thread.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        TimberLogger.logDebug("tagggg", "surfaceDestroyed holder=$holder")
        val renderThreadHandler = mRenderThread?.handler
        renderThreadHandler?.let {
            if (ArCoreSupported) {
                MemoryDiagnostics.logEvent(
                    "ar_step",
                    "record stop on surface destroy"
                )
                recordVideoHelper?.stopRecord()
            }
            if (mRenderThread != null &&
                mRenderThread!!.mainRenderer != null
            ) {
                mRenderThread!!.mainRenderer?.sketchPositionOnceFound = false
            }
            if (mRenderThread != null &&
                mRenderThread!!.mainRenderer != null
            ) {
                CVJNINative.teardownCore()
            }
            val msg = it.obtainMessage(5)
            it.sendMessage(msg)
        }

        outputVideoFilename = videoFileName()

        mRenderThread = null

        Choreographer.getInstance().removeFrameCallback(this)

        TimberLogger.logDebug("tagggg", "surfaceDestroyed complete")
    }

    /**
     * Hides the floor-mode guidance: the hand-with-phone image, the main message and the three
     * stage buttons.
     */
    fun hideWallHints() {
        val camera = binding.iCameracppPort
        camera.wallHandWithPhone.visibility = View.INVISIBLE
        camera.wallMainMessage.visibility = View.INVISIBLE
        camera.wallAddButton.visibility = View.INVISIBLE
        camera.wallBackstageButton.visibility = View.INVISIBLE
        camera.wallBackstageButtonTop.visibility = View.INVISIBLE
    }

    /**
     * Restarts the scanner on every call, even when paper mode is already active. Switching in
     * leaves ARCore mode, hides the wall hints and turns tripod mode off in the main renderer. The
     * scanner views are shown either way, and any hint video is stopped.
     */
    fun changeToPaperMode() {
        startScanerAnimation()

        if (DrawSettings.drawMode != DrawSettings.DrawMode.PAPER) {
            sendDrawingEvent("ar_project_paper_mode_selected")

            DrawSettings.drawMode = DrawSettings.DrawMode.PAPER
            binding.iCameracppPort.needHelp.visibility = View.GONE
            val renderThread = mRenderThread
            renderThread?.setDrawMode(DrawSettings.drawMode)
            drawScanerPaperGroup?.forEach { v: View -> v.visibility = View.VISIBLE }

            if (arcoreMode) {
                TimberLogger.logDebug("GpuImagelifecycle", "changeToPaperMode")
                arcoreMode = false
                hideWallHints()
                positionSet = false
            }

            mainRenderer()?.setTripodMode(false)
        }

        drawScanerPaperGroup?.forEach { v: View -> v.visibility = View.VISIBLE }

        showPhotoHintDone()
    }

    /**
     * In floor mode, marks the wall sketch as placed and posts code 1; other modes ignore the
     * call.
     */
    fun placeOnFloor() {
        if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) {
            viewModel.wallSketchPlaced.value = true
            mainHandler.post(DrawUiRunnable(1, this))
        }
    }

    /** ArCoreRenderer stage 1 (looking for planes): the hand-with-phone hint. */
    fun toStageOne() {
        if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) mainHandler.post(DrawUiRunnable(6, this))
    }

    /** ArCoreRenderer stage 2 (plane found): the "tap to place" message. */
    fun toStageTwo() {
        if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) mainHandler.post(DrawUiRunnable(2, this))
    }

    /**
     * With ARCore and a session, the torch is set through the session config, which is reapplied
     * under the lock, and errors are logged. Otherwise camera3Helper toggles the torch, so enabled
     * is not read on that path.
     */
    fun setFlash(enabled: Boolean) {
        if (ArCoreSupported && mSession != null) {
            val config = arcoreConfig ?: return
            try {
                if (enabled) {
                    if (config.flashMode !=
                        Config.FlashMode.TORCH
                    ) {
                        config.flashMode = Config.FlashMode.TORCH
                    }
                } else {
                    if (config.flashMode !=
                        Config.FlashMode.OFF
                    ) {
                        config.flashMode = Config.FlashMode.OFF
                    }
                }
                synchronized(arSessionLock) {
                    mSession?.configure(config)
                }
            } catch (e: Exception) {
                TimberLogger.logException(
                    "Error configuring flash mode",
                    e
                )
            }
        } else {
            camera3Helper.toggleTorch()
        }
    }

    /**
     * Applies a gesture to the renderer of the current mode. In tripod mode, offsets are
     * normalised by screen size: with width 1080, saved X 100 and a drag of 440, currentTripodX is
     * 540/1080 = 0.5. On ACTION_UP the drag is added to the saved offset, so the next drag starts
     * from the new place. Scale is reduced by 0.5 with a floor of 0.01: 1.2 → 0.7, and 0.4 → 0.01.
     */
    fun onSketchTransform(
        ACTION_UP: Boolean,
        i: Double,
        x: Float,
        y: Float,
        scaleFactor: Float
    ) {
        if (DrawSettings.drawMode == DrawSettings.DrawMode.TRIPOD) {
            val thread = mainRenderer()
            thread?.let {
                it.currentTripodRotate = i.toFloat()
                it.currentTripodX = (it.savedTripodX + x) / width
                it.currentTripodY = (it.savedTripodY + y) / height
                if (ACTION_UP) {
                    it.savedTripodX += x
                    it.savedTripodY += y
                }
                val tripodScaleFactor = scaleFactor - 0.5f
                it.currentTripodScale = if (tripodScaleFactor > 0f) tripodScaleFactor else 0.01f
            }
        } else if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR) {
            // Floor mode takes only scale and rotation; gestures do not set the position here.
            if (ArCoreSupported && mRenderThread != null && mRenderThread!!.arRenderer != null) {
                mRenderThread!!.arRenderer!!.currentScale = scaleFactor
                mRenderThread!!.arRenderer!!.currentRotate = i.toFloat()
            }
        } else {
            // In other modes with ARCore, the position is divided by twice the renderer's w and h.
            // For example, saved 0, a drag of 200 and w 400 give 200 / 400 / 2 = 0.25.
            if (ArCoreSupported && mRenderThread != null && mRenderThread!!.arRenderer != null) {
                mRenderThread!!.arRenderer!!
                    .currentRotate = i.toFloat()
            }
            if (ArCoreSupported && mRenderThread != null && mRenderThread!!.arRenderer != null) {
                val renderer = mRenderThread!!.arRenderer
                renderer?.let {
                    it.currentX = (it.savedX + x) / it.w / 2f
                    it.currentY = (it.savedY + y) / it.h / 2f
                    it.currentRotate = i.toFloat()
                    if (ACTION_UP) {
                        it.savedX += x
                        it.savedY += y
                    }
                    it.currentScale = scaleFactor
                }
            }
        }
    }

    /** A zoom gesture ended at [scaleFactor]; the renderers already hold it, the view model logs it. */
    fun onSketchScale(scaleFactor: Float) {
        viewModel.onScaleGesture()
    }

    /**
     * Acts only with ARCore in paper mode. The angle is converted to degrees (π/2 → 90), x passes
     * through, and y and sketchClicked are normalised by width and height, with the sign and
     * argument order chosen by screenRotation. Example: rotation 0, y 540 and width 1080 give a
     * third argument of -0.5.
     */
    fun updateSketchPosition(i: Double, x: Float, y: Float, sketchClicked: Float) {
        if (ArCoreSupported) {
            // Takes the activity's monitor, so position updates that hold it cannot interleave
            // their native calls.
            synchronized(this) {
                if (DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
                    TimberLogger.logDebug("updatePosiotion java", "$sketchClicked $y $x")
                    when (screenRotation.toInt()) {
                        0 -> CVJNINative.updateSketchPosition(
                            x,
                            (i * 180.0) / Math.PI,
                            (-y).toDouble() / width,
                            (-sketchClicked).toDouble() / height
                        )

                        90 -> CVJNINative.updateSketchPosition(
                            x,
                            (i * 180.0) / Math.PI,
                            (-sketchClicked).toDouble() / height,
                            y.toDouble() / width
                        )

                        180 -> CVJNINative.updateSketchPosition(
                            x,
                            (i * 180.0) / Math.PI,
                            y.toDouble() / width,
                            sketchClicked.toDouble() / height
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE: Int = 23023
        const val EXTRA_MEDIA_FILE: String = "extra_media_file"
        const val EXTRA_GAME_POPUP_NEEDED: String = "game_popup_needed"
        private const val ARCORE_CHECK_TIMEOUT_MS = 3000L

        /**
         * Process-wide flags: the ARCore alert is shown at most once per process, across activity
         * instances.
         */
        private var arCoreInstallAsked = false
        private var arCoreInstallConfirmed = false

        /** The user accepted the ARCore install dialog, so the check no longer falls back for it. */
        @JvmStatic
        fun confirmArCoreInstall() {
            arCoreInstallConfirmed = true
        }

        @JvmStatic
        fun resetSketchTouch(activity: DrawBaseActivity) {
            // The sketch transform lives in the gesture listener.
            activity.onSketchTouchListener?.reset()
        }

        /**
         * Completion path of the hint video. After hiding the views it returns early when the
         * renderer is gone.
         */
        @JvmStatic
        fun hideHintPlayer(activity: DrawBaseActivity) {
            activity.hintPlayerGroup?.forEach { v: View -> v.visibility = View.GONE }
            val renderer = activity.mainRenderer() ?: return
            renderer.hintVideoIsPlaying = false
        }

        /**
         * Shows the lost hint message. reportSheetLostAfterScan and reportSheetLostAfterHandHint
         * do the same thing.
         */
        @JvmStatic
        fun reportSheetLost(activity: DrawBaseActivity) {
            activity.viewModel.showHintMessage("lost", true)
        }

        /**
         * Ends the hand hint, and posts code 5 when the sheet has been lost for more than 30
         * consecutive reports.
         */
        @JvmStatic
        fun hideHandHint(binding: ActivityDrawGpuBinding, activity: DrawBaseActivity) {
            binding.pulsingHandImage.clearAnimation()
            binding.pulsingHandImage.visibility = View.INVISIBLE
            binding.pulsingTitle.visibility = View.INVISIBLE
            if (activity.sheetLostSinceFound > 30) {
                activity.mainHandler.post(DrawUiRunnable(5, activity))
            }
        }

        /**
         * Resets the gesture transform before marking the sketch as placed, so the placement
         * starts from the default transform.
         */
        @JvmStatic
        fun resetTouchAndPlaceSketch(activity: DrawBaseActivity) {
            activity.onSketchTouchListener?.reset()
            activity.onSketchPlacedOnPaper()
        }

        @JvmStatic
        fun reportSheetLostAfterScan(activity: DrawBaseActivity) {
            activity.viewModel.showHintMessage("lost", true)
        }

        @JvmStatic
        fun reportSheetLostAfterHandHint(activity: DrawBaseActivity) {
            activity.viewModel.showHintMessage("lost", true)
        }

        /**
         * Runs 1500 ms after the first circle and is skipped if the sheet was found or the mode
         * changed in the meantime. The listener is attached after start, on the same AnimationSet.
         */
        @JvmStatic
        fun pulseSecondBlueCircle(
            activity: DrawBaseActivity,
            binding: ActivityDrawGpuBinding,
            animation: AnimationSet
        ) {
            if (activity.sheetLost && DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
                binding.pulsingBlueCircle2.clearAnimation()
                binding.pulsingBlueCircle2.startAnimation(animation)
                animation.setAnimationListener(PulsingCircle2AnimationListener(binding))
            }
        }

        /**
         * Updates the view model state, starts recording and reads the file name right after, so a
         * later close returns it.
         */
        @JvmStatic
        fun startAutoRecord(activity: DrawBaseActivity) {
            activity.viewModel.startVideoRecording()
            MemoryDiagnostics.logEvent("ar_step", "auto record start")
            MemoryDiagnostics.logEvent("ar_recording", "auto")
            activity.recordVideoHelper?.startRecord()
            activity.outputVideoFilename = activity.videoFileName()
        }

        /**
         * Hides the scanner and circles, switches the title to the hand hint text, and posts code
         * 4 after more than 30 consecutive lost reports.
         */
        @JvmStatic
        fun finishScanerAnimation(activity: DrawBaseActivity) {
            activity.stopScanerAnimation = false
            activity.drawScanerPaperGroup?.forEach { v: View -> v.visibility = View.INVISIBLE }
            val binding = activity.binding
            binding.pulsingBlueCircle.clearAnimation()
            binding.pulsingBlueCircle2.clearAnimation()
            TimberLogger.logDebug("pulsingBlueCircle", "INVISIBLE0")
            binding.pulsingBlueCircle.visibility = View.INVISIBLE
            binding.pulsingBlueCircle2.visibility = View.INVISIBLE
            binding.pulsingTitle.setText(R.string.draw_hint_hand_title)
            if (activity.sheetLostSinceFound > 30) {
                activity.mainHandler.post(DrawUiRunnable(4, activity))
            }
        }

        /**
         * While the sheet is lost in paper mode, swaps the scanner for two pulsing circles 1.5 s
         * apart plus the pulsing title; Espresso runs skip the animations but still show the
         * title. Otherwise both circles are stopped and hidden.
         */
        @JvmStatic
        fun updatePulsingHints(activity: DrawBaseActivity) {
            val binding = activity.binding
            if (activity.sheetLost && DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
                activity.drawScanerPaperGroup?.forEach { v: View -> v.visibility = View.INVISIBLE }
                if (!BaseApplication.isInTestEspresso) {
                    val set = AnimationSet(true)
                    set.addAnimation(AnimationUtils.loadAnimation(activity, R.anim.blue_pulse_anim))
                    set.setAnimationListener(PulsingCircleAnimationListener(binding))
                    binding.pulsingBlueCircle.clearAnimation()
                    binding.pulsingBlueCircle.startAnimation(set)
                    val secondSet = AnimationSet(true)
                    secondSet.addAnimation(AnimationUtils.loadAnimation(activity, R.anim.blue_pulse_anim))
                    activity.mainHandler.postDelayed(
                        Runnable { pulseSecondBlueCircle(activity, binding, secondSet) },
                        1500L
                    )
                }
                binding.pulsingTitle.visibility = View.VISIBLE
                binding.pulsingTitle.setText(R.string.draw_hint_pulsing_title)
                binding.pulsingHandImage.visibility = View.INVISIBLE
                return
            }
            binding.pulsingBlueCircle.clearAnimation()
            TimberLogger.logDebug("pulsingBlueCircle", "INVISIBLE2")
            binding.pulsingBlueCircle.visibility = View.INVISIBLE
            binding.pulsingBlueCircle2.clearAnimation()
            binding.pulsingBlueCircle2.visibility = View.INVISIBLE
        }
    }
}
