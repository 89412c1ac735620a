/*
 * Renders the content of an AnimatedContent slot: the instance lambda passes its receiver scope
 * and an optional count to renderCountBadge, which draws a centered, full-size clickable box
 * holding a white rounded text chip with a half-transparent green shadow.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.noGlitchClickable

object CountBadgeLambda {
    val instance: @Composable AnimatedContentScope.(Int?) -> Unit = {count ->
        renderCountBadge(this, count)
    }
}

@Composable
private fun renderCountBadge(scope: AnimatedContentScope, count: Int?) {
    // A null count emits nothing at all, so the slot stays empty during the animation.
    if (count != null) {
        Box(modifier = Modifier
            .fillMaxSize()
            .noGlitchClickable(onClick = BadgeClickLambda.instance), contentAlignment = Alignment.Center) {
            // The count goes to stringResource, so it is used as a string resource id rather than
            // shown as a number.
            Text(
                text = stringResource(count),
                modifier = Modifier
                    .shadowRoundRect(
                        colorResource(R.color.green_4).copy(alpha = 0.5f),
                        cornerRadius = 12.dp,
                        offsetX = 15.dp,
                        offsetY = 5.dp
                    )
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .noGlitchClickable(onClick = TextClickLambda.instance)
                    .padding(12.dp)
            )
        }
    }
}
