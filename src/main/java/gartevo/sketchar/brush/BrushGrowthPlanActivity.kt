/*
 * Hosts a Compose growth plan lesson whose state lives in the injected view model. onCreate builds
 * the Dagger component, injects this activity, initializes the view model from the intent extras,
 * then starts collectors: four on a private IO scope cancelled in onDestroy, and two on
 * lifecycleScope. The lesson ends through finishWithResult, which is reached from the
 * lesson-finish collector, from the result screen's EXTRA_SHOULD_FINISH reply, or straight from
 * launchBrushResult for the cat lesson.
 */
package gartevo.sketchar.brush

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.brush.di.BrushComponent
import gartevo.sketchar.brush.di.DaggerBrushComponent
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.ui.exam.ExamCheckState
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ActivityHelper
import gartevo.sketchar.utils.ActivityTransitions

class BrushGrowthPlanActivity : BaseBaseActivity() {
    lateinit var brushComponent: BrushComponent
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    lateinit var analyticsHelper: AnalyticsTracker
    lateinit var viewModel: LessonBrushViewModel
    
    /**
     * Registered while the activity is being constructed, since result launchers must be
     * registered before it starts; a null uri, as when the picker is dismissed, is ignored.
     */
    val pickMediaForAddImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            lifecycleScope.launch {
                addImageUriCoroutine(this@BrushGrowthPlanActivity, uri)
            }
        }
    }
    
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Parent job of the IO scope below; cancelling it in onDestroy stops every collector launched
     * on that scope.
     */
    private val CoroutJob: CompletableJob = Job()
    private val CoroutineScope: CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.IO)
    
    /**
     * Handles the brush result screen's reply: only a RESULT_OK reply carrying EXTRA_SHOULD_FINISH
     * set to true finishes this lesson, and that reply's extras are forwarded.
     */
    init {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val shouldFinish = data.getBooleanExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, false)
                    if (shouldFinish) {
                        finishWithResult(data)
                    }
                }
            }
        }
    }

    /**
     * super is not called, so a back press never closes the activity by itself; the view model
     * decides what happens.
     */
    override fun onBackPressed() {
        viewModel.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        org.opencv.android.OpenCVLoader.initDebug()
        
        val appComponent = BaseApplication.appComponent
        val builder = DaggerBrushComponent.builder()
        // The !! makes onCreate throw if the application component has not been created yet.
        builder.setAppComponent(appComponent!!)
        builder.setActivity(this)
        brushComponent = builder.build()
        // viewModel and the other lateinit fields are not assigned anywhere else here, so this
        // injection must run before their first use below.
        brushComponent.injectGrowthPlanActivity(this)
        
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.setAppearanceLightStatusBars(true)
        insetsController.setAppearanceLightNavigationBars(true)
        
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        
        // A missing extras bundle becomes an empty one, so initialize always gets a Bundle.
        val extras = intent.extras ?: Bundle()
        val cacheDir = this.cacheDir
        val activityHelper = ActivityHelper.getVibrator(this)
        
        viewModel.initialize(extras, cacheDir, activityHelper, null)
        viewModel.setBrushLibrary(BrushLibraryRepository.get(this))
        viewModel.logProjectStarted()
        
        setContent { GrowthPlanContent(this) }
        
        // These four collectors start on the IO dispatcher, not the main thread, and live until
        // onDestroy cancels CoroutJob.
        CoroutineScope.launch {
            viewModel.shouldShowFeedBack.collect(RatingFeedbackCollector(this@BrushGrowthPlanActivity))
        }
        
        CoroutineScope.launch {
            viewModel.alertAcceptedFlow.collect(LessonFinishCollector(this@BrushGrowthPlanActivity))
        }
        
        CoroutineScope.launch {
            planCollectJob()
        }
        
        CoroutineScope.launch {
            ViewModelStateCollector(this@BrushGrowthPlanActivity).run()
        }
        
        lifecycleScope.launch {
            planFlowJob()
        }
        // The view model's effects (image picker, paywall) start activities, so they are also
        // collected on lifecycleScope.
        lifecycleScope.launch {
            NavigationEventObserver(this@BrushGrowthPlanActivity).run()
        }
    }

    override fun onDestroy() {
        TimberLogger.log("isSaving", "onDestroy")
        // The project is saved before CoroutJob is cancelled and before the superclass tears down.
        viewModel.saveProject()
        resultLauncher = null
        viewModel.logProjectStopped()
        CoroutJob.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        viewModel.webSocketHelper.disconnectByUser()
        super.onPause()
        TimberLogger.log("isSaving", "onPause")
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        TransparentSystemBarsBaseActivity.Companion.applyWindowInsets(this)
    }

    /**
     * Builds the lesson's reply from the extras of result, if any, plus lesson_is_finished, the
     * growth plan code and the exam percent; with a null result only these three are sent.
     */
    fun finishWithResult(result: Intent?) {
        val resultIntent = Intent()
        if (result != null) {
            resultIntent.putExtras(result)
        }
        
        val isSchoolModeEnabled = viewModel.isSchoolModeEnabled()
        resultIntent.putExtra("lesson_is_finished", isSchoolModeEnabled)
        
        val intentExtras = intent.extras
        // getInt gives 0 when the key is absent, and the value is null only when the intent has no
        // extras at all.
        val growthPlanCode = intentExtras?.getInt("extra_growthplan_code")
        resultIntent.putExtra("extra_growthplan_code", growthPlanCode)
        
        // The cast throws unless checkExamState currently holds an ExamCheckState.
        val percent = viewModel.checkExamState.value as ExamCheckState
        resultIntent.putExtra("extra_exam_percent", percent.percent)
        
        setResult(-1, resultIntent) // RESULT_OK = -1
        
        // After a long enough drawing, finishing waits for saving to end, checking every 500 ms; a
        // save lasting 1.2 s finishes the activity at the check near 1.5 s.
        if (viewModel.hasDrawnLongEnough()) {
            lifecycleScope.launch {
                // Polls the saver's flag as prepareSavedProject does, until the save is done.
                while (viewModel.saveLoadProjectHelper.isSaving) {
                    delay(500L)
                }
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Opens the result screen for the recorded file through resultLauncher, so its reply reaches
     * the handler registered in init.
     */
    fun launchBrushResult(filename: String) {
        TimberLogger.log("rnewvideo", "startActivityDrawResult $filename")
        // In the cat lesson (growth plan code 10000) the result screen is skipped and the lesson
        // returns straight to the caller, as BrushComposeActivity.openResultScreen does.
        if (viewModel.saveLoadProjectHelper.isCatGrowthPlanLesson) {
            finishWithResult(null)
            return
        }
        
        val intent = Intent(this, BrushResultComposeActivity::class.java)
        intent.putExtra("extra_filepath", filename)
        intent.putExtra("contest_entry_id", -1)
        intent.putExtra("extra_is_result_timelapse", true)
        intent.putExtra("extra_is_result_to_publish", viewModel.shouldPublishDrawing())
        intent.putExtra("extra_result_source", "growth_plan")
        
        val intentExtras = this.intent.extras
        val growthPlanCode = intentExtras?.getInt("extra_growthplan_code", 0)
        intent.putExtra("extra_growthplan_code", growthPlanCode)
        
        // resultLauncher is cleared in onDestroy, so any launch after that is skipped.
        resultLauncher?.launch(intent)
        ActivityTransitions.overrideTransition(this, true, R.anim.slide_in_x_fromright, R.anim.slide_out_toleft)
    }
}
