/*
 * Shows an onboarding question about the user's drawing skill, with four answers tagged "zero",
 * "beginner", "medium" and "advanced". The level argument picks the layout. Level 2 shows image
 * rows whose tap moves on at once. Any other level shows text rows that highlight the choice,
 * which the user confirms with the page's continue button. Every answer tap first saves its tag to
 * Hawk under "onboarding_extra_skill", then calls the page's onSelect, which stores the label
 * resource id and the tag in two remembered states that the continue path reads.
 */
package gartevo.sketchar.onboarding.ui.describe

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.gray8
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onBoardingPastelGreen
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun UserDescribePage5(level : Int, onContinueClick : () -> Unit, onDescribeNextClick : (String, String) -> Unit) {
    // Holds the label resource id of the chosen answer. 0 means nothing is chosen yet, and in that
    // state the page's enabled flag stays false.
    val selected = remember { mutableStateOf(0) }
    // Tag of the chosen answer. The continue handler reads it when it runs, so it reports the
    // latest tap rather than the value at composition.
    val selectedEventValue = remember { mutableStateOf("") }
    // Shared by all four rows. It captures the two state holders, not their values, so keying it
    // only on the level and the callbacks still writes to the current state.
    val onSelect = remember(level, onContinueClick, onDescribeNextClick) { { value : Int, description: String ->
        selected.value = value
        selectedEventValue.value = description

        // Level 2 has no confirm step. A tap both advances and reports the tag, in that order,
        // just as the continue handler does.
        if (level == 2) {
            onContinueClick.invoke()
            onDescribeNextClick.invoke("onboarding_questionare_level", description)
        }
    } }
    // Level 2 gets the v4 title and every other level gets the v3 title, while the subtitle is the
    // same for both.
    val description = if (level == 2) {
        R.string.onboarding_describev4_title
    } else {
        R.string.onboarding_describev3_title
    }

    SimplePage(
        titleRes = description,
        subtitleRes = R.string.onboarding_describev4_subtitle,
        onContinue = remember(onContinueClick, onDescribeNextClick) { {
            onContinueClick.invoke()
            onDescribeNextClick.invoke("onboarding_questionare_level", selectedEventValue.value)
        } },
        enabled = selected.value != 0,
        visible = (level != 2)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the answer list the height left in the outer column, and
            // verticalScroll lets the four rows scroll when that height is too small.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, top= 23.dp)
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Level 2 rows get no selection state, because a tap leaves the page. Other levels
                // pass selected so each row can tell whether it is the chosen one.
                if (level == 2) {
                    DescribeElementV2(
                        onSelect,
                        eventValue = "zero",
                        labelRes = R.string.onboarding_describev4_answer1,
                        imageRes = R.drawable.onboarding_describev4_image_1
                    )
                    Spacer(modifier = Modifier.size(6.dp))

                    DescribeElementV2(
                        onSelect,
                        eventValue = "beginner",
                        labelRes = R.string.onboarding_describev4_answer2,
                        imageRes = R.drawable.onboarding_describev4_image_2
                    )
                    Spacer(modifier = Modifier.size(6.dp))

                    DescribeElementV2(
                        onSelect,
                        eventValue = "medium",
                        labelRes = R.string.onboarding_describev4_answer3,
                        imageRes = R.drawable.onboarding_describev4_image_3
                    )
                    Spacer(modifier = Modifier.size(6.dp))

                    DescribeElementV2(
                        onSelect,
                        eventValue = "advanced",
                        labelRes = R.string.onboarding_describev4_answer4,
                        imageRes = R.drawable.onboarding_describev4_image_4
                    )
                } else {
                    DescribeElementV1(
                        selected,
                        onSelect,
                        labelRes = R.string.onboarding_describev3_option1,
                        eventValue = "zero"
                    )
                    Spacer(modifier = Modifier.size(6.dp))

                    DescribeElementV1(
                        selected,
                        onSelect,
                        labelRes = R.string.onboarding_describev3_option2,
                        eventValue = "beginner"
                    )
                    Spacer(modifier = Modifier.size(6.dp))

                    DescribeElementV1(
                        selected,
                        onSelect,
                        labelRes = R.string.onboarding_describev3_option3,
                        eventValue = "medium"
                    )
                    Spacer(modifier = Modifier.size(6.dp))

                    DescribeElementV1(
                        selected,
                        onSelect,
                        labelRes = R.string.onboarding_describev3_option4,
                        eventValue = "advanced"
                    )
                }
            }
        }
    }
}

/**
 * Resolves resId in the given locale, whatever the device locale is. It copies the current
 * configuration so the original stays unchanged, sets the locale on the copy, and reads the string
 * through a context built from it. Standard resource fallback applies, so a locale with no
 * translation yields the default string.
 */
fun Context.getString(
    locale: Locale,
    @StringRes resId: Int,
): String {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    val localizedContext = createConfigurationContext(configuration)
    return localizedContext.resources.getString(resId)
}

/**
 * Renders the level 2 image layout on the pastel green onboarding background, with callbacks that
 * do nothing.
 */
@Preview
@Composable
fun UserDescribePage5Preview() {
    Box(
        Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        SimplePageBG(onBoardingPastelGreen)

        UserDescribePage5(2, {}, { _, _ -> })
    }
}

/**
 * Gives a selected row a half-transparent white fill and any other row the gray8 fill, both with
 * 24 dp rounded corners.
 */
fun onboardingSelectableModifierV5(selected: Boolean): Modifier {
    val bgColor = if (selected) Color.White.copy(alpha = 0.5f) else gray8
    return Modifier.background(bgColor, RoundedCornerShape(24.dp))
}

@Composable
internal fun DescribeElementV1(
    selected : MutableState<Int>,
    onSelect: (value: Int, description: String) -> Unit,
    @StringRes labelRes: Int,
    eventValue: String
) {
    // The label resource id doubles as the selection key. Each row must therefore use a distinct
    // labelRes for only one row to highlight.
    val selectableModifier = if (selected.value == labelRes) {
        onboardingSelectableModifierV5(true)
    } else onboardingSelectableModifierV5(false)

    // The clip comes after the background and before the click handler, so the tap area takes the
    // same 24 dp corners as the fill.
    Box(
        Modifier
            .height(60.dp)
            .then(selectableModifier)
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .noGlitchClickable(remember(onSelect, labelRes, eventValue) {{
                // The tag is saved before onSelect. On level 2 it is therefore stored before
                // onSelect moves the flow on.
                Hawk.put("onboarding_extra_skill", eventValue)
                onSelect.invoke(labelRes, eventValue)
            }}),
        contentAlignment = Alignment.TopStart) {

        // The two paddings add up to 16 dp on the sides and bottom and 16 + 7 = 23 dp on top. A
        // long label is cut to one line with an ellipsis.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .padding(top = 7.dp),
            text = stringResource(labelRes),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textP4medium
        )
    }
}

/**
 * Image row used on level 2. It takes no selected state and always uses the gray8 fill, because a
 * tap advances the page at once. The row, the image and the label each run the same
 * save-then-select action, so tapping any part of the row answers the question.
 */
@Composable
internal fun DescribeElementV2(
    onSelect: (value: Int, description: String) -> Unit,
    eventValue: String,
    @StringRes labelRes: Int,
    imageRes: Int
) {
    Row(
        Modifier
            .height(90.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(gray8)
            .fillMaxWidth()
            .noGlitchClickable(remember(labelRes, eventValue, onSelect) {
        {
            Hawk.put("onboarding_extra_skill", eventValue)
            onSelect.invoke(labelRes, eventValue)
        }
    }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // fillMaxHeight with aspectRatio(1f) makes a 90 by 90 dp square inside the 90 dp row. The
        // 6 dp padding then leaves a 78 dp image with 18 dp corners on white.
        ImageLoader(
            imageRes,
            Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(6.dp)
                .clip(
                    RoundedCornerShape(18.dp)
                )
                .background(Color.White)
                ,
            onClick = {
                Hawk.put("onboarding_extra_skill", eventValue)
                onSelect.invoke(labelRes, eventValue)
            },
            scale = ContentScale.Crop
        )

        // The paddings give 12 dp at the sides and bottom and 12 + 7 = 19 dp on top. Unlike the V1
        // label, this text has no line limit or ellipsis.
        Text(
            modifier = Modifier
                .padding(12.dp)
                .padding(top = 7.dp)
                .noGlitchClickable(remember(labelRes, eventValue, onSelect) {{
                    // Here the text tap saves the skill value before onSelect, as the row and
                    // image taps do.
                    Hawk.put("onboarding_extra_skill", eventValue)
                    onSelect.invoke(labelRes, eventValue)
                }}) ,
            text = stringResource(labelRes),
            style = textP4medium
        )
    }
}
