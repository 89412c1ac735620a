/*
 * Shows a white card that slides down from above with the user's star balance and, when a result
 * name is present, a congratulations title and subtitle. StarsBalancePopup reads everything from
 * one State<StarState>, so changes to the visibility flag, the count or the name recompose it. The
 * star icon and its animation come from FlyingStar, which gets the same state and the completion
 * callback. The preview builds a sample state to render the card in isolation.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.ui.textP4medium

/**
 * The caller's align modifier starts the card's modifier chain, so placement set there applies
 * before the width cap and padding; onAnimationEnded is not called here, only handed to
 * FlyingStar.
 */
@Composable fun StarsBalancePopup(starState: State<StarState>, align: Modifier, onAnimationEnded: (amount: Int) -> Unit) {
    // Both offsets are the negative full height, so the card enters from one height above its slot
    // and leaves the same way.
    AnimatedVisibility(visible = starState.value.balancePopupVisibility,
        enter = slideInVertically(initialOffsetY = { -it }),
        exit = slideOutVertically(targetOffsetY = { -it })
    ) {
        // Size is limited before padding and the background comes after it, so the white area is
        // inset: on a wide screen the slot is 351dp and the white card is 351 - 24 = 327dp wide,
        // and the 81dp minimum height leaves at least 77dp of white.
        Column(
            align.widthIn(max = 351.dp)
                .fillMaxWidth()
                .heightIn(min = 81.dp)
                .padding(top = 4.dp)
                .padding(horizontal = 12.dp)
                .background(color = Color.White, shape = RoundedCornerShape(12.dp)),
            Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            Text(text = stringResource(R.string.stars_screen_balance), style = textP4medium)
            Box(contentAlignment = Alignment.TopStart) { Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Box(contentAlignment = Alignment.TopStart) {
                    FlyingStar(starState = starState, onAnimationEnded = onAnimationEnded)
                }
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    starState.value.balanceCount.toString(),
                    modifier = Modifier.padding(top = 2.dp),
                    style = textP4medium
                )
            }}
            Spacer(modifier = Modifier.size(12.dp))
            // Animating this column's size lets the card grow smoothly when the message block
            // appears, rather than jumping.
            Column(modifier = Modifier.animateContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null name hides the whole message block, including its trailing spacer.
                starState.value.resultMessageName?.let {
                    // Each bracketed span in the title is swapped for the name; for example, a
                    // title "Well done, [x]!" becomes "Well done, Litota!".
                    Text(
                        text = Regex("""\[(.*?)\]""").replace(stringResource(R.string.stars_screen_congrats_title), it),
                        modifier = Modifier.padding(horizontal = 12.dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = textP4medium
                    )
                    Spacer(modifier = Modifier.size(6.dp))
                    Text(text = stringResource(R.string.stars_screen_congrats_subtitle), modifier = Modifier.padding(horizontal = 12.dp), textAlign = TextAlign.Center, style = textP4medium)
                    Spacer(modifier = Modifier.size(12.dp))
                }
            }
        }
    }
}

@Preview @Composable fun StarsBalancePopupPreview() {
    // The sample state is held in remember so it survives preview recomposition.
    val state = remember{ mutableStateOf(StarState(true, "Litota", 3, 123, mutableStateListOf(), Bounds())) }

    StarsBalancePopup(starState = state, Modifier){}

}
