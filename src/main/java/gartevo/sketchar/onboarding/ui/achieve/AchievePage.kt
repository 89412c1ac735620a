/*
 * Builds an onboarding page that shows three answer cards one after another and keeps its continue
 * button disabled until the last card appears. AchievePage owns the timing: a coroutine flips
 * visibility flags, and the last step also enables the button passed to SimplePage. Each card is
 * drawn by AchieveAnswerItem. It shows a title, a subtitle and an icon with a coloured glow
 * painted behind it.
 */
package gartevo.sketchar.onboarding.ui.achieve

import android.graphics.BlurMaskFilter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.getTextP4mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP5mediumGray

@Composable
fun AchievePage(
    onContinueClick: () -> Unit
) {
    // This sits outside SimplePage's content lambda so that the enabled argument reads it, while
    // the coroutine inside the content writes it.
    var buttonIsActive by remember { mutableStateOf(false) }

    SimplePage(
        titleRes = R.string.onboarding_achieve_title,
        onContinue = onContinueClick,
        enabled = buttonIsActive
    ) {
        Box(Modifier.fillMaxSize(1f)) {
            // These flags start false, so only the first card is visible on entry.
            var secondVisible by remember { mutableStateOf(false) }
            var thirdVisible by remember { mutableStateOf(false) }

            // Reveal the answers one by one, then enable the button
            LaunchedEffect(Unit) {
                // The timing is about 1 s for the second card, then 2 s for the third card and the
                // button. If the page leaves composition, the coroutine is cancelled and the
                // remembered flags are lost, so the sequence restarts on return.
                delay(1000)
                secondVisible = true
                delay(1000)
                thirdVisible = true
                buttonIsActive = true
            }

            // The fixed 400 dp height keeps the centred column from moving while hidden cards
            // expand into view.
            Column(
                Modifier
                    .align(Alignment.Center)
                    .height(400.dp)
            ) {
                AchieveAnswerItem(
                    R.string.onboarding_achieve_answer_1_title,
                    R.string.onboarding_achieve_answer_1_subtitle,
                    R.drawable.achieve_icon_1,
                    color = Color(0xFF4AFF67)
                )
                // The spacers sit outside AnimatedVisibility, so both 6 dp gaps are present before
                // the later cards appear.
                Spacer(Modifier.height(6.dp))
                AnimatedVisibility(secondVisible) {
                    AchieveAnswerItem(
                        R.string.onboarding_achieve_answer_2_title,
                        R.string.onboarding_achieve_answer_2_subtitle,
                        R.drawable.achieve_icon_2,
                        color = Color(0xFF4AD4FF)
                    )
                }
                Spacer(Modifier.height(6.dp))
                AnimatedVisibility(thirdVisible) {
                    AchieveAnswerItem(
                        R.string.onboarding_achieve_answer_3_title,
                        R.string.onboarding_achieve_answer_3_subtitle,
                        R.drawable.achieve_icon_3,
                        color = Color(0xFFBA4AFF)
                    )
                }
            }
        }
    }
}

/**
 * Draws one card row. The text column takes the remaining width and the icon sits at the end. The
 * color argument is used only for the glow.
 */
@Composable
fun AchieveAnswerItem(
    titleId: Int,
    subtitleId: Int,
    imageId: Int,
    color: Color
) {
    // This is a raw pixels-per-dp factor, read during composition and captured by the drawBehind
    // lambda to turn dp figures into pixels.
    val density = LocalDensity.current.density
    val backgroundColor = Color(0x14747480)
    val outlineColor = Color(0x1AFFFFFF)
    Row(
        Modifier
            .border(1.dp, outlineColor, shape = RoundedCornerShape(20.dp))
            .heightIn(min = 97.dp)
            .fillMaxWidth(1f)
            .padding(horizontal = 15.dp)
            .background(backgroundColor, shape = RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .padding(start = 18.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f) the text wraps inside whatever width the 85 dp icon and the paddings
        // leave.
        Column(
            Modifier
                .weight(1f)
                .padding(
                    end = 16.dp
                )
        ) {
            Text(
                text = stringResource(titleId),
                style = getTextP4mediumSemiboldThemed()
                    .copy(lineHeight = 22.sp)
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(subtitleId),
                style = getTextP5mediumGray()
                    .copy(lineHeight = 20.sp)
            )
        }
        ResourceImage(
            imageId,
            Modifier
                .size(85.dp)
                .drawBehind {
                    // Blurred colored glow behind the icon
                    drawIntoCanvas {
                        val paint = Paint()
                        paint.asFrameworkPaint().let {
                            // The blur radius is a fixed pixel value and is not multiplied by
                            // density, unlike the circle geometry below.
                            it.maskFilter = BlurMaskFilter(150f, BlurMaskFilter.Blur.NORMAL)
                            it.color = color.toArgb()
                        }
                        // At density 2 the radius is 81 px and the centre is (18 + 40.5, 14 +
                        // 40.5) dp = (58.5, 54.5) dp, or (117, 109) px. That is offset right and
                        // down from the 85 dp icon's own centre at 42.5 dp. The circle spans 18–99
                        // dp horizontally, past the icon's right edge.
                        val radius = 40.5f * density
                        val colorCenterX = 18 * density
                        val colorCenterY = 14 * density
                        // drawBehind paints before the image content, so the icon is drawn on top
                        // of this circle.
                        it.drawCircle(
                            Offset(colorCenterX + radius, colorCenterY + radius),
                            radius,
                            paint
                        )
                    }
                }
        )
    }
}
