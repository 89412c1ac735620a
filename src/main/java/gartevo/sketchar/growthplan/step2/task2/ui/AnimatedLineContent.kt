/*
 * Draws a line image with a pencil image stacked over it in a Box, as content for an
 * AnimatedVisibilityScope. Each time layout changes the line's size, the new size is written into
 * the shared lineSize state. The pencil is placed through PencilOffsetProvider built from the
 * shared offset animatable, so the pencil follows whatever drives that animatable.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import gartevo.sketchar.R

internal class AnimatedLineContent(
    private val lineSize: MutableState<IntSize>,
    private val offset: Animatable<Float, AnimationVector1D>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Box {
            Image(
                painter = painterResource(R.drawable.step2task2_line),
                contentDescription = null,
                modifier = Modifier.onSizeChanged { lineSize.value = it }
            )

            // Declared after the line, so the Box draws the pencil on top of it.
            Image(
                painter = painterResource(R.drawable.step2task2_pencil),
                contentDescription = null,
                modifier = Modifier.offset(PencilOffsetProvider(offset))
            )
        }
    }
}
