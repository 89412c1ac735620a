/*
 * Provides a lazy-list item that shows the shared centered loading indicator.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

internal object LoaderItemLambda {
    @Composable
    fun LazyItemScope.renderLoaderItem() {
        LoaderInCenter()
    }
}
