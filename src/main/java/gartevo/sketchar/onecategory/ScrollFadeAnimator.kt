/*
 * Fades a view in as an AppBarLayout collapses: attach registers an offset listener and detach
 * removes it, so the two calls must be paired to stop updates.
 */
package gartevo.sketchar.onecategory

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.base.logDebug
import kotlin.math.abs

class ScrollFadeAnimator(
    private val view: View,
    private val scrollingView: AppBarLayout,
    private val bar: View
) {

    private val onOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { _, offset -> updateAlpha(offset) }


    private fun updateAlpha(offset: Int) {
        // Alpha works out to abs(offset) divided by the bar height: a height of 120 and an offset
        // of -30 give 1 - 90/120 = 0.25; app bar offsets are zero or negative.
        if (offset < bar.measuredHeight) {
            logDebug(
                "Animation",
                "scrollDistance ${bar.measuredHeight}"
            )
            logCountedMessage(
                abs(offset),
                "offset ",
                "Animation"
            )
            logDebug("Animation", "alpha ${view.alpha}")
            // the view becomes opaque as the app bar scrolls by the bar's height
            view.alpha =
                1 - (bar.measuredHeight - abs(offset)) / bar.measuredHeight.toFloat()
        }
    }

    fun attach() {
        scrollingView.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    fun detach() {
        scrollingView.removeOnOffsetChangedListener(onOffsetChangedListener)
    }

}
