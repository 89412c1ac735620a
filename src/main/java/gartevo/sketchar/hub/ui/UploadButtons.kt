/*
 * Draws a compact upload button: a rounded box with the neutral button background holding a
 * fixed-height row with one line of centred upload text; the row passes taps to the caller's
 * onClick.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.ContentTheme

/**
 * Fixes the row, and so the tap target, at 24dp tall.
 */
private val BUTTON_HEIGHT = 24.dp
private val IMAGE_SHIFT = (-4).dp
private const val IMAGE_SHARE = 0.62f
private const val IMAGE_FADE_SHARE = 0.40f
/**
 * Used directly as the label's font size.
 */
private val MIN_BUTTON_FONT = 9.sp

@Composable
fun UploadButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(24.dp)
    BoxWithConstraints(
        modifier = modifier
            .clip(shape)
            .background(ContentTheme.colors.buttonNeutralBackground, shape),
    ) {
        // clickable comes before height and padding, so the whole 24dp row, including its 6dp side
        // padding, takes taps; the row wraps its width, so the target spans only the text plus
        // 12dp.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .wrapContentWidth()
                .height(BUTTON_HEIGHT)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // maxLines = 1 with the default overflow clips a label too long for the row instead of
            // wrapping it.
            Text(
                textAlign = TextAlign.Center,
                text = stringResource(R.string.upload_image_empty),
                color = UPLOAD_TEXT,
                fontSize = MIN_BUTTON_FONT,
                maxLines = 1,
            )
        }
    }
}

private val COMPACT_DESIGN_WIDTH = 162.dp
private val MIN_TITLE_FONT = 9.sp
/**
 * A top-level private val may be declared after its use; this one colours the upload label.
 */
private val UPLOAD_TEXT = Color(0xFF548C9A)
