/*
 * Lays out the photo controls for a result and switches on MakePhotoState. In TAKE it shows an
 * optional title, a capture button and an optional skip link. In every other state it shows a row
 * of retake and optional improve buttons above a done button. Each tap goes straight to the
 * matching caller callback, so the caller owns the state and moves it between TAKE and the others.
 * Accent, border and secondary text colors come from NavContentLocals.currentNavLocal, so the
 * panel follows the current navigation theme.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed
import gartevo.sketchar.shared.ui.grayExtraLite
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun showPhotoActions(
    makePhotoState: MakePhotoState,
    onTakePhotoClick: () -> Unit,
    onImproveClick: () -> Unit,
    onRetakeClick: () -> Unit,
    onDonePhotoClick: () -> Unit,
    titleRes: Int? = R.string.ar_final_take_picture,
    showSkipButton: Boolean = true,
    showImproveButton: Boolean = true,
    onSkipPhotoClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Only TAKE gets the capture layout, and any other state value falls through to the review
        // branch below.
        if (makePhotoState == MakePhotoState.TAKE) {
            Spacer(modifier = Modifier.size(24.dp))
            // A null titleRes skips only the text, and the 24 dp and 47 dp spacers still render,
            // so the capture button stays at the same height.
            titleRes?.let { resId ->
                Text(
                    text = stringResource(resId),
                    style = getTextP4semiboldThemed()
                )
            }
            Spacer(modifier = Modifier.size(47.dp))
            // A fixed 66 dp square with zero padding leaves the icon the whole button. A 28 dp
            // corner radius is less than half of 66 dp, so it draws a rounded square rather than a
            // circle, filled with the theme accent.
            Button(onClick = onTakePhotoClick, modifier = Modifier.size(66.dp), shape = RoundedCornerShape(28.dp), contentPadding = PaddingValues(0.dp), colors = ButtonColors(containerColor = NavContentLocals.currentNavLocal.accent, contentColor = NavContentColors.white, disabledContainerColor = NavContentColors.gray, disabledContentColor = NavContentColors.lightGray),  content = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    ResourceImage(resId = R.drawable.button_take_photo)
                }
            })
            Spacer(modifier = Modifier.size(24.dp))
            // Skip is clickable text in the secondary text color rather than a Button. When it is
            // hidden, the spacers above and below still render and leave a 36 dp gap.
            if (showSkipButton) {
                Text(
                    text = stringResource(R.string.try_hint_skip_button_title),
                    modifier = Modifier.throttledClickable(onSkipPhotoClick),
                    style = getTextP4semiboldThemed().copy(color = NavContentLocals.currentNavLocal.textSecondary)
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
        } else {
            // In the review branch, retake and improve sit side by side and share a 44 dp height,
            // a neutral background, accent content and the card border, so they read as a pair.
            Spacer(modifier = Modifier.size(15.dp))
            Row {
                Button(onClick = onRetakeClick, modifier = Modifier.height(44.dp), shape = RoundedCornerShape(18.dp), border = BorderStroke(1.dp, NavContentLocals.currentNavLocal.cardBorder), contentPadding = PaddingValues(horizontal = 12.dp), colors = ButtonColors(containerColor = NavContentLocals.currentNavLocal.buttonNeutralBackground, contentColor = NavContentLocals.currentNavLocal.accent, disabledContainerColor = NavContentColors.gray, disabledContentColor = NavContentColors.lightGray),  content = {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                        ResourceImage(modifier = Modifier.size(20.dp), resId = R.drawable.icon_refresh_rotate)
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(textAlign = TextAlign.Center, text = stringResource(R.string.ar_final_retake_picture), style = getTextP4semiboldThemed())
                    }
                })
                // The 11 dp gap lives inside this check, so hiding improve leaves retake alone
                // with no trailing space.
                if (showImproveButton) {
                    Spacer(modifier = Modifier.size(11.dp))
                    Button(onClick = onImproveClick, modifier = Modifier.height(44.dp), shape = RoundedCornerShape(18.dp), border = BorderStroke(1.dp, NavContentLocals.currentNavLocal.cardBorder), contentPadding = PaddingValues(horizontal = 12.dp), colors = ButtonColors(containerColor = NavContentLocals.currentNavLocal.buttonNeutralBackground, contentColor = NavContentLocals.currentNavLocal.accent, disabledContainerColor = NavContentColors.gray, disabledContentColor = NavContentColors.lightGray),  content = {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                            ResourceImage(modifier = Modifier.size(25.dp), resId = R.drawable.icon_sparkles_outline)
                            Spacer(modifier = Modifier.width(3.dp))
                            Text(textAlign = TextAlign.Center, text = stringResource(R.string.ar_final_improve_edit_it), style = getTextP4semiboldThemed())
                        }
                    })
                }
            }
            Spacer(modifier = Modifier.size(37.dp))
            // Done uses a fixed light gray and black instead of theme colors. A start padding of
            // 45 dp against an end padding of 23 dp shifts the label right of centre inside the
            // button.
            Button(onClick = onDonePhotoClick, modifier = Modifier.height(66.dp), shape = RoundedCornerShape(28.dp), contentPadding = PaddingValues(start = 45.dp, top = 0.dp, end = 23.dp, bottom = 0.dp), colors = ButtonColors(containerColor = grayExtraLite, contentColor = NavContentColors.black, disabledContainerColor = NavContentColors.gray, disabledContentColor = NavContentColors.lightGray),  content = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    Text(text = stringResource(R.string.ar_final_done), style = getTextP4semiboldThemed())
                }
            })
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}
