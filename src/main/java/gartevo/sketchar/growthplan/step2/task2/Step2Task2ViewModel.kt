/*
 * Runs a brush-recognition quiz on a drawing canvas. A six-entry answer list is built, and the
 * user picks brushes and categories from a panel held in brushesPanelState. Each finger lift on
 * the canvas compares the active brush with the answer for currentPage. A match colours the panel
 * as right and blocks the screen until a delayed runnable takes over, while a miss flashes the
 * wrong colour and emits a vibrate event. connectSurfaceView supplies two blank layers, and brush
 * changes reach the render thread through BrushStampCollector.
 */
package gartevo.sketchar.growthplan.step2.task2

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.OnClearedRenderCallback
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.streak.StreakHelper

class Step2Task2ViewModel(
    private val analyticsHelper: AnalyticsTracker,
    val brushesHelper: BrushesHelper,
    val surfaceViewHelper: SurfaceViewHelper,
    val onTouchCanvasHelper: CanvasTouchHandler,
    val streakHelper: StreakHelper,
    private val screenSize: Pair<Int, Int>,
    private val textureManager: TextureManager
) :
    ViewModel() {
    val answerTutorialBrush = "Coal 2B"
    private var tutorialBrushIsClicked = false
    private var tutorialCategoryIsClicked = false
    val allTask2Answers =
        arrayListOf("Pencil 4B", "Ink With Water", "Paint Grained Square", "Texture Vertical Lines", "Watercolour Rounded Soft")
    val screenBlock = mutableStateOf(false)
    val brushesPanelState: MutableState<BrushesPanelState>

    /**
     * Properties declared below this block, such as currentPage, shouldVibrate and
     * pencilAnimationVisibility, are initialised only after it runs, so code here may use them
     * only inside lambdas that run later.
     */
    init {
        // Shuffling before the insert keeps the tutorial brush fixed at index 0, so page 0 is Coal
        // 2B and pages 1 to 5 hold the other five in random order.
        allTask2Answers.shuffle()
        allTask2Answers.add(0, answerTutorialBrush)
        onTouchCanvasHelper.lockScaleRotate()
        onTouchCanvasHelper.onTouch = { event ->
            pencilAnimationVisibility.value = false
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                // A null brush never equals an answer name, so it counts as wrong.
                if (brushesHelper.currentBitmapBrush == getCurrentAnswer()) {
                    brushesPanelState.value = brushesPanelState.value.copy(selectedColor = SketcharColors.quizColorRight, selectedBrush = brushesHelper.getCurrentBrushSettings())
                    screenBlock.value = true
                    // After 3000 ms the highlight goes back and the next page (or the finish) follows.
                    Handler(Looper.getMainLooper()).postDelayed(ViewModelRunnable(this, 0), 3000)
                } else {
                    brushesPanelState.value = brushesPanelState.value.copy(selectedColor = SketcharColors.quizColorWrong, selectedBrush = brushesHelper.getCurrentBrushSettings())
                    // Only the colour is reset after 500 ms; the selectedBrush written just above
                    // stays.
                    Handler(Looper.getMainLooper()).postDelayed({
                        brushesPanelState.value = brushesPanelState.value.copy(selectedColor = SketcharColors.sketcharARBlueColor)
                    }, 500)
                    // The flow has no replay or buffer, so the vibrate event is dropped if nobody
                    // is collecting; with a collector, emit suspends until it is delivered.
                    viewModelScope.launch {
                        shouldVibrate.emit(true)
                    }
                }
            }
        }

        val surfaceRenderThread = surfaceViewHelper.renderThread
        surfaceRenderThread?.frameOnceLoaded = true

        surfaceViewHelper.function = OnClearedRenderCallback()
        viewModelScope.launch {
            // collect does not return while the flow stays open; it ends when viewModelScope is
            // cancelled on clear.
            brushesHelper.currentBrush.collect(BrushStampCollector(this@Step2Task2ViewModel))
        }


        val settings = brushesHelper.getCurrentBrushSettings()
        val brushSets = BrushSetCatalog.getBrushSets()
        // Null when the catalogue has no sets, in which case selectedSet starts as null.
        val startingCategory = BrushSetCatalog.getBrushSets().getOrNull(0)
        val tutorialBrush = brushesHelper.findBrushSettings(answerTutorialBrush)
        // категория, в которой лежит кисть из обучения
        val tutorialCategory = BrushSetCatalog.getBrushSets().firstOrNull { it.brushIds.contains(answerTutorialBrush) }
        brushesPanelState = mutableStateOf(
            BrushesPanelState(
                highlightedBrush = tutorialBrush,
                highlightedCategory = tutorialCategory,
                sets = brushSets,
                selectedSet = startingCategory,
                selectedBrush = settings),
        )
    }

    val currentPage = mutableIntStateOf(0)
    /**
     * Recomputed whenever currentPage changes; currentPage must stay between 0 and 5, because
     * allTask2Answers holds six names and a larger index throws.
     */
    val rightBrush = derivedStateOf { brushesHelper.findBrushSettings(allTask2Answers[currentPage.intValue])}

    fun setTutorialBrushIsClicked() {
        this.tutorialBrushIsClicked = true
    }

    fun isTutorialBrushIsClicked(): Boolean {
        return tutorialBrushIsClicked
    }

    fun setTutorialCategoryIsClicked() {
        this.tutorialCategoryIsClicked = true
    }

    // создаёт два пустых слоя и ждёт, пока SurfaceView их загрузит
    fun connectSurfaceView() {
        TimberLogger.logDebug("connectSurfaceView", "start $textureManager")

        // Cleanup runs before the two bitmaps are stored, so it cannot remove them.
        textureManager.cleanup()

        val layerStatuses = arrayListOf<LayerState>()
        // Each 48 by 48 ARGB_8888 bitmap holds 48 × 48 × 4 = 9,216 bytes of pixels.
        val bitmap0 = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        layerStatuses += LayerState(
            id = -1,
            position = 0,
            isVisible = true,
            alpha = 1f,
            bitmap = bitmap0,
            bitmapId = textureManager.storeBitmap(bitmap0)
        )
        val bitmap1 = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        layerStatuses += LayerState(
            id = 0,
            position = 1,
            isVisible = true,
            alpha = 1f,
            bitmap = bitmap1,
            bitmapId = textureManager.storeBitmap(bitmap1)
        )

        TimberLogger.logDebug("connectSurfaceView", "end $textureManager")

        // Each call launches its own retry loop over its own list, and every such loop is
        // cancelled with viewModelScope.
        viewModelScope.launch {
            LayerUpdateCoroutine(this@Step2Task2ViewModel, layerStatuses).run()
        }
    }

    val brushesSelectedList = brushesHelper.brushesSelectedList
    val shouldVibrate = MutableSharedFlow<Boolean>()
    val shouldCongrats = MutableSharedFlow<Boolean>()
    val shouldFinish = MutableSharedFlow<Boolean>()
    /**
     * Turned on by the first click on the tutorial brush and turned off by every canvas touch
     * event.
     */
    val pencilAnimationVisibility = mutableStateOf(false)

    private fun getCurrentAnswer(): String {
        return allTask2Answers[currentPage.intValue]
    }

    val onBrushClick: (BrushSettings) -> Unit = { clickedBrushId ->
        if (clickedBrushId.name == answerTutorialBrush && !isTutorialBrushIsClicked()) {
            setTutorialBrushIsClicked()
            pencilAnimationVisibility.value = true
            brushesPanelState.value = brushesPanelState.value.copy(highlightedBrush = null)
        }
        brushesHelper.selectBrushByName(brushId = clickedBrushId.name)
        brushesPanelState.value =
            brushesPanelState.value.copy(selectedColor = SketcharColors.sketcharARBlueColor, selectedBrush = clickedBrushId)
        brushesHelper.setColor(
            255,
            Random(System.currentTimeMillis()).nextInt(0, 255),
            Random(System.currentTimeMillis() + 1).nextInt(0, 255),
            Random(System.currentTimeMillis() + 2).nextInt(0, 255)
        )

        TimberLogger.logDebug("step2task2", "clicked brush: $clickedBrushId")
    }

    val onCategoryClick: ((set: BrushSet) -> Unit) = { categoryId: BrushSet ->
        if (categoryId.brushIds.contains(answerTutorialBrush)) {
            setTutorialCategoryIsClicked()
            brushesPanelState.value = brushesPanelState.value.copy(highlightedCategory = null)
        }
        brushesPanelState.value = brushesPanelState.value.copy(selectedSet = categoryId)
        brushesHelper.showBrushesOfSet(categoryId)
    }
}
