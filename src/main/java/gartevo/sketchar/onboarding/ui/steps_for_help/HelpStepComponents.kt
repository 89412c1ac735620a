/*
 * Builds an onboarding page with a large picture and three labelled option cards layered over it.
 * ContinueButton passes a title and a callback to SimplePage and fills its content with a
 * vertically scrollable Box. OptionItem draws each card as a shadowed box holding a framed 88dp
 * image and a coloured label. All three cards sit centred in one Box, so only their start or end
 * padding pushes the outer two sideways.
 */
package gartevo.sketchar.onboarding.ui.steps_for_help

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP5mediumSemiboldThemed

/**
 * Draws the whole help step; onContinueClick is only forwarded to SimplePage's onContinue and is
 * never called here.
 */
@Composable
fun ContinueButton(onContinueClick: () -> Unit) {
    SimplePage(
        titleRes = R.string.onboarding_3steps_title,
        onContinue = onContinueClick,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopCenter
            ) {
                // A Box draws its children in order, so this picture is painted first and the
                // cards cover it; the start and top padding move it right and down from the
                // centre.
                ResourceImage(
                    resId = R.drawable.onboarding_step2help_mainpic,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = 30.dp, top = 81.dp)
                )
                // All cards share this centred Box, so they would overlap exactly without their
                // asymmetric padding.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    // The 125dp end padding widens this card's box, and centring that box moves
                    // the visible card 62.5dp left of centre.
                    OptionItem(
                        drawable = R.drawable.onboarding_step2help_option1,
                        text = R.string.onboarding_3steps_option1,
                        color = Color(0xFF24FF00),
                        modifierBox = Modifier.padding(end = 125.dp)
                    )
                    // This card has no padding, so it stays centred and is drawn over the first
                    // card where they overlap.
                    OptionItem(
                        drawable = R.drawable.onboarding_step2help_option2,
                        text = R.string.onboarding_3steps_option2,
                        color = Color(0xFFFF69E7)
                    )
                    // This is the mirror of the first card, moved 62.5dp right. Its modifierImage
                    // comes after the size and border, so the 10dp padding shrinks the drawable
                    // inside the 88dp frame.
                    OptionItem(
                        drawable = R.drawable.cameracpp_hint_scale,
                        text = R.string.onboarding_3steps_option3,
                        color = Color(0xFFFFD600),
                        modifierBox = Modifier.padding(start = 125.dp),
                        modifierImage = Modifier
                            .background(Color.Transparent, RectangleShape)
                            .padding(10.dp)
                    )
                }
            }
        }
    )
}

@Composable
fun OptionItem(
    @DrawableRes drawable: Int,
    @StringRes text: Int,
    color: Color,
    modifierImage: Modifier = Modifier,
    modifierBox: Modifier = Modifier
) {
    // shadowRoundRect comes after both the fixed top padding and modifierBox, so it gets only the
    // inner bounds and not the 125dp gap.
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = Modifier
            .padding(top = 10.dp)
            .then(modifierBox)
            .shadowRoundRect(
                color = Color(0x1A000000),
                cornerRadius = 24.dp,
                blurRadius = 20.dp,
                offsetY = 0.dp
            )
    ) {
        // Both children are centred. With a 32dp label the box is 101dp tall, so the image spans
        // 6.5dp to 94.5dp and the label, which starts at 69dp, covers its lower 25.5dp.
        ResourceImage(
            resId = drawable,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(88.dp)
                .clip(RoundedCornerShape(30.dp))
                .border(4.dp, Color(0xFFF2F8CB), RoundedCornerShape(30.dp))
                .align(Alignment.Center)
                .then(modifierImage)
        )
        // The padding before background sits outside the coloured pill. The padding after it
        // insets the text inside the pill, and heightIn keeps the pill at least 32dp tall.
        Text(
            text = stringResource(text),
            textAlign = TextAlign.Center,
            style = textP5mediumSemiboldThemed,
            modifier = Modifier
                .padding(top = 69.dp)
                .width(121.dp)
                .heightIn(min = 32.dp)
                .background(
                    color = color,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(start = 12.dp, end = 12.dp, top = 10.dp)
                .align(Alignment.Center)
        )
    }
}
