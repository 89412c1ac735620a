/*
 * Draws a small, nearly opaque blue pill holding the price and a star, which the caller positions
 * with its modifier.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.textP6mediumBase

@Composable
fun showPriceBadge(price: Int?, modifier: Modifier = Modifier) {
    val safePrice = price

    // A null, zero or negative price draws nothing and leaves the caller's modifier unused, so
    // callers can pass the price unchecked.
    if (safePrice == null || safePrice <= 0) return

    Box(
        modifier = modifier
            .background(
                NavContentColors.onboardingAccentBlue.copy(0.9f),
                RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 9.dp, vertical = 6.dp)
    ) {
        Text(
            text = "$safePrice⭐",
            style = textP6mediumBase.copy(
                color = NavContentColors.black,
                fontSize = 12.sp
            )
        )
    }
}
