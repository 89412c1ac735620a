/*
 * Packs the gift-box button arguments into a composable that takes no parameters, and each call
 * renders GiftBoxButton with the captured values passed through.
 */
package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class GiftButtonLambda(
    private val text: String,
    private val modifier: Modifier,
    private val cornerSize: Dp,
    private val buttonColor: Color,
    private val textColor: Color,
    private val onContinueClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Names differ between the two sides: cornerSize becomes cornerRadius, buttonColor becomes
        // backgroundColor, textColor becomes contentColor and onContinueClick becomes onClick.
        GiftBoxButton(
            text = text,
            modifier = modifier,
            cornerRadius = cornerSize,
            backgroundColor = buttonColor,
            contentColor = textColor,
            onClick = onContinueClick
        )
    }
}
