/*
 * Shows an onboarding screen where the user picks one of six roles, each a one-line label made of
 * an emoji, the role name and an optional grey subtitle. The chosen role's string resource id is
 * written into the caller's MutableState, so the caller reads the choice when continue is tapped.
 * A font size and a visibility flag are shared by all labels: labels stay hidden while the size
 * shrinks in steps of 10%, and they are drawn once a layout pass fits on one line.
 */
package gartevo.sketchar.onboarding.ui.describe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayMedium6_60
import gartevo.sketchar.ui.grayNormal
import gartevo.sketchar.ui.graySelected
import gartevo.sketchar.ui.textP2mediumWhite
import gartevo.sketchar.ui.textP3mediumGray6
import gartevo.sketchar.ui.textP3mediumWhite
import gartevo.sketchar.ui.textP4mediumWhite
import gartevo.sketchar.ui.sharedcomposables.ContinueButton

@Composable
fun UserDescribePage(progressLabel: String?, onBackClick: () -> Unit, selectedElement_: MutableState<Int>, onContinueClick: () -> Unit) {
    // The caller's state object is kept from the first composition, so a different MutableState
    // passed in later is ignored and writes still go to the first one.
    val selectedState = remember { selectedElement_ }
    Column {
        Row(modifier = Modifier
            .padding(top = 52.dp)
            .height(42.dp)
            .clickable(onClick = onBackClick), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.back_button_light_gray), contentDescription = "", modifier = Modifier.padding(start = 12.dp))
            // A null label shows an empty string, but the whole row still handles back clicks.
            Text(text = progressLabel ?: "", modifier = Modifier.padding(start = 4.dp), style = textP3mediumGray6)
        }
        Text(
            text = stringResource(id = R.string.onboarding_describe_title),
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
            style = textP2mediumWhite
        )
        Text(
            text = stringResource(id = R.string.onboarding_describe_subtitle),
            modifier = Modifier.padding(start = 20.dp, top = 9.dp, end = 20.dp),
            style = textP4mediumWhite
        )
        // One size is shared by every option, so a single overflowing label shrinks the text of
        // all six.
        val fontSize = remember { mutableStateOf(textP3mediumWhite.fontSize) }
        // This is set once, by the first layout that fits, and is never set back to false.
        val isTextVisible = remember { mutableStateOf(false) }
        // weight(1f) gives the scrolling list the height that is left, which keeps the continue
        // button below it at the bottom.
        Column(modifier = Modifier
            .padding(start = 12.dp, top = 23.dp, end = 12.dp)
            .verticalScroll(rememberScrollState())
            .weight(1f)) {
            // Each entry is an emoji prefix, the role string id and an optional subtitle id. The
            // role id is also the value stored as the selection.
            arrayListOf(
                Triple("\uD83E\uDDD1\u200D\uD83C\uDFA8", R.string.onboarding_describe_professional, null),
                Triple("\uD83C\uDF93", R.string.onboarding_describe_student, R.string.onboarding_describe_student_subtitle),
                Triple("\uD83D\uDD8D\uFE0F", R.string.onboarding_describe_hobby, R.string.onboarding_describe_hobby_subtitle),
                Triple("\uD83D\uDC69\u200D\uD83D\uDC66\u200D", R.string.onboarding_describe_parent, R.string.onboarding_describe_parent_subtitle),
                Triple("\uD83D\uDC75\uD83C\uDFFB", R.string.onboarding_describe_learner, null),
                Triple("\uD83C\uDFA8", R.string.onboarding_describe_other, null)
            ).forEach { (emoji, roleResId, subtitleResId) ->
                val string = buildAnnotatedString {
                    append(emoji)
                    append(" ")
                    append(stringResource(id = roleResId))
                    append(" ")
                    // Roles without a subtitle render as just the emoji and the name, followed by
                    // a trailing space.
                    if (subtitleResId != null) {
                        // The subtitle takes the shared shrinking size as well, so it scales along
                        // with the base style.
                        withStyle(SpanStyle(grayMedium6_60, fontSize.value)) {
                            append(stringResource(id = subtitleResId))
                        }
                    }
                }
                // An option is highlighted only when the stored id equals its role id. The
                // preview's -1 matches none of them.
                Box(modifier = Modifier
                    .padding(top = 6.dp)
                    .then(onboardingSelectableModifier(selectedState.value == roleResId))
                    .fillMaxWidth()
                    .clickable { selectedState.value = roleResId }) {
                    Text(text = string,
                        modifier = Modifier
                            .padding(16.dp)
                            .drawWithContent {
                                // Layout still runs while drawing is skipped, so overflow can be
                                // measured without showing an oversized label.
                                if (isTextVisible.value) { drawContent() }
                            },
                        softWrap = false,
                        maxLines = 1,
                        // Shrink the font until the label fits on one line, then show it
                        onTextLayout = { textLayoutResult ->
                            if (textLayoutResult.didOverflowWidth) {
                                // Each overflow writes a new size, which triggers another layout.
                                // For example, 16sp becomes 14.4sp and then 12.96sp, until the
                                // label fits.
                                fontSize.value = fontSize.value * 0.9
                            } else {
                                // When this fires, the labels that already fit are drawn, while
                                // other labels may still be shrinking.
                                isTextVisible.value = true
                            }
                        },
                        style = textP3mediumWhite)
                }
            }
        }
        Box(modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp),
            contentAlignment = Alignment.BottomCenter) {
            // The button only forwards the tap; it does not check that a role was picked.
            ContinueButton(labelRes = R.string.next_button_title, modifier = Modifier.height(64.dp), onClick = { onContinueClick() })
        }
    }
}

@Composable
@Preview(device = "spec:width=1080px,height=1280px,dpi=440")
fun UserDescribePagePreview() {
    Box {
        // Nothing is selected at the start, because -1 is not any role's resource id.
        val state = remember { mutableStateOf(-1) }
        // The background image is drawn first so that the page's light text appears on top of it.
        Image(painter = painterResource(id = R.drawable.onboarding2_page7_bg), contentDescription = "", contentScale = ContentScale.FillBounds)
        UserDescribePage("1/6", {}, state, {})
    }
}

/**
 * Pill-shaped background used to mark which option is selected. It is applied before fillMaxWidth
 * and clickable, so it covers the full row width.
 */
fun onboardingSelectableModifier(selected: Boolean): Modifier {
    return Modifier.background(if (selected) graySelected else grayNormal, RoundedCornerShape(CornerSize(32.dp)))
}
