/*
 * Builds the text content of a bottom-sheet button as a RowScope composable lambda, so it can fill
 * a button's row-shaped content slot.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import gartevo.sketchar.shared.ui.buttonTextStyle

/**
 * The shared button style is copied with only its color replaced, and maxLines 1 keeps long labels
 * from wrapping to a second line.
 */
private fun BottomSheetButtonLabel(textColor: Color, text: String): @Composable RowScope.() -> Unit =
    {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = buttonTextStyle().copy(color = textColor),
        )
    }
