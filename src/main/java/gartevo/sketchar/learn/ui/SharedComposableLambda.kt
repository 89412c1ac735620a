/*
 * Object-level composable grid item that ignores its item scope and draws an ImageLoadingBox, so
 * every use shares the one instance.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

/**
* Singleton wrapper for ImageLoadingBox
*/
internal object SharedComposableLambda : @Composable LazyGridItemScope.() -> Unit
{
    @Composable
    override fun invoke(p1: LazyGridItemScope) = ImageLoadingBox()
}
