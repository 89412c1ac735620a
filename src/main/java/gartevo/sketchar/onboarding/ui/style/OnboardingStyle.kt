/*
 * Shows the onboarding question about preferred drawing styles as a two-by-two grid of image tiles
 * that the user can toggle on and off. The public screen function holds the selection state. It
 * hands a toggle callback down to the grid, and each tile calls that callback when tapped. When
 * the user continues, every selected style is reported through the category callback, one call per
 * style, and then navigation proceeds.
 */
package gartevo.sketchar.onboarding.ui.style

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingQuestionScreen
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun showStyleSelection(
    onContinueClick: () -> Unit,
    onElementInListClick: (category: String, toggled: String) -> Unit
) {
    // Holds the string resource ids of the checked tiles, which the grid uses to decide each
    // tile's checked state; it is remembered, so the selection survives recomposition.
    val selectedOptions = remember { mutableStateListOf<Int>() }
    // Holds the analytics names in tap order, in parallel with the ids above. For example, tapping
    // simple, then animation, then simple again leaves only "animation" in this list, so
    // continuing reports just that one name.
    val selectedAnalytics = remember { mutableStateListOf<String>() }
    // Keeps the selected options and their analytics names in step
    val toggleSelection: (Int, String) -> Unit = remember {
        { textRes: Int, analyticsName: String ->
            if (selectedOptions.contains(textRes)) {
                // Removal and addition happen on both lists together, so each id always has its
                // analytics name alongside it; updating only one list would report styles that are
                // no longer checked.
                selectedOptions.remove(textRes)
                selectedAnalytics.remove(analyticsName)
            } else {
                selectedOptions.add(textRes)
                selectedAnalytics.add(analyticsName)
            }
        }
    }
    // The continue action is only offered once at least one style is checked, so the loop inside
    // it always reports one or more names before moving on.
    OnboardingQuestionScreen(
        R.string.onboarding_style_title,
        continueAction = {
            selectedAnalytics.forEach { onElementInListClick("onboarding_questionare_style", it) }
            onContinueClick()
        },
        continueVisible = !selectedOptions.isEmpty(),
        contentComposable = {
            StyleListContent(
                selectedOptions = selectedOptions,
                onToggle = toggleSelection
            )
        }
    )
}

@Composable
private fun StyleListContent(
    selectedOptions: List<Int>,
    onToggle: (Int, String) -> Unit,
) {
    Column {
        // Each row gives its two tiles equal weight. The end padding on the left tile and the
        // start padding on the right tile add up to a 30 dp gap between them.
        Row(modifier = Modifier.Companion.height(168.dp)) {
            toggleOption(
                selectedOptions.contains(R.string.onboarding_style_simple),
                R.string.onboarding_style_simple,
                R.drawable.style_simple,
                onToggle,
                "simple",
                Modifier.Companion
                    .padding(end = 15.dp)
                    .weight(1f)
            )
            toggleOption(
                selectedOptions.contains(R.string.onboarding_style_animation),
                R.string.onboarding_style_animation,
                R.drawable.style_animation,
                onToggle,
                "animation",
                Modifier.Companion
                    .padding(start = 15.dp)
                    .weight(1f)
            )
        }
        Spacer(Modifier.Companion.height(10.dp))
        Row(modifier = Modifier.Companion.height(168.dp)) {
            toggleOption(
                selectedOptions.contains(R.string.onboarding_style_realistic),
                R.string.onboarding_style_realistic,
                R.drawable.style_realistic,
                onToggle,
                "realistic",
                Modifier.Companion
                    .padding(end = 15.dp)
                    .weight(1f)
            )
            toggleOption(
                selectedOptions.contains(R.string.onboarding_style_other),
                R.string.onboarding_style_other,
                R.drawable.style_other,
                onToggle,
                "other",
                Modifier.Companion
                    .padding(start = 15.dp)
                    .weight(1f)
            )
        }
    }
}

/**
 * Draws one style tile: a cropped image with a centred label and a checkbox at the bottom. Taps on
 * the tile, on the image or on the checkbox all go to the same listener with this tile's resource
 * id and analytics name, so the caller decides the new state.
 */
@Composable
fun toggleOption(
    checked: Boolean,
    textRes: Int,
    @DrawableRes
    imageRes: Int,
    onCheckedListener: (Int, String) -> Unit,
    analyticsName: String,
    modifier: Modifier
) {
    // The clip comes first so the image drawn inside is cut to the 12 dp rounded corners. The
    // caller's modifier, which carries the weight and the padding, is applied after the fixed
    // height.
    val containerModifier = Modifier.Companion
        .clip(RoundedCornerShape(12.dp))
        .height(183.dp)
        .then(modifier)
        .throttledClickable {
            onCheckedListener(textRes, analyticsName)
        }
    Box(
        modifier = containerModifier,
    ) {
        ResourceImage(
            imageRes,
            Modifier.Companion.fillMaxWidth(1f),
            { onCheckedListener(textRes, analyticsName) },
            ContentScale.Crop
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier.Companion
                .align(Alignment.Companion.Center)
                .padding(horizontal = 6.dp)
                .padding(bottom = 10.dp),
            style = textP5mediumWhite,
            textAlign = TextAlign.Companion.Center,
            maxLines = 1
        )
        // The checkbox is disabled, so Compose does not call its own change callback. It only
        // shows the state passed in as checked, while the throttled click on the container does
        // the toggling.
        Checkbox(
            checked = checked,
            onCheckedChange = {
                onCheckedListener(textRes, analyticsName)
            },
            modifier = Modifier.Companion
                .padding(bottom = 10.dp)
                .size(24.dp)
                .align(Alignment.Companion.BottomCenter),
            enabled = false,
            colors = CheckboxDefaults.colors(
                checkedColor = Color.White,
                uncheckedColor = SketcharColors.grayMedium5,
                checkmarkColor = SketcharColors.gray9,
                disabledColor = Color.Transparent,
                disabledIndeterminateColor = Color.Transparent,
            )
        )
    }
}
