/*
 * Wraps the suggested-course banner as an invocable lazy-list item. When invoked, it lays out a
 * column with 24dp side padding on tablets or 12dp otherwise. It watches the global purchase flag
 * from NavigationHelper and adds a 12dp spacer plus SchoolBanner only while that flag is false.
 * The banner reads its state from the view model, and its click handler is built from the scope
 * and view model held by this class.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.learn.SchoolViewModel

private class FeaturedBannerItem(
    private val isTablet: Boolean,
    private val viewModel: SchoolViewModel,
    private val state: State<SuggestedLessonState>,
    private val timerEnded: () -> Unit,
    private val onSuggestedClick: () -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            // animateContentSize lets the column grow or collapse smoothly when the banner appears
            // or disappears as the purchase flag flips.
            Column(modifier = Modifier.animateContentSize().padding(horizontal = if (isTablet) 24.dp else 12.dp)) {
                // collectAsState recomposes this column each time the purchase flag emits, so
                // buying hides the banner without a reload.
                val boughtState by NavigationHelper.boughtState.collectAsState()
                // The suggested course banner is only shown to users without a purchase
                if (!boughtState){
                    Spacer(modifier = Modifier.size(12.dp))

                    // The click handler is built by invoking the SketchClickHandler2 constructor
                    // reference with the same coroutine scope and view model.
                    SchoolBanner( viewModel.suggestedCourseBannerState,
                        ::SketchClickHandler2.invoke(scope, viewModel))
                }
            }
        }
    }
}
