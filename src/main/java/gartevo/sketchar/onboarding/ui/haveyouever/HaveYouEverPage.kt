/*
 * Shows an onboarding question page with a title, an optional subtitle and a centred list of four
 * answer rows, all inside SimplePage. Tapping a row marks it as selected and reports a key built
 * from its English text. The report uses a fixed event name, and then the next-page callback runs.
 * The subtitle state sits above SimplePage, so the list's placement callback can clear it, and
 * once cleared it stays null. ListElement shares the selection states with the page and highlights
 * the row whose text matches.
 */
package gartevo.sketchar.onboarding.ui.haveyouever

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.util.Locale

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.describe.getString
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onBoardingPastelRed
import gartevo.sketchar.ui.textP4medium

@Composable
internal fun HaveYouEverPage(
    onNextClick: () -> Unit,
    onElementClick: (String, String) -> Unit,
) {
    // The subtitle is nullable state so the page can drop it, and the code only ever writes null
    // to it.
    val subtitle = remember { mutableStateOf<Int?>(R.string.onboarding_experience_subtitle) }
    val density = LocalDensity.current.density
    SimplePage(
        R.string.onboarding_experience_title, subtitle.value,
    ) {
        val alternatives = arrayListOf(
            R.string.onboarding_experience_answer_1,
            R.string.onboarding_experience_answer_2,
            R.string.onboarding_experience_answer_3,
            R.string.onboarding_experience_answer_4
        )
        // These are remembered inside the SimplePage content and passed into every row, so a tap
        // in one row changes the highlight of all of them.
        val selectedText = remember { mutableStateOf("") }
        val selectedKey = remember { mutableStateOf("") }
        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.Center)
                    .onPlaced {
                        // Hide the subtitle when the answers don't fit into the available height
                        if (it.size.height < (alternatives.size * 60 + (alternatives.size - 1) * 6) * density) {
                            // Four rows of 60 dp plus three 6 dp gaps need 258 dp, which is 516 px
                            // at density 2.0. If the list is placed shorter than that, the
                            // subtitle is removed.
                            subtitle.value = null
                        }
                    },
                contentPadding = PaddingValues(horizontal = 12.dp),
            ) {
                // Each row is keyed by its string resource id, which differs for every answer, so
                // a row keeps its identity if the list changes.
                items(
                    count = alternatives.size,
                    key = { alternatives[it] }
                ) { pos ->
                    val text = stringResource(alternatives[pos])
                    // The key comes from the English-locale text whatever the device language,
                    // lowercased with spaces turned into underscores, so "A B" becomes "a_b".
                    val key =
                        LocalContext.current.getString(Locale.ENGLISH, alternatives[pos])
                            .lowercase().replace(' ', '_')
                    ListElement(
                        selectedText, selectedKey,
                        text,
                        key
                    ) {
                        // The selection is reported before moving on to the next page.
                        onElementClick("have_you_ever_draw_selected", it)
                        onNextClick()
                    }
                    // Gaps go only between rows, matching the (n - 1) gaps counted in the height
                    // check.
                    if (pos < alternatives.lastIndex) {
                        Spacer(
                            modifier = Modifier
                                .height(6.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the page over the pastel red background with callbacks that do nothing.
 */
@Preview
@Composable
private fun HaveYouEverPagePreview() {
    Box {
        SimplePageBG(onBoardingPastelRed)
        HaveYouEverPage({}, { _, _ -> })
    }
}

/**
 * Draws one 60 dp rounded answer row. The background turns half-white when its text equals the
 * shared selected text, so rows with identical text would highlight together.
 */
@Composable
private fun ListElement(
    selectedText: MutableState<String>,
    selectedKey: MutableState<String>,
    text: String,
    key: String,
    onClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, Color(0x1affffff), RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(CornerSize(24.dp)))
            .background(if (text == selectedText.value) Color.White.copy(0.5f) else Color(0x14747480))
            .noGlitchClickable {
                // The shared states are updated before onClick, so the highlight reflects the tap
                // even though the callback moves on.
                selectedText.value = text
                selectedKey.value = key
                onClick(key)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text, modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = textP4medium
        )
        // This trailing 16 dp space mirrors the text's start padding.
        Spacer(modifier = Modifier.width(16.dp))
    }
}
