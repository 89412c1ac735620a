/*
 * Holds a composable lambda with an empty body, so invoking it emits no UI.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.runtime.Composable

internal object SlideDownMenuContentLambda {
  val content: @Composable () -> Unit = {
  }
}
