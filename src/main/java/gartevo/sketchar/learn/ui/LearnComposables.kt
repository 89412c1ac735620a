/*
 * Holds a composable grid item lambda that hands its item scope to SharedComposableLambda, which
 * draws the loading box.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal object LearnComposables {
     val gridFullSpan: @Composable LazyGridItemScope.() -> Unit = @Composable { SharedComposableLambda(this) }
}
