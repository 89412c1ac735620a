/*
 * Shows an onboarding question where the user picks one described option and then moves on.
 * DescribeScreen keeps the chosen id and its extra text in remembered state, and DescribeOption
 * reads that same state to highlight itself and writes to it through the click callback. On step 2
 * a click reports the choice and advances at once. On other steps the choice is reported only when
 * continue is pressed. DescribeCard is an image-and-text variant with the same click contract.
 */
package gartevo.sketchar.onboarding.ui.describe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.getTextP4mediumThemed

/**
 * The step value selects the title and whether a continue bar is shown; both callbacks are always
 * called in the same order: report first, then advance.
 */
@Composable
fun DescribeScreen(
    step: Int,
    onContinueClick: () -> Unit,
    onDescribeNextClick: (Int, String) -> Unit
) {
    // Zero acts as "nothing chosen", because continue is enabled only when this is non-zero.
    val optionId = remember { mutableStateOf(0) }
    val additionalText = remember { mutableStateOf("") }
    // Selecting an option stores it; on step 2 there is no continue button, so it moves on at once
    val onOptionClick: (Int, String) -> Unit = { id, text ->
        optionId.value = id
        additionalText.value = text
        if (step == 2) {
            // The choice is passed to onDescribeNextClick before onContinueClick, so the report
            // happens before navigation starts.
            onDescribeNextClick(id, text)
            onContinueClick()
        }
    }
    // The continue handler reads the stored state rather than the latest click arguments, so it
    // sends whatever option was selected last.
    OnboardingTextPage(
        titleRes = if (step == 2) R.string.onboarding_describev4_title else R.string.onboarding_describev3_title,
        subtitleRes = R.string.onboarding_describev4_subtitle,
        onContinue = {
            onDescribeNextClick(optionId.value, additionalText.value)
            onContinueClick()
        },
        continueEnabled = optionId.value != 0,
        true,
        showContinueBar = step != 2
    ) {

        // The string resource id doubles as the option's value, so clicking stores
        // R.string.describe_option_1 into optionId.
        DescribeOption(
            optionId = optionId,
            onClick = onOptionClick,
            id = R.string.describe_option_1,
            additionalText = ""
        )
    }
}

@Composable
private fun DescribeOption(
    optionId: MutableState<Int>,
    onClick: (Int, String) -> Unit,
    id: Int,
    additionalText: String,
) {
    // Reading optionId.value here lets the box recompose and change colour whenever the shared
    // selection changes.
    val boxColor = if (optionId.value == id) Color.White.copy(alpha = 0.5f) else SketcharColors.gray8
    Box (modifier = Modifier
        .height(60.dp)
        .background(color = boxColor, shape = RoundedCornerShape(24.dp))
        .fillMaxWidth(1f)
        .clip(RoundedCornerShape(24.dp))
        .throttledClickable {
            // The click passes this option's own id and fixed text back to the screen's handler.
            onClick(id, additionalText)
        }
    ) {
        // The extra 7dp stacks on the 16dp padding, so the single ellipsized line starts 23dp from
        // the top of the 60dp box.
        Text(
            text = stringResource(id),
            style = getTextP4mediumThemed(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(16.dp).padding(top = 7.dp)
        )
    }
}


/**
 * The image, the text and the row itself each call onClick with the same textId and
 * additionalText.
 */
@Composable
private fun DescribeCard(
    onClick: (Int, String) -> Unit,
    additionalText: String,
    textId: Int,
    imageId: Int
) {
    Row(
        modifier = Modifier
            .height(90.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(SketcharColors.gray8)
            .fillMaxWidth(1f)
            .throttledClickable { onClick(textId, additionalText) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With the row 90dp high, the square aspect gives a 90dp box, and the 6dp padding leaves a
        // 78dp image with 18dp corners.
        ResourceImage(
            resId = imageId,
            modifier = Modifier
                .fillMaxHeight(1f)
                .aspectRatio(1f)
                .padding(6.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White),
            onClick = { onClick(textId, additionalText) },
            contentScale = ContentScale.Crop,
        )
        // Top padding is 12dp plus 7dp, which is 19dp, while the other sides get 12dp.
        Text(
            text = stringResource(textId),
            style = getTextP4mediumThemed(),
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                .padding(top = 7.dp)
                .throttledClickable { onClick(textId, additionalText) }
        )
    }
}
