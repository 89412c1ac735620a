package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.runtime.Composable

internal object SlideDownMenuLambda1 {
  /**
   * This content lambda draws nothing when invoked.
   */
  val content: @Composable () -> Unit = {
  }
}
