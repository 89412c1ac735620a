/*
 * Shows an onboarding page where the user picks any number of drawing styles from six image tiles
 * laid out in two rows of three. StylePage keeps the selection in two remembered state lists, one
 * of label resource ids and one of analytics names. Each StyleElement tile forwards its tap,
 * through its box, image or checkbox, to one shared toggle callback that adds or removes both
 * values together. Recomposition then redraws each tile's checkbox from the id list. On continue,
 * the page reports one analytics event per selected name, then calls the caller's continue
 * callback.
 */
package gartevo.sketchar.onboarding.ui.style

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.gray9
import gartevo.sketchar.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onBoardingPastelGreen
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.textP5mediumWhite

/**
 * Draws one 183dp-tall rounded tile with a cropped image, a centred one-line label and a checkbox
 * at the bottom. The tile holds no state: `selected` comes from the caller, and every interaction
 * reports the label id and analytics name back through onCheckedListener.
 */
@Composable
fun StyleElement(
    selected: Boolean,
    label: Int,
    image: Int,
    onCheckedListener: (Int, String) -> Unit,
    analyticsName: String,
    modifier: Modifier,
) {
    // The clip comes first in the chain, so the image drawn inside is cut to the 12dp rounded
    // corners. The caller's modifier is added after the fixed height, which lets a Row weight set
    // the tile's width.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .height(183.dp)
            .then(modifier)
            .noGlitchClickable {
                // The whole tile is a tap target, so tapping anywhere toggles the selection, not
                // only the checkbox.
                onCheckedListener(label, analyticsName)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The lambda passed here is the same toggle as the tile's click handler, keyed by label
        // and analytics name.
        ImageLoader(
            image,
            Modifier
                .fillMaxSize(),
            {
                onCheckedListener(label, analyticsName)
            },
            ContentScale.Crop,
        )
        // The label is limited to one line, so a long translated style name is cut off rather than
        // growing the tile.
        Text(
            text = stringResource(label),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 6.dp)
                .padding(bottom = 10.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textP5mediumWhite,
        )
        // The new checked value from the checkbox is ignored. The tap only calls the toggle, and
        // the parent decides the state, which comes back through `selected` on the next
        // recomposition.
        Checkbox(
            checked = selected,
            modifier = Modifier
                .padding(bottom = 10.dp)
                .size(24.dp)
                .align(Alignment.BottomCenter),
            onCheckedChange = {
                onCheckedListener(label, analyticsName)
            },
            colors = CheckboxColors(
                checkedCheckmarkColor = gray9,
                uncheckedCheckmarkColor = Color.Transparent,
                checkedBoxColor = Color.White,
                uncheckedBoxColor = Color.Transparent,
                disabledCheckedBoxColor = Color.Transparent,
                disabledUncheckedBoxColor = Color.Transparent,
                disabledIndeterminateBoxColor = Color.Transparent,
                checkedBorderColor = Color.White,
                uncheckedBorderColor = grayMedium5,
                disabledBorderColor = Color.Transparent,
                disabledUncheckedBorderColor = Color.Transparent,
                disabledIndeterminateBorderColor = Color.Transparent,
            ),
        )
    }
}

/**
 * The continue button is enabled only while at least one style is selected. The id list drives the
 * checkbox state and the enabled flag, and the name list drives the analytics sent on continue.
 */
@Composable
fun StylePage(
    onContinueClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit,
) {
    // Both lists are remembered, so the selection survives recomposition but not the composable
    // leaving composition.
    val fromId = remember { mutableStateListOf<Int>() }
    // This list stays parallel to fromId because the toggle adds and removes both values in one
    // step. Each tile has a distinct analytics name, so removing by value drops the right entry.
    val fromLabel = remember { mutableStateListOf<String>() }
    // Toggles a style's selection together with its analytics name
    val onCheckedListener: (Int, String) -> Unit = { id, analyticsName ->
        if (fromId.contains(id)) {
            // For example, selecting detailed and then minimalism gives [detailed, minimalism] in
            // both lists. Tapping detailed again removes it from both, so continue sends only
            // "minimalism".
            fromId.remove(id)
            fromLabel.remove(analyticsName)
        } else {
            fromId.add(id)
            fromLabel.add(analyticsName)
        }
    }

    SimplePage(
        titleRes = R.string.onboarding_style_title,
        onContinue = {
            fromLabel.forEach {
                // One call is made per selected style, in the order the styles were picked, all
                // under the same event name. The continue callback runs after these calls.
                onElementInListClick("onboarding_questionare_style", it)
            }
            onContinueClick()
        },
        enabled = fromId.isNotEmpty(),
    ) {
        // Two Rows stacked in a Column give the 3-by-3 layout, with a 9dp Spacer between the rows.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Each tile takes weight 1f, so the three tiles share the row width equally after the
            // two 9dp gaps and the 12dp side padding.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The label resource id doubles as the selection key, so each tile's `selected`
                // check and its label must use the same id.
                StyleElement(
                    selected = fromId.contains(R.string.onboarding_style_detailed),
                    label = R.string.onboarding_style_detailed,
                    image = R.drawable.onboarding_style_image_6,
                    onCheckedListener = onCheckedListener,
                    analyticsName = "detailed",
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.size(9.dp))
                StyleElement(
                    selected = fromId.contains(R.string.onboarding_style_minimalism),
                    label = R.string.onboarding_style_minimalism,
                    image = R.drawable.onboarding_style_image_1,
                    onCheckedListener = onCheckedListener,
                    analyticsName = "minimalism",
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.size(9.dp))
                StyleElement(
                    selected = fromId.contains(R.string.onboarding_style_doodle),
                    label = R.string.onboarding_style_doodle,
                    image = R.drawable.onboarding_style_image_2,
                    onCheckedListener = onCheckedListener,
                    analyticsName = "doodle",
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(modifier = Modifier.size(9.dp))
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                StyleElement(
                    selected = fromId.contains(R.string.onboarding_style_colorful),
                    label = R.string.onboarding_style_colorful,
                    image = R.drawable.onboarding_style_image_3,
                    onCheckedListener = onCheckedListener,
                    analyticsName = "colorful",
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.size(9.dp))
                StyleElement(
                    selected = fromId.contains(R.string.onboarding_style_abstraction),
                    label = R.string.onboarding_style_abstraction,
                    image = R.drawable.onboarding_style_image_4,
                    onCheckedListener = onCheckedListener,
                    analyticsName = "abstraction",
                    modifier = Modifier.weight(1f),
                )
                Spacer(modifier = Modifier.size(9.dp))
                StyleElement(
                    selected = fromId.contains(R.string.onboarding_style_monochrome),
                    label = R.string.onboarding_style_monochrome,
                    image = R.drawable.onboarding_style_image_5,
                    onCheckedListener = onCheckedListener,
                    analyticsName = "monochrome",
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * The preview draws the pastel green background first and then the page on top of it, with no-op
 * callbacks.
 */
@Preview
@Composable
fun StylePagePreview() {
    SimplePageBG(onBoardingPastelGreen)
    StylePage(onContinueClick = {}, onElementInListClick = { _, _ -> })
}
