/*
 * Hosts the brush canvas screen. onCreate builds a Dagger brush component and injects the view
 * model, analytics tracker and API. It then passes the launch extras, cache dir, vibrator and
 * stored auth token into the view model, sets the Compose content and starts the long-running
 * collectors on lifecycleScope. A finished drawing leaves through openResultScreen. For growth
 * plan code 10000 that finishes at once; otherwise it starts BrushResultComposeActivity, whose
 * RESULT_OK reply carrying EXTRA_SHOULD_FINISH comes back through finishWithResult. In debug
 * builds an exported broadcast receiver lets a shell replay named stroke sets through
 * drawDebugStrokes.
 */
package gartevo.sketchar.brush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ClipboardManager
import android.content.ClipData
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.orhanobut.hawk.Hawk
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.di.BrushComponent
import gartevo.sketchar.brush.di.DaggerBrushComponent
import gartevo.sketchar.brush.utils.ShaderProgramCache
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.services.InAppUpdateHelper
import gartevo.sketchar.shared.ActivityHelper
import gartevo.sketchar.utils.ActivityTransitions

class BrushComposeActivity : BaseBaseActivity() {
    @Inject
    lateinit var viewModel: BrushViewModel

    @Inject
    lateinit var analyticsHelper : AnalyticsTracker

    /**
     * Built in onCreate before injection; reading it before onCreate runs throws
     * UninitializedPropertyAccessException, as for every lateinit here.
     */
    lateinit var brushComponent: BrushComponent

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    val updateApkHelper2 = InAppUpdateHelper()

    private val CoroutJob = Job()
    private val CoroutineScope: CoroutineScope = kotlinx.coroutines.CoroutineScope(CoroutJob + Dispatchers.IO)

    private var debugStrokeReceiver: BroadcastReceiver? = null

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registered during construction because registerForActivityResult must be called before the
     * activity reaches STARTED; registering later throws.
     */
    init {
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a result that explicitly carries EXTRA_SHOULD_FINISH set to true closes
                // this canvas too; a missing extra reads as false, so the user lands back on the
                // canvas.
                result.data?.takeIf {
                    it.getBooleanExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, false)
                }?.run {
                    finishWithResult(this)
                }
            }
        }
    }

    /**
     * The visual media picker hands back null when the user cancels, in which case nothing is
     * copied or added.
     */
    val pickMediaForAddImage = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri ?: return@registerForActivityResult
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val cacheDir = cacheDir
                    // The picked content URI is copied into a cache file named "temp" plus the
                    // current milliseconds plus ".jpg", so the view model receives a plain file
                    // path instead of a URI.
                    val file2 = File(cacheDir, "temp" + System.currentTimeMillis() + ".jpg")
                    file2.outputStream().use { outputStream ->
                        contentResolver.openInputStream(uri)!!.use {
                            it.copyTo(outputStream)
                        }
                    }
                    // addImage runs on the main thread, and only after the copy has finished
                    // writing the file.
                    withContext(Dispatchers.Main) {
                        viewModel.addImage(file2.absolutePath)
                    }

                } catch (e: Exception) {
                    TimberLogger.logException(e.message, e)
                }
            }
        }
    }

    /**
     * While the brush editor state is non-null, back takes the default activity path instead of
     * the view model's handleBack.
     */
    override fun onBackPressed() {
        if (viewModel.brushEditorState.value != null) {
            super.onBackPressed()
            return
        }
        if (BaseApplication.DEBUG) {
            Toast.makeText(this, "width:" + viewModel.surfaceViewHelper.renderThread?.VIDEO_WIDTH + " height: " + viewModel.surfaceViewHelper.renderThread?.VIDEO_HEIGHT, Toast.LENGTH_LONG).show()
        }
        viewModel.handleBack()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Задаём директорию для бинарного кэша GL-программ
        ShaderProgramCache.setBinaryCacheDir(java.io.File(filesDir, "gl_programs"))
        org.opencv.android.OpenCVLoader.initDebug()

        // The non-null assertion throws if the application has not built its component yet.
        val appComponent = BaseApplication.appComponent!!
        brushComponent = DaggerBrushComponent.builder()
            .setAppComponent(appComponent)
            .setActivity(this)
            .build()

        // Fills viewModel, analyticsHelper and sketchARApiKotlin; every use of them below depends
        // on this call coming first.
        brushComponent.injectBrushComposeActivity(this)
        Hawk.put("extra_whats_wrong", true)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true

        // isNavigationBarContrastEnforced exists only from API 29; turning it off stops the system
        // drawing its own scrim behind the navigation bar.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#575757")))


        val sharedPreferences: SharedPreferences? = applicationContext?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
        }
        // Null when the key has never been stored or the preferences could not be opened.
        val authToken = sharedPreferences?.getString("extra_auth_token_2", null)

        // An empty Bundle stands in when the activity was started without extras, so initialize
        // always gets a non-null bundle.
        viewModel.initialize(
            intent.extras ?: Bundle(),
            cacheDir,
            ActivityHelper.getVibrator(this),
            authToken
        )
        viewModel.setBrushLibrary(BrushLibraryRepository.get(this))

        viewModel.logProjectStarted()

        // Debug builds only. Missing extras fall back to set "", screen true, pause 1500 ms and
        // cell -1; the -1 is passed on as a real value, not as null. For example, am broadcast -a
        // gartevo.sketchar.DEBUG_DRAW --es set X --ei pause 500 draws set X with 500 ms between
        // strokes.
        if(BaseApplication.DEBUG) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val setName        = intent?.getStringExtra("set")   ?: ""
                    val fullScreen     = intent?.getBooleanExtra("screen", true) ?: true
                    val pauseMs        = intent?.getIntExtra("pause", 1500)      ?: 1500
                    val overrideSlot   = intent?.getIntExtra("cell", -1)        ?: -1

                    lifecycleScope.launch {
                        drawDebugStrokes(
                            setName, fullScreen, pauseMs.toLong(), overrideSlot
                        )
                    }
                }
            }
            // Exported so shell broadcasts from outside the app reach it; the reference is kept so
            // onDestroy can unregister it.
            ContextCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("gartevo.sketchar.DEBUG_DRAW"),
                ContextCompat.RECEIVER_EXPORTED, // ADB/shell должен достучаться
            )
            debugStrokeReceiver = receiver
        }


        // BrushComposeContent(this) yields a composable function that is invoked here as the
        // screen's content.
        setContent {
            BrushComposeContent(this)()
        }


        // Each collector runs for the activity's lifetime.
        lifecycleScope.launch { BrushOnCreateCoroutine(this@BrushComposeActivity).run() }
        lifecycleScope.launch { ActivityOnCreateFourAction(this@BrushComposeActivity).run() }
        lifecycleScope.launch { ActivityCollectContinuation(this@BrushComposeActivity)() }
        lifecycleScope.launch { viewModel.shouldClose.collect(ActivityFlagCollector(this@BrushComposeActivity)) }
        // a left drawing, once saved (the discard alert's Leave), closes the canvas as the growth plan's canvas does
        lifecycleScope.launch { viewModel.alertAcceptedFlow.collect(ActivityFlagCollector(this@BrushComposeActivity)) }
        lifecycleScope.launch { collectEvents() }
        lifecycleScope.launch { ExamFlowCollectAction(this@BrushComposeActivity).run() }
        lifecycleScope.launch { observeFlow(this@BrushComposeActivity) }
        lifecycleScope.launch { autosaveContinuation(this@BrushComposeActivity) }
        // Attaches the in-app update helper to this activity after all collectors have been
        // launched.
        updateApkHelper2.registerUpdateListener(this)
    }


    override fun onDestroy() {
        TimberLogger.logDebug("isSaving", "onDestroy")

        // Only debug builds ever set the receiver, so release builds skip the unregister; clearing
        // the field prevents a second unregister.
        debugStrokeReceiver?.let { unregisterReceiver(it) }
        debugStrokeReceiver = null

        // Work tagged multiplayer_timelapse is cancelled only for multiplayer sessions.
        if (viewModel.saveLoadProjectHelper.isMultiplayer) {
            TimberLogger.logDebug("MultiplayerTimelapseWorker", "Отмена таймлапса")
            WorkManager.getInstance(this).cancelAllWorkByTag("multiplayer_timelapse")
        }

        // Once this is null, a late openResultScreen call skips launching the result screen
        // instead of using a dead launcher.
        resultLauncher = null
        viewModel.logProjectStopped()
        super.onDestroy()
    }


    public override fun onPause() {
        // Disconnects the socket before super.onPause(); onResume then calls viewModel.onResume.
        viewModel.webSocketHelper.disconnectByUser()
        super.onPause()
        TimberLogger.logDebug("isSaving", "onPause")
    }


    public override fun onResume() {
        super.onResume()

        viewModel.onResume()
        // Reloaded on every resume, so the canvas picks up brush library changes made while
        // another screen was in front.
        viewModel.reloadBrushLibrary()
        TransparentSystemBarsBaseActivity.applyWindowInsets(this)
    }

    /** Copies the room id to the clipboard (label and text) and confirms it with a toast. */
    fun copyRoomId(roomId: String) {
        // The safe cast gives null if the service is unavailable; the copy is skipped but the
        // toast still appears.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(roomId, roomId))
        Toast.makeText(this, getString(R.string.common_share_text_copied_to_clipboard), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a fresh result Intent, copies all extras of data into it when data is present, then
     * adds the lesson flag and the growth plan code. The code is null when the launch intent had
     * no extras and 0 when the extras simply lack the key.
     */
    fun finishWithResult(data: Intent?) {

        val i = Intent()
        if (data != null)
            i.putExtras(data)
        i.putExtra("lesson_is_finished", viewModel.isSchoolModeEnabled())
        i.putExtra("extra_growthplan_code", intent.extras?.getInt("extra_growthplan_code"));
        setResult(RESULT_OK, i)

        if(BaseApplication.DEBUG) {
            lifecycleScope.launch {
                Toast.makeText(
                    this@BrushComposeActivity,
                    "Loading started",
                    Toast.LENGTH_SHORT
                ).show()

                delay(5000)

                Toast.makeText(
                    this@BrushComposeActivity,
                    "Loading finished",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Both branches end in finish(); when hasDrawnLongEnough is true, finish is called from a
        // coroutine on lifecycleScope rather than inline.
        if (viewModel.hasDrawnLongEnough()) {
            lifecycleScope.launch {
                finish()
            }
            return
        }
        finish()

    }

    fun openResultScreen(filename: String) {
        gartevo.sketchar.base.TimberLogger.logDebug("rnewvideo", "startActivityDrawResult $filename")
        val extra = intent.extras
        // Growth plan code 10000 bypasses the result screen and finishes straight away with no
        // result extras; a missing code reads as 0 and takes the normal path.
        if (extra != null && extra.getInt("extra_growthplan_code") == 10000) {
            finishWithResult(null)
            return
        }
        // The local val intent shadows the Activity's intent, so the launch extras below are read
        // through getIntent() explicitly.
        val intent = Intent(this, BrushResultComposeActivity::class.java).apply {
            putExtra("extra_filepath", filename)
            putExtra("contest_entry_id", -1)
            putExtra("extra_is_result_timelapse", true)
            putExtra("extra_is_result_to_publish", viewModel.shouldPublishDrawing())
            putExtra(
                "extra_result_source",
                "canvas"
            )
            putExtra(
                "extra_growthplan_code",
                getIntent().extras?.getInt("extra_growthplan_code", 0)
            );
            putExtra(
                "extra_multiplayer_room_id",
                getIntent().extras?.getString("extra_multiplayer_room_id")
            )
        }
        // Launching through resultLauncher routes the reply to the callback registered in init.
        resultLauncher?.launch(intent)

        // Pairs the launch with a slide-in-from-right, slide-out-to-left transition.
        ActivityTransitions.overrideTransition(
            this,
            true,
            R.anim.slide_in_x_fromright,
            R.anim.slide_out_toleft
        )
    }

    /**
     * Returns early if the render thread does not exist yet. Brush settings come from the first
     * match of the named watercolour brush, the current brush settings, or a default
     * BrushSettings. With fullScreen, overrides are built from the current brush; if there are no
     * current settings they stay null and the set's own brush is used. Strokes are generated at
     * the render texture size and fed one by one with pauseMs between them, so 4 strokes at 1500
     * ms take about 6 seconds. The delay suspends the coroutine without blocking the main thread.
     */
    suspend fun drawDebugStrokes(
        setName: String,
        fullScreen: Boolean,
        pauseMs: Long,
        overrideSlot: Int?
    ) {
        val helper = viewModel.surfaceViewHelper
        val root = helper.renderThread
            ?: run {
                gartevo.sketchar.base.TimberLogger.logDebug("DebugDraw", "холст ещё не готов, рисовать некуда")
                return
            }

        val watercolorSettings = viewModel.brushesHelper.findBrushSettings("Watercolour Cheap Brush")
            ?: viewModel.brushesHelper.getCurrentBrushSettings()
            ?: BrushSettings()
        val defaultOverride = if (fullScreen) {
            val bh = viewModel.brushesHelper
            bh.getCurrentBrushSettings()?.let { currentSettings ->
                val currentBrushParams = bh.currentBrush.value
                // Eraser is checked before smudge, so if both flags are set the stroke uses ERASE.
                val tool = when {
                    bh.isEraser -> gartevo.sketchar.brush.brushesv2.engine.ToolType.ERASE
                    bh.isSmudge -> gartevo.sketchar.brush.brushesv2.engine.ToolType.SMUDGE
                    else        -> gartevo.sketchar.brush.brushesv2.engine.ToolType.PAINT
                }
                // Missing brush parameters fall back to weight 0, intensity 0 and an opaque colour
                // with RGB 32, 64, 255.
                gartevo.sketchar.brush.debug.DebugBrushes.BrushOverrides(
                    settings = currentSettings,
                    weight   = currentBrushParams?.weight ?: 0f,
                    intensity = currentBrushParams?.intensity ?: 0f,
                    color = currentBrushParams?.paintColor ?: BrushColor(android.graphics.Color.argb(255, 32, 64, 255)),
                    tool     = tool,
                )
            }
        } else null

        val brushes = gartevo.sketchar.brush.debug.DebugBrushes.createBrushes(
            name = setName,
            width  = root.textureWidth,
            height = root.textureHeight,
            brushSettings = watercolorSettings,
            only = overrideSlot,
            overrides = defaultOverride,
        )

        // An unknown set name produces an empty list; the log then lists the valid set names.
        if (brushes.isEmpty()) {
            gartevo.sketchar.base.TimberLogger.logDebug("DebugDraw",
                "нет набора «$setName», есть: ${gartevo.sketchar.brush.debug.DebugBrushes.getSetNames().joinToString()}")
            return
        }

        gartevo.sketchar.base.TimberLogger.logDebug("DebugDraw",
            "рисую набор «$setName»: штрихов ${brushes.size}, " +
            "пауза ${pauseMs}мс, " +
            if (defaultOverride != null) "экраном — кисть ${defaultOverride.settings.name}, инструмент ${defaultOverride.tool}, размер ${defaultOverride.weight}"
            else "набором — кисть ${watercolorSettings.name}")

        // Touch state is reset first so the first replayed stroke does not continue whatever touch
        // sequence was in progress.
        viewModel.onTouchCanvasHelper.resetTouchState()

        for (brush in brushes) {
            viewModel.onTouchCanvasHelper.onStrokeUpdated(brush)
            delay(pauseMs)
        }
    }
}
