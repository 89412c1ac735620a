/*
 * Draws a centered promotional banner on a purple-to-blue diagonal gradient with 18dp rounded
 * corners. The box stores its own pixel size in remembered state, and that size sets where the
 * gradient ends. The gradient therefore reaches its correct shape only after one
 * measure-then-recompose cycle.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumWhite

internal object CollabTabPageBannerLambda {
    @Composable
    fun RowScope.renderBanner() {
        // The size starts at zero, so on the first frame the gradient's end point equals its
        // start. The real size arrives only after the first layout pass.
        var size by remember { mutableStateOf(IntSize.Zero) }
        Box(
            Modifier
                .onSizeChanged {
                    // Writing this state triggers recomposition, which rebuilds the brush with the
                    // new end point. For example, a 300x60 pixel box gives an end of (300, 60).
                    size = it
                }
                // The gradient runs diagonally across the measured size of the banner.
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFA22DFF),
                            Color(0xFF3F7FFF)
                        ),

                        start = Offset(0f, 0f),

                        end = Offset(
                            x = size.width.toFloat(),
                            y = size.height.toFloat()
                        )
                    ), RoundedCornerShape(18.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The box has no size modifiers and wraps its content, so this text padding sets the
            // banner's size.
            Text(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 15.dp),
                text = stringResource(R.string.collab_banner_button),
                style = textP4mediumWhite,
                textAlign = TextAlign.Center
            )
        }
    }
}
