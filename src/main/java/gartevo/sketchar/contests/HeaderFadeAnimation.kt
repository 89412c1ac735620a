package gartevo.sketchar.contests

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import gartevo.sketchar.view.L

/**
 * Fades a view in as the AppBarLayout collapses, setting its alpha from the scroll offset relative
 * to the bar's measured height. animate registers the listener and remove unregisters it.
 */
class HeaderFadeAnimation(
    val view: View,
    val scrollingView: AppBarLayout,
    val bar: View
) {
    val onOffsetChangedListener = object: AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            // The app bar reports zero or negative offsets, so this test fails only when the bar
            // height is zero or less. That also keeps a zero height out of the division below.
            if (offset < bar.measuredHeight) {
                L.d("Animation", "scrollDistance ${bar.measuredHeight}")
                L.d("Animation", "offset ${abs(offset)}")
                L.d("Animation", "alpha ${view.alpha}")
                // With a bar height of 100: offset 0 gives alpha 0, offset -40 gives 1 - 60/100 =
                // 0.4, and offset -100 gives 1.
                view.alpha = 1F - (bar.measuredHeight - abs(offset))/bar.measuredHeight.toFloat()
            }
        }
    }


    fun animate() {
        scrollingView.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    fun remove() {
        scrollingView.removeOnOffsetChangedListener(onOffsetChangedListener)
    }

}
