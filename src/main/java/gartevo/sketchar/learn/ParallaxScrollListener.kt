/*
 * Moves the cover view as the scroll view scrolls, which gives the cover a parallax offset.
 */
package gartevo.sketchar.learn

import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.compose.ui.platform.ComposeView

class ParallaxScrollListener(
    private val coverView: ComposeView,
    private val scrollView: ScrollView
) : ViewTreeObserver.OnScrollChangedListener {
    /**
     * For example, scrollY 200 sets translationY to -100, so the cover rises 100 px while the
     * content rises 200.
     */
    override fun onScrollChanged() {
        // The cover moves at half the scroll speed
        coverView.translationY = -scrollView.scrollY * 0.5f
    }
}
