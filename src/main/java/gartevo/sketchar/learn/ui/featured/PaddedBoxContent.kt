/*
 * Composable placeholder that draws one full-width skeleton box, sketchItemHeight tall with 24 dp
 * rounded corners, inset from the start by paddingStart dp.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import gartevo.sketchar.onecollab.ui.skeleton

private class PaddedBoxContent(private val paddingStart: Float) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val base = Modifier
            .padding(start = paddingStart.dp)
            .fillMaxWidth()
            .height(sketchItemHeight)
            .clip(RoundedCornerShape(24.dp))
        // skeleton() is chained after clip, so anything it draws stays inside the rounded corners.
        Box(base.skeleton())
    }
}
