/*
 * Renders one lesson step as a clickable column: the step's trimmed description, then, for the
 * first step only, a labelled coloured pill with the skill name, and below that the step image in
 * a square box. The caller's onClick receives the step's position. The position also sets the test
 * tag and the gap above the image. The image URL is built by themedImageUrl from the step's light
 * and dark URLs and loaded with FrescoImage.
 */
package gartevo.sketchar.learn.onelesson

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.skydoves.landscapist.fresco.FrescoImage
import gartevo.sketchar.R
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.contentMaxWidth
import gartevo.sketchar.navigation.content.isTablet
import gartevo.sketchar.navigation.content.themedImageUrl
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.captionTextStyle

/**
 * position is passed back to onClick; 0 marks the first step, which is the only one that may show
 * the skill pill.
 */
@Composable
fun LessonStep(
    step: Step,
    position: Int,
    skillName: String? = null,
    skillColor: Int? = null,
    onClick: (Int) -> Unit,
) {
    val isTablet = isTablet()
    // clickable comes before padding, so the 12 dp side padding is part of the touch area; the
    // test tags read "step_0", "step_1" and so on.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(position) }
            .padding(horizontal = 12.dp)
            .semantics { testTag = "step_$position" },
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // On tablets the text column is limited in width instead of filling the screen.
            Column(
                modifier = if (isTablet) Modifier.widthIn(max = contentMaxWidth()) else Modifier.fillMaxWidth(),
            ) {
                // A null description or null text shows as an empty string, so the Text still
                // keeps its 12 dp top and bottom padding.
                Text(
                    text = step.description?.text?.trim() ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 12.dp),
                    style = bodyTextStyle().copy(
                        color = SketcharTheme.colors.textPrimary,
                        lineHeight = 20.sp,
                    ),
                )
                // The pill needs all three: first position, a non-blank name and a colour,
                // otherwise the whole section is skipped; the check also smart-casts skillName and
                // skillColor to non-null for use below.
                if (position == 0 && !skillName.isNullOrBlank() && skillColor != null) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.lesson_skill),
                        style = captionTextStyle(),
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Color(skillColor) reads the Int as a packed ARGB value, so a colour with a
                    // zero alpha byte draws a transparent pill.
                    Box(
                        modifier = Modifier
                            .height(30.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(skillColor)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = skillName,
                            modifier = Modifier.padding(horizontal = 9.dp),
                            style = bodyTextStyle().copy(color = SketcharTheme.colors.labelOnColorPill),
                        )
                    }
                }
            }
        }
        // The first step gets 36 dp above the image and every later step gets 12 dp.
        Spacer(modifier = Modifier.height(if (position == 0) 36.dp else 12.dp))
        // A missing image becomes an empty light URL while the dark URL may stay null; toString
        // gives the String that FrescoImage takes.
        val imageUrl = themedImageUrl(
            step.image?.imageUrl ?: "",
            null,
            step.image?.darkImageUrl,
        ).toString()
        // aspectRatio comes after the 43 dp padding, so the square is measured on the inner width:
        // a 360 dp row minus 24 dp outer and 86 dp inner padding gives a 250 by 250 dp image area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 43.dp)
                .aspectRatio(1f),
        ) {
            FrescoImage(
                imageUrl = imageUrl,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
