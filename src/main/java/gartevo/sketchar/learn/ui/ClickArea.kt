package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import gartevo.sketchar.ui.noGlitchClickable

/**
 * BoxScope is required for matchParentSize. zIndex(1f) puts this area above siblings at the
 * default zIndex, so it takes clicks meant for the content underneath.
 */
@Composable
fun BoxScope.ClickArea(onProCLicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .matchParentSize()
            .zIndex(1f)
            .noGlitchClickable { onProCLicked() }
    )
}
