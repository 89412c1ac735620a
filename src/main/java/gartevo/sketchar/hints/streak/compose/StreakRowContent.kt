/*
 * Draws a fixed row of identical checkmark images from one drawable. It takes no parameters and
 * reads no state, so every call renders the same content.
 */
package gartevo.sketchar.hints.streak.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

/**
 * Riga di 7 icone checkmark, ognuna seguita da uno Spacer da 12dp.
 */
internal object StreakRowContent {
    @Composable
    fun renderCheckmarks() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The count is fixed and not tied to any streak value. The spacer follows every icon,
            // including the last, so the row is 7 × 29 + 7 × 12 = 287dp wide.
            repeat(7) {
                // The fixed 29dp box gives each slot the same size and centers the image inside
                // it.
                Box(modifier = Modifier.size(29.dp), contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.popup_streak_checkmark),
                        contentDescription = "",
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}
