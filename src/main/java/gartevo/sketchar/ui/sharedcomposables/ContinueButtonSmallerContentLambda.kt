/*
 * Holds a reusable composable lambda that draws ContinueButtonSmaller with the purchase-continue
 * string, placed in a Box with centered content.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import gartevo.sketchar.R

internal object ContinueButtonSmallerContentLambda {
  /**
   * Center alignment only shows when the caller's minimum constraints are larger than the button;
   * otherwise the Box just wraps it.
   */
  val content: @Composable () -> Unit = {
    Box(
      contentAlignment = Alignment.Center,
    ) {
      ContinueButtonSmaller(
        labelRes = R.string.purchase_continue_title,
        onContinueClick = {
        },
      )
    }
  }
}
