/*
 * Draws the image-based photo upload card inside a BoxWithConstraints, scaling horizontal sizes
 * from the box width against the upload design width. A picture is anchored bottom-right, with a
 * title of up to two lines that shrinks its font to fit, a lock icon top-right and an uppercase
 * upload label bottom-left. A click area over everything forwards taps to the given callback.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import gartevo.sketchar.shared.ui.ClickArea
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumGray
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

internal class ImageBasedPhotoContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(constraints: BoxWithConstraintsScope) = with(constraints) {
        // Dp divided by Dp yields a Float ratio, so a box at the design width gives 1.
        val scale = maxWidth / uploadButtonsDesignWidth
        // Shared by the image's right inset and the label's left inset, so both sides keep the
        // same margin at any scale.
        val imageEndPadding = (scale * 12.5f).dp
        // Height is 76% of the box and width follows from the fixed aspect ratio. For a 100dp tall
        // box the image is 76dp high and about 55.9dp wide.
        ResourceImage(
            R.drawable.hub_image_based_photo,
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = imageEndPadding)
                .fillMaxHeight(0.76f)
                .aspectRatio(0.7352941f)
        )
        // Auto-sizing tries 14sp first and steps down by 0.5sp until the text fits two lines of
        // 90*scale dp, stopping at uploadTitleMinFontSize.
        BasicText(
            stringResource(R.string.hub_image_based_big_title),
            Modifier
                .padding(start = (14.4f * scale).dp, top = 15.dp)
                .width((scale * 90.0f).dp),
            style = getTextP4mediumThemed().copy(
                color = NavContentLocals.current.cardTextColor,
                fontSize = 14.sp,
                lineHeight = 15.sp
            ),
            maxLines = 2,
            autoSize = TextAutoSize.StepBased(uploadTitleMinFontSize, 14.sp, 0.5.sp)
        )
        // The icon has an empty description, so it adds no spoken label of its own.
        Icon(
            painterResource(R.drawable.canvas_image_lock),
            "",
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 10.dp, end = 13.dp)
                .size(12.dp),
            tint = NavContentLocals.current.cardTextColor
        )
        UppercaseLabel(
            stringResource(R.string.hub_image_based_upload),
            getTextP5mediumGray().copy(color = uploadLabelColor, fontSize = 10.sp),
            Modifier
                .align(Alignment.BottomStart)
                .padding(start = imageEndPadding, bottom = 12.dp)
        )
        // Placed last so it lies over all earlier children and receives taps for the whole card.
        ClickArea(onClick)
    }

}
