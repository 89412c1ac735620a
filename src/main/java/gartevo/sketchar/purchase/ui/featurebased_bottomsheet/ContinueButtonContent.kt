/*
 * Returns a composable lambda that draws a PaywallButton and renames its own parameters into the
 * button's: cornerSize becomes radius, buttonColor becomes backgroundColor, textColor becomes
 * contentColor and onContinueClick becomes onClick.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private fun ContinueButtonContent(
    text: String,
    modifier: Modifier,
    cornerSize: Dp,
    buttonColor: Color,
    textColor: Color,
    shadowColor: Color,
    onContinueClick: () -> Unit,
): @Composable () -> Unit = {
    PaywallButton(
        text = text,
        modifier = modifier,
        radius = cornerSize,
        backgroundColor = buttonColor,
        contentColor = textColor,
        shadowColor = shadowColor,
        onClick = onContinueClick,
    )
}
