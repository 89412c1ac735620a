/*
 * Forwards a modifier, empty by default, straight to SignatureCanvas.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SignatureCanvasLambda(modifier: Modifier = Modifier) {
    SignatureCanvas(modifier)

}
