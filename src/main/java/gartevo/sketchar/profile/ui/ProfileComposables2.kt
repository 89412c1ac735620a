/*
 * Holds a reusable LazyGrid item lambda that places a Spacer spanning the full cell width, with no
 * height set, so it takes zero height.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ProfileComposables2 {
    val spacerItem: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
        )
    }
}
