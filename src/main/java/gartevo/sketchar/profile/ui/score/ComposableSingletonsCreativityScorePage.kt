/*
 * Exposes one shared composable that renders a list row for each integer index.
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCreativityScorePage {
    /**
     * Holds the same lambda instance as scoreItemLambda.
     */
    internal val scoreItem: @Composable LazyItemScope.(Int) -> Unit = scoreItemLambda
}
