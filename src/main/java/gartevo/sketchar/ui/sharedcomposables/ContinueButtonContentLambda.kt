/*
 * Holds a reusable composable lambda that draws ContinueButton with the purchase-continue string,
 * placed in a Box with centered content.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import gartevo.sketchar.R

internal object ContinueButtonContentLambda {
  /**
   * Stored as a val, so every caller gets the same lambda instance.
   */
  val content: @Composable () -> Unit = {
    Box(
      contentAlignment = Alignment.Center,
    ) {
      ContinueButton(
        labelRes = R.string.purchase_continue_title,
      )
    }
  }
}
