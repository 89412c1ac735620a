/*
 * Draws a button's label as one centered line of text and can serve as a RowScope content lambda.
 */
package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed

internal class ButtonTextContent(
    private val textColor: Color,
    private val text: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The passed scope goes unused, and this nested Row centers the text on both axes itself.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Copies the themed text style with only its color replaced, and limits the label to
            // one line.
            Text(
                text = text,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = getTextP4semiboldThemed().copy(color = textColor)
            )
        }
    }
}
