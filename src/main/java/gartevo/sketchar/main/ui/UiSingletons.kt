/*
 * Holds a single shared composable lambda that emits no UI.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable

object UiSingletons {
    val placeholderLambda: @Composable () -> Unit = {}
}
