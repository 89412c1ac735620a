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
import gartevo.sketchar.hub.ui.ProButton
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.extension.shadowCircle
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Pill-shaped button with the star image and state text in a row and ProButton laid over it.
 * buttonSize applies only to the star image.
 */
@Composable
fun StarButton(
    state: String,
    modifier: Modifier,
    buttonSize: Modifier = Modifier,
    onUiEvent1: () -> Unit
) {
    Box(contentAlignment = Alignment.Center) {
        // The 2dp top padding comes after the border, so the inset sits inside the gold outline.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = modifier
                .shadowCircle(
                    color = SketcharColors.gold2,
                    radius = 24f,
                )
                .height(42.dp)
                .background(
                    NavContentLocals.currentNavLocal().buttonBackground,
                    shape = RoundedCornerShape(24.dp)
                )
                .border(2.dp, SketcharColors.gold2, RoundedCornerShape(24.dp))
                .padding(top = 2.dp)
                .withStarId(15)
        ) {
            Spacer(modifier = Modifier.width(9.dp))
            ResourceImage(
                id = R.drawable.profile_star_button,
                modifier = buttonSize
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = state, style = getTextP4mediumThemed())
            Spacer(modifier = Modifier.width(16.dp))
        }
        // Drawn after the row, so it sits on top; matchParentSize gives it the Box's size, which
        // the row sets.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.matchParentSize()) {
            ProButton({ onUiEvent1() })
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
        buttonSize = Modifier.onSizeChanged {
            onDestinationUpdated(it.width, it.height)
        },
        onUiEvent1 = onUiEvent1
    )
}

@Composable
fun StarPadded(
    state: String,
    onUiEvent1: () -> Unit
) {
    // No size callback here, so the star image keeps the default Modifier.
    StarButton(
        state,
        Modifier
            .padding(start = 8.dp),
        onUiEvent1 = onUiEvent1
    )
}

/**
 * composed runs the factory at each call site, so every button gets its own instance.
 */
fun Modifier.withStarId(id: Int): Modifier = this.composed(factory = StarShineModifier(id = id))
