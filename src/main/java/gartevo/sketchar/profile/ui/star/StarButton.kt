/*
 * Builds two kinds of star button. The String overload draws a gold-bordered pill holding a star
 * image and a label, with a click area layered over it. StarAligned pins that pill to the
 * bottom-end corner and reports the image's root position through onDestinationUpdated, while
 * StarPadded only adds start padding. The StateFlow overload is a Material Button that collects
 * StarState, shows the count or "+1", and passes the icon's layout coordinates to a
 * PositionReporter.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.shared.ui.orange
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.extension.shadowCircle
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

/**
 * The outer Box is sized by the Row, so the overlay Box declared after it covers exactly the pill
 * and draws on top. buttonSize reaches only the star image, which lets callers attach position
 * tracking to the image alone.
 */
@Composable
fun StarButton(
    state: String,
    modifier: Modifier,
    buttonSize: Modifier = Modifier,
    onUiEvent1: () -> Unit
) {
    Box(contentAlignment = Alignment.Center) {
        // Modifier order matters: the shadow is drawn outside the 42dp height, and background and
        // border share the same 24dp shape. The 2dp top padding comes after the border, so it
        // shifts only the content. withStarId runs last and gets the padded content area.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = modifier
                .shadowCircle(
                    color = SketcharColors.gold2,
                    circleRadius = 24.dp,
                    blurRadius = 20.dp,
                )
                .height(42.dp)
                .background(
                    NavContentLocals.currentNavLocal.background,
                    shape = RoundedCornerShape(24.dp)
                )
                .border(2.dp, SketcharColors.gold2, RoundedCornerShape(24.dp))
                .padding(top = 2.dp)
                .withStarId(15)
        ) {
            Spacer(modifier = Modifier.width(9.dp))
            ResourceImage(
                resId = R.drawable.profile_star_button,
                modifier = buttonSize
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = state, style = getTextP4mediumThemed())
            Spacer(modifier = Modifier.width(16.dp))
        }
        // matchParentSize takes the size the Row gave the Box without taking part in measuring, so
        // the click target spans the whole pill without enlarging it.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.matchParentSize()) {
            ClickArea { onUiEvent1() }
        }
    }
}

@Composable
fun BoxScope.StarAligned(
    state: String,
    onDestinationUpdated: (Int, Int) -> Unit,
    onUiEvent1: () -> Unit
) {
    StarButton(
        state,
        modifier = Modifier
            .align(alignment = Alignment.BottomEnd)
            .padding(end = 8.dp, bottom = 8.dp),
        buttonSize = Modifier.onGloballyPositioned {
            val position = it.positionInRoot()
            onDestinationUpdated(position.x.toInt(), position.y.toInt())
        },
        onUiEvent1 = onUiEvent1
    )
}

@Composable
fun StarPadded(
    state: String,
    onUiEvent1: () -> Unit
) {
    // No buttonSize is passed, so the image keeps the default Modifier and no position is
    // reported.
    StarButton(
        state,
        Modifier
            .padding(start = 8.dp),
        onUiEvent1 = onUiEvent1
    )
}

/**
 * Forwards id as particleCount. composed makes that call run inside composition for each element
 * that uses the modifier.
 */
fun Modifier.withStarId(id: Int): Modifier = this.composed { StarShineModifier(particleCount = id)(this) }

@Composable
fun StarButton(
    state: StateFlow<StarState>,
    modifier: Modifier,
    onPositionUpdated: (x: Float, y: Float) -> Unit,
    onButtonClicked: () -> Unit
) {
    val density = LocalDensity.current.density

    // Recomposes this button every time the flow emits a new StarState.
    val currentState by state.collectAsState()

    // The 20dp horizontal padding is applied before the 351dp width cap, and the 12dp bottom
    // padding before the shadow, so the shadow and the 48dp height land inside those paddings.
    // ButtonColors takes container, content, disabled container and disabled content colors in
    // that order.
    Button(
        onClick = onButtonClicked,
        modifier = modifier
            .padding(horizontal = 20.dp)
            .widthIn(max = 351.dp)
            .padding(bottom = 12.dp)
            .shadowRoundRect(
                SketcharColors.gold2.copy(alpha = 0.3f),
                offsetY = 4.dp,
                cornerRadius = 24.dp,
                blurRadius = 24.dp
            )
            .height(48.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonColors(
            NavContentColors.white,
            NavContentColors.black,
            SketcharColors.graySelected,
            SketcharColors.grayMedium5
        ),
        border = BorderStroke(2.dp, SketcharColors.gold2)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // remember keyed on onPositionUpdated keeps one PositionReporter across recompositions
            // and makes a new one only when the callback changes.
            Box(
                modifier = Modifier.onGloballyPositioned(
                    remember(onPositionUpdated) { PositionReporter(onPositionUpdated) }
                ),
                contentAlignment = Alignment.Center
            ) {
                ResourceImage(R.drawable.paywall_star_one)
            }

            Spacer(modifier = Modifier.width(3.dp))

            // A count of 0 shows "+1" in orange, and any other value shows its digits in black,
            // e.g. 5 shows "5" and -2 shows "-2".
            val textPrice =
                if (currentState.buttonCount == 0) "+1" else currentState.buttonCount
                    .toString()
            Text(
                text = textPrice, modifier = Modifier.padding(top = 2.dp),
                style = PaywallHelper.getTextP4mediumThemed().copy(
                    color = if (currentState.buttonCount == 0) orange
                    else NavContentColors.black
                )
            )

        }
    }
}
