/*
 * Lays out the collab banner in a top-start Column followed by a fixed 30dp spacer. onEvent is
 * handed straight to the banner, so banner events reach whoever built this toolbar.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.collab.CollabEvent

/**
 * Being private, the class is only usable within this file; the invoke operator lets an instance
 * be called like a composable function.
 */
private class CollabsToolbar(private val onEvent: (CollabEvent) -> Unit) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CollabBannerScreen.CollabBanner(modifier = Modifier, onEvent)
            Spacer(Modifier.size(30.dp))
        }
    }
}
