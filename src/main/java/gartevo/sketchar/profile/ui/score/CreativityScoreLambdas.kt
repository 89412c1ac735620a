/*
 * Holds a reusable lazy-list item lambda that draws the entry at the given index of
 * getScoreDataList().
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object CreativityScoreLambdas {
    val lambda1: @Composable (LazyItemScope.(Int) -> Unit) =
        @Composable {
            ScoreDataItem(getScoreDataList()[it])
        }
}
