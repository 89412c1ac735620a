/*
 * Shows a picker of canvas sizes and opens BrushComposeActivity with the chosen width and height.
 * Each picker callback and the stored "extra_failed_canvassize" flag lead to launchBrushActivity.
 * That method sets waitState, the Compose state shared with showWait and hideWait, to true. It
 * then forwards this activity's extras together with the size. The companion's scale helper is
 * independent of the activity's state.
 */
package gartevo.sketchar.brush

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowInsetsControllerCompat
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.canvas.CanvasSizeContent

class CanvasSizeSelectActivity : BaseBaseActivity() {

    private var aspectRatio = 9f / 16f
    /**
     * Compose state read by CanvasSizeContent, so toggling it from showWait or hideWait redraws
     * the waiting UI.
     */
    private var waitState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)
        val sysWin = WindowInsetsControllerCompat(window, window.decorView)
        sysWin.isAppearanceLightStatusBars = true
        sysWin.isAppearanceLightNavigationBars = true
        val requestPixel = intent.getBooleanExtra("extra_pixel", false)
        // When the stored flag is true, a 720x1280 launch starts at once, before setContent; the
        // picker content is still set afterwards.
        if (Hawk.contains("extra_failed_canvassize"))
            if (Hawk.get<Boolean>("extra_failed_canvassize"))
                launchBrushActivity(720, 1280)
        setContent {
            CanvasSizeContent(
                onPortraitClick = { launchBrushActivity(1080, 1920) },
                onSquareClick = { launchBrushActivity(1080, 1080) },
                onLandscapeClick = { launchBrushActivity(1920, 1080) },
                onBackClick = { finish() },
                isLoading = waitState,
            )
        }
    }

    private fun launchBrushActivity(width: Int, height: Int) {
        showWait()
        waitState.value = true
        val canvasSize = arrayListOf(width, height)
        val intent = Intent(this, BrushComposeActivity::class.java)
        // Copies every extra this activity was started with, then adds the size as a two-element
        // [width, height] list.
        intent.putExtras(getIntent())
        intent.putIntegerArrayListExtra("extra_canvassize", canvasSize)
        intent.flags =
            (Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Launch happens only when onDrawLauncher is non-null.
        onDrawLauncher?.launch(intent)
    }

    override fun hideWait() {
        waitState.value = false
    }

    override fun showWait() {
        waitState.value = true
    }

    companion object {

        // Scale factor that brings the image sides into the 300..1500 range.
        fun calculateCanvasScale(width: Int, height: Int): Float {
            // Shrinking wins over growing: once either side exceeds 1500, the under-300 branches
            // are never reached. For example, 3000x2000 gives 1500/3000 = 0.5, 2000x1000 gives
            // 0.75, and 200x100 gives 300/100 = 3.
            return if (width > 1500f) {
                if (height > 1500f) {
                    1500f / height.coerceAtLeast(width)
                } else {
                    1500f / width
                }
            } else if (height > 1500f) {
                1500f / height
            } else if (width < 300f) {
                if (height < 300f) {
                    300f / height.coerceAtMost(width)
                } else {
                    300f / width
                }
            } else if (height < 300f) {
                300f / height
            } else {
                1f
            }
        }
    }

}
