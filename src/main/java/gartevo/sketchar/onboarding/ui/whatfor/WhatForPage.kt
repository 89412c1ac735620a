/*
 * Shows an onboarding question screen with a back row, a title and subtitle, a scrollable
 * single-choice list built from the given strings, and a continue button. The choice is kept in
 * the caller's MutableState<Int> as the index of the tapped string, so the caller reads the answer
 * from that state when its continue callback runs. A value of -1 means nothing is chosen and
 * half-fades the button.
 */
package gartevo.sketchar.onboarding.ui.whatfor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.describe.onboardingSelectableModifierV4
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4mediumGray5

@Composable
fun WhatForPage(elements: ArrayList<String>, onBackClick: () -> Unit, selectedIndex: MutableState<Int>?, onContinueClick: () -> Unit) {
    // remember has no key, so the state passed on the first composition is kept even if a later
    // call passes another one. A null state leaves every row unhighlighted, ignores taps and keeps
    // the button fully opaque.
    val selected = remember { selectedIndex}
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The whole 42dp-tall row reacts to a tap and calls onBackClick, not only the icon.
        Row(
            modifier = Modifier
                .padding(top = 52.dp)
                .height(42.dp)
                .noGlitchClickable(onClick = onBackClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Image(
                painter = painterResource(R.drawable.back_button_gray5),
                contentDescription = "",
                modifier = Modifier.padding(start = 12.dp)
            )
        }
        Text(text = stringResource(R.string.onboarding_whatforv2_title), modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp), style = textP2mediumSemibold)
        Text(text = stringResource(R.string.onboarding_describev2_subtitle), modifier = Modifier.padding(start = 20.dp, top = 9.dp, end = 20.dp), style = textP4mediumGray5)
        // weight(1f) gives the list all the height left after the header and the button, so the
        // button stays at the bottom and the list scrolls once the options overflow.
        Column(modifier = Modifier
            .padding(start = 12.dp, top = 23.dp, end = 12.dp)
            .verticalScroll(rememberScrollState())
            .weight(1f), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            // Each row's position in elements is its selection id. Tapping the third row writes 2
            // into the state, which highlights that row and unhighlights the previous one, since
            // only one index is held.
            elements.forEachIndexed { index, element ->
                Box(modifier = Modifier
                    .padding(top = 6.dp)
                    .then(onboardingSelectableModifierV4(selected != null && selected.value == index))
                    .fillMaxWidth()
                    .noGlitchClickable { selected?.value = index }, contentAlignment = Alignment.TopStart) {
                    // Long option text stays on one line and is cut rather than wrapped.
                    Text(modifier = Modifier.padding(16.dp),text = element, softWrap = false, maxLines = 1, style = textP3medium)
                }
            }
        }
        Box(modifier = Modifier
            .padding(start = 12.dp, end = 20.dp, bottom = 20.dp), contentAlignment = Alignment.BottomCenter){
            // When the value is -1 the button is drawn at alpha 0.5, and any chosen index, such as
            // 0, draws it at 1.
            ContinueButton(textResId = R.string.next_button_title, onClick = { onContinueClick() }, modifier = Modifier.height(64.dp).alpha(if(selected != null && selected.value == -1) 0.5f else 1f))
            }
        }

}

@Composable
@Preview
fun WhatForPagePreview(){
    Box(contentAlignment = Alignment.TopStart){
        // Starting at -1 makes the preview show no row picked and a faded button.
        val index = remember { mutableStateOf(-1)}
        WhatForPage(arrayListOf("learn to draw", "create art", "art-contest with prizes", "\u0441ollaborate with other artists", "turn artworks into NFT"), {}, index, {})

    }
}
