/*
 * Renders an onboarding step that asks the user to pick one of four self-descriptions, with a back
 * row, a title, a subtitle, a scrollable option list and a continue button stacked in a column.
 * The caller owns the selection as a MutableState<Int>, and the screen writes the chosen option's
 * string resource id into it. Each option's highlight is recomputed from that state, so changing
 * it from outside also moves the highlight. The back and continue actions are passed straight
 * through to the caller's callbacks.
 */
package gartevo.sketchar.onboarding.ui.describe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.gray8
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4mediumGray5

@Composable
fun UserDescribePage4(
    onBackClick: () -> Unit,
    selectedElement_: MutableState<Int>,
    onContinueClick: () -> Unit
) {
    // remember keeps the state object passed on first composition, so a different MutableState
    // passed on a later recomposition is ignored and the first one stays in use.
    val selectedElement = remember { selectedElement_ }
    Column(
    ) {
        Row(
            modifier = Modifier
                .padding(top = 52.dp)
                .height(42.dp)
                .noGlitchClickable(onBackClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.back_button_gray5),
                contentDescription = "",
                modifier = Modifier.padding(start = 12.dp)
            )
        }
        val titleModifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp)
        Text(
            modifier = titleModifier,
            text = stringResource(id = R.string.onboarding_describev2_title),
            style = textP2mediumSemibold,
        )
        val subtitleModifier = Modifier.padding(start = 20.dp, top = 9.dp, end = 20.dp)
        Text(
            modifier = subtitleModifier,
            text = stringResource(id = R.string.onboarding_describev2_subtitle),
            style = textP4mediumGray5,
        )
        // weight(1f, true) gives this list all the height left over in the outer column, which
        // keeps the continue box at the bottom. verticalScroll lets the options scroll when they
        // do not fit.
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 23.dp, end = 12.dp)
                .verticalScroll(rememberScrollState())
                .weight(1f, true)
        ) {
            // The selection stores these resource ids themselves, not list positions. For example,
            // tapping the second row sets the state to R.string.onboarding_describev2_sketcher,
            // and only that row then matches and is highlighted.
            val elements = arrayListOf(
                R.string.onboarding_describev2_professional,
                R.string.onboarding_describev2_sketcher,
                R.string.onboarding_describev2_novice,
                R.string.onboarding_describev2_other
            )
            elements.forEach {
                // Padding comes before the background, so the 6dp gap stays transparent between
                // rows. The click handler comes after it, so the gap does not respond to taps.
                val elementModifier = Modifier
                    .padding(top = 6.dp)
                    .then(onboardingSelectableModifierV4(selectedElement.value == it))
                    .fillMaxWidth()
                    .noGlitchClickable { selectedElement.value = it }
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = elementModifier
                ) {
                    // Long labels are cut to one line with an ellipsis, which keeps every row the
                    // same height.
                    Text(
                        modifier = Modifier.padding(16.dp),
                        text = stringResource(id = it),
                        style = textP3medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        val nextModifier =
            Modifier.padding(start = 12.dp, top = 0.dp, end = 20.dp, bottom = 20.dp)
        Box(
            modifier = nextModifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            // The click is forwarded whatever the selection holds, including the initial value, so
            // checking the selection is up to the caller.
            ContinueButton(
                textResId = R.string.next_button_title,
                modifier = Modifier.height(64.dp),
                onClick = { onContinueClick() })
        }
    }
}

@Preview(device = "spec:width=600px,height=2340px,dpi=440")
@Composable
fun UserDescribePage4Preview() {
    val modifier = Modifier
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // -1 matches none of the four resource ids, so the preview starts with no row highlighted.
        val selected = remember {
            mutableStateOf(-1)
        }
        UserDescribePage4({}, selected, {})
    }
}

/**
 * The selected row gets half-transparent white and the others get gray8. Both use 32dp rounded
 * corners, so only the colour changes on selection.
 */
fun onboardingSelectableModifierV4(selected: Boolean): Modifier {
    return Modifier.background(
        if (selected) {
            Color.White.copy(alpha = 0.5f)
        } else {
            gray8
        },
        RoundedCornerShape(CornerSize(32.dp))
    )
}
