/*
 * Shows a canvas-size picker and starts brush drawing at the chosen size. A tap on one of three
 * sizes calls toBrushActivity, which shows the loading state, packs the size into a bundle and
 * emits a brush-mode navigation event. handleDrawingNavigationEvent launches the intent it is
 * given, with this activity's extras added. showLoading is the state shared between the Compose
 * content, which reads it, and showWait and hideWait, which set it.
 */
package gartevo.sketchar.canvas

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingNavigation
import gartevo.sketchar.base.DrawingNavigationEvent
import gartevo.sketchar.base.DrawingStartBuilder

class CanvasSizeSelectActivity : BaseBaseActivity() {
    /**
     * Compose state handed to CanvasSizeContent; changing its value recomposes the loading
     * indicator.
     */
    private var showLoading = mutableStateOf(false)

    override fun handleDrawingNavigationEvent(intent: Intent) {
        // Copies every extra from the intent that started this activity; for a key present in
        // both, the value from this activity's intent wins.
        intent.putExtras(getIntent())
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
        // finishes activities above it, instead of stacking a new copy.
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // When onDrawLauncher is null, nothing is launched.
        this.onDrawLauncher?.launch(intent)
    }

    override fun hideWait() {
        showLoading.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)

        // Light appearance means dark icons on both the status bar and the navigation bar.
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true

        intent.getBooleanExtra("extra_pixel", false)

        // Each option passes width then height in pixels: portrait 1080x1920, square 1080x1080,
        // landscape 1920x1080.
        setContent {
            CanvasSizeContent(
                onPortraitClick = { toBrushActivity(1080, 1920) },
                onSquareClick = { toBrushActivity(1080, 1080) },
                onLandscapeClick = { toBrushActivity(1920, 1080) },
                onBackClick = { finish() },
                isLoading = showLoading
            )
        }
    }

    override fun showWait() {
        showLoading.value = true
    }

    private var ratio = 0.5625f

    private fun toBrushActivity(w: Int, h: Int) {
        showWait()
        showLoading.value = true

        val bundle = Bundle().apply {
            // The size travels as "width,height", so portrait gives "1080,1920".
            putString("extra_canvassize", "$w,$h")
        }
        val event = DrawingNavigationEvent(bundle, DrawingStartBuilder.DrawingMode.BRUSH)
        // The event is emitted from a coroutine on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            DrawingNavigation.emitEvent(event)
        }
    }

    companion object
}
