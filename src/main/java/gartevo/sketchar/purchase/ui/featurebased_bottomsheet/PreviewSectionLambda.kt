/*
 * Returns a composable lambda that only draws a Separator when it is invoked.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.Composable

private fun PreviewSectionLambda(): @Composable () -> Unit = {
    Separator()
}
