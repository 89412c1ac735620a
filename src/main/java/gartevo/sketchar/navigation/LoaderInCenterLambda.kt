/*
 * Holds one reusable composable lambda that renders LoaderInCenter.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

internal object LoaderInCenterLambda {
    /**
     * As an object val, it gives every caller the same lambda instance, and its
     * AnimatedVisibilityScope receiver goes unused.
     */
    val Content: @Composable AnimatedVisibilityScope.() -> Unit = { LoaderInCenter() }
}
