/*
 * Fills a full-width box, 116 dp tall, with a vertical gradient from half-transparent black at the
 * top to white at the bottom, as content for an animated-visibility block. The corner radius comes
 * from a Dp state that is read each time the content is drawn.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentColors

internal class ChallengeRoundedCornerContent(
    val roundedCornerAnim: State<Dp>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        Box(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(116.dp)
                .background(
                    Brush.verticalGradient(
                        0.0f to NavContentColors.black.copy(alpha = 0.5f),
                        1.0f to Color.White
                    )
                )
                .clip(RoundedCornerShape(roundedCornerAnim.value))
        ) {}
    }
}
