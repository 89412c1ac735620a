/*
 * Renders an onboarding checklist page where the user ticks one or more rows and then continues.
 * The resource-list overload turns each resource into two parallel lists, the localized display
 * text and an English analytics key, and passes them to the String overload. That overload puts a
 * LazyColumn inside SimplePage, hides the subtitle if the list is placed too short for every row,
 * and enables Continue only while a row is checked. Each ListElement keeps its own checked flag
 * and mirrors every toggle into the page's local selection and into the caller-owned
 * selectedAnalytics list.
 */
package gartevo.sketchar.onboarding.ui.shared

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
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
import gartevo.sketchar.ui.gray9
import gartevo.sketchar.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onBoardingPastelOrange
import gartevo.sketchar.ui.textP4medium

@Composable
fun CheckListPage(
    onNextClick: () -> Unit,
    selectedAnalytics: SnapshotStateList<String>,
    titleRes: Int? = null,
    subtitleRes: Int? = null,
    elementsList: ArrayList<Int>, //string resource
) {

    // Display texts keep the order of elementsList, so index i here matches index i in
    // analyticsLabels.
    val elements = elementsList.map { stringResource(it) }
    val analyticsLabels = elementsList.map {
        // The key comes from the Locale.ENGLISH text, lowercased, with spaces turned into
        // underscores: "Lack of time" becomes "lack_of_time". Other punctuation is kept as is.
        LocalContext.current.getString(Locale.ENGLISH, it).lowercase().replace(' ', '_')
    }

    CheckListPage(
        onNextClick,
        selectedAnalytics,
        titleRes,
        subtitleRes,
        elements,
        analyticsLabels
    )
}

@Composable
fun CheckListPage(
    onNextClick: () -> Unit,
    selectedAnalytics: SnapshotStateList<String>,
    titleRes: Int? = null,
    subtitleRes: Int? = null,
    elementsList: List<String>,
    analyticsElementsList: List<String>,
) {
    // The subtitle is held in state so the onPlaced check can clear it. Because it is remembered,
    // later changes to subtitleRes are ignored, and once it is cleared it stays hidden for this
    // composition.
    val localSubtitleRes = remember { mutableStateOf(subtitleRes) }

    // Raw density factor, used to turn the dp row-height total into pixels for the comparison in
    // onPlaced.
    val density = LocalDensity.current.density
    // Local selection drives enabled. Next stays disabled until at least one row is
    // checked, even if selectedAnalytics already has entries.
    val selectedElements = remember { mutableStateListOf<String>() }

    // selectedElements is snapshot state, so enabled is recomputed whenever a row is checked or
    // unchecked.
    SimplePage(
        titleRes = titleRes,
        subtitleRes = localSubtitleRes.value,
        onContinue = { onNextClick() },
        enabled = selectedElements.isNotEmpty()
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                Modifier
                    .align(Alignment.Center)
                    .onPlaced {
                        // hide the subtitle when the whole list does not fit
                        if (it.size.height < (((elementsList.size * 60 + (elementsList.size - 1) * 6) * density))) {
                            // With 5 rows at density 2.0, the needed height is (5*60 + 4*6)*2 =
                            // 648 px. A shorter placed height removes the subtitle. This check
                            // only ever sets null and never restores the subtitle.
                            localSubtitleRes.value = null
                        }
                    },
                contentPadding = PaddingValues(horizontal = 12.dp),
            ) {
                // analyticsElementsList is read with the same index, so it must be at least as
                // long as elementsList or this throws.
                itemsIndexed(elementsList) { i, _ ->
                    ListElement(
                        selectedElements,
                        selectedAnalytics,
                        elementsList[i],
                        analyticsElementsList[i]
                    )
                    // A gap is added only between rows, which gives the (size - 1) * 6 term used
                    // in the fit check.
                    if (i < elementsList.lastIndex) {
                        Spacer(modifier = Modifier.height(6.dp))
                    }
                }
            }
        }
    }
}


@Preview
@Composable
fun CheckListPagePreview() {
    Box(contentAlignment = Alignment.TopStart) {
        val selected = remember {
            mutableStateListOf<String>()
        }
        SimplePageBG(
            bg = onBoardingPastelOrange,
        )
        // Selection is keyed by label text. With duplicate labels like these, each checked row
        // adds its own entry and each unchecked row removes one matching entry.
        CheckListPage(
            {},
            selected,
            R.string.onboarding_difficulties_title,
            R.string.onboarding_difficulties_subtitle,
            arrayListOf(
                R.string.onboarding_difficulties_subtitle,
                R.string.onboarding_difficulties_subtitle,
                R.string.onboarding_difficulties_subtitle,
                R.string.onboarding_difficulties_subtitle,
                R.string.onboarding_difficulties_subtitle,
            )
        )
    }
}

@Composable
private fun ListElement(
    selectedElement: SnapshotStateList<String>,
    selectedAnalytics: SnapshotStateList<String>,
    label: String,
    analyticsLabel: String,
) {
    // The initial state is read once from the shared list. Because the page's list starts empty,
    // rows start unchecked even when selectedAnalytics already holds keys.
    val isChecked = remember { mutableStateOf(if (selectedElement.contains(label)) true else false) }
    // The flag is always flipped, while adding or removing follows value. Both callers pass the
    // negation of the current flag, so the two stay in step, and one row never adds its label
    // twice in a row.
    val onCheckedChange: (Boolean) -> Unit = { value: Boolean ->
        isChecked.value = !isChecked.value
        if (value) {
            selectedElement.add(label)
            selectedAnalytics.add(analyticsLabel)
        } else {
            selectedElement.remove(label)
            selectedAnalytics.remove(analyticsLabel)
        }
    }

    // Tapping the whole row toggles it the same way the Checkbox does. The 60dp height is the
    // per-row figure assumed by the fit check in CheckListPage.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, Color(0x1AFFFFFF), RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(CornerSize(24.dp)))
            .background(Color(0x14747480))
            .noGlitchClickable { onCheckedChange.invoke(!isChecked.value) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 16.dp)
                .align(CenterVertically)
                .weight(1f),
            style = textP4medium
        )
        Spacer(
            modifier = Modifier.width(16.dp),
        )
        // Size and colors only; this Checkbox is never given an enabled flag, so the transparent
        // disabled colors do not come into play here.
        Checkbox(
            checked = isChecked.value,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .size(24.dp)
                .align(CenterVertically),
            colors = CheckboxColors(
                uncheckedBorderColor = grayMedium5,
                uncheckedBoxColor = Color.Transparent,
                uncheckedCheckmarkColor = Color.Transparent,
                checkedBoxColor = Color.White,
                checkedBorderColor = Color.White,
                checkedCheckmarkColor = gray9,
                disabledBorderColor = Color.Transparent,
                disabledCheckedBoxColor = Color.Transparent,
                disabledIndeterminateBorderColor = Color.Transparent,
                disabledIndeterminateBoxColor = Color.Transparent,
                disabledUncheckedBorderColor = Color.Transparent,
                disabledUncheckedBoxColor = Color.Transparent,
            ),
        )
        // Trailing gap keeps the checkbox 16dp from the right edge, matching the text's 16dp start
        // padding.
        Spacer(
            modifier = Modifier.width(16.dp),
        )
    }
}
