/*
 * Shows the shared centered loader when invoked like a function on an animated visibility scope.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

internal object CollabTabPageLoaderLambda {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        LoaderInCenter()
    }
}
