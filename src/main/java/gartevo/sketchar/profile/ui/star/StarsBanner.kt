/*
 * Draws a white, gold-bordered pill button that shows the star count from a StateFlow and runs the
 * caller's click handler. The button recomposes each time the flow emits a new StarState. After
 * each layout pass it sends the star icon's top-left position, in root pixels, to the caller
 * through onPositionUpdated. When the count is zero, the button shows an orange "+1" as a prompt.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.ui.gold2
import gartevo.sketchar.ui.graySelected
import gartevo.sketchar.ui.grayMedium5
import gartevo.sketchar.ui.orange
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun StarsBanner(
    state: StateFlow<StarState>,
    modifier: Modifier,
    onPositionUpdated: (Float, Float) -> Unit,
    onButtonClicked: () -> Unit
) {

    val density = LocalDensity.current.density
    val buttonState = state.collectAsState()

    // The caller's modifier comes first, followed by the 351dp width cap and the 12dp bottom
    // padding, so the shadow and the 48dp height apply only to the area inside that padding.
    Button(
        onClick = onButtonClicked,
        modifier = modifier
            .widthIn(max = 351.dp)
            .padding(bottom = 12.dp)
            .shadowRoundRect(
                color = gold2.copy(alpha = 0.3f),
                offsetY = 4.dp,
                blurRadius = 24.dp,
                cornerRadius = 24.dp
            )
            .height(48.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonColors(
            containerColor = Color.White,
            contentColor = Color.Black,
            disabledContainerColor = graySelected,
            disabledContentColor = grayMedium5
        ),
        border = BorderStroke(2.dp, gold2)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This callback runs after layout and again whenever the icon moves, so the caller may
            // get the same or an updated position many times.
            Box(modifier = Modifier.onGloballyPositioned {
                val positionInRoot = it.positionInRoot()
                // Going through IntOffset cuts off the fraction, so a root x of 120.7 is reported
                // as 120.0.
                val coordinates =
                    IntOffset(
                        x = positionInRoot.x.toInt(),
                        y = positionInRoot.y.toInt()
                    )
                onPositionUpdated(coordinates.x.toFloat(), coordinates.y.toFloat())
            }, contentAlignment = Alignment.TopStart) {
                ImageLoader(R.drawable.paywall_star_one)
            }
            Spacer(Modifier.size(3.dp))
            // A count of 0 shows an orange "+1"; any other count, such as 5, shows "5" in black.
            Text(
                text = if (buttonState.value.buttonCount == 0) "+1" else buttonState.value.buttonCount.toString(),
                style = textP4medium.copy(
                    color = if (buttonState.value.buttonCount == 0) orange else Color.Black
                ),
                modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
}
