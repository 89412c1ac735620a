/*
 * Builds a modal two-button alert in Compose: a transparent full-screen layer blocks touches, and
 * a white rounded card centred inside the caller's modifier shows a title, a subtitle and a row of
 * two buttons. Every string arrives as a nullable resource id, and a null title or subtitle shows
 * empty text instead of failing. Clicks go straight to the caller's handlers, and nothing here
 * hides the popup, so the caller's state must remove it.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.warning.BrushAlertButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4mediumGray5

/**
 * The modifier parameter is applied to the inner Box, not to the blocking Surface, so the
 * click-swallowing layer always covers the full screen whatever the caller passes.
 */
@Composable
fun AlertPopup(@StringRes titleRes: Int?,
               @StringRes subtitleRes: Int?,
               @StringRes leftTextRes: Int?,
               @StringRes rightTextRes: Int?,
               leftLambda: () -> Unit,
               rightLambda: () -> Unit,
               modifier: Modifier = Modifier) {
    // Full-screen transparent surface that swallows clicks behind the popup
    Surface(modifier = Modifier.fillMaxSize().noGlitchClickable {},
        color = Color.Transparent) {
        // The Box starts at TopStart, but the Column aligns itself to Center, so the card sits in
        // the middle of whatever area the caller's modifier gives.
        Box(
            modifier = Modifier.then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            // The card is at most 351dp wide and shrinks on narrower screens; its height follows
            // its content.
            Column(
                modifier = Modifier.widthIn(max = 351.dp)
                    .align(Alignment.Center)
                    .wrapContentHeight()
                    .background(color = Color.White, RoundedCornerShape(24.dp))
                    .padding(
                        top = 18.dp,
                        bottom = 21.5.dp,
                        start = 24.dp,
                        end = 24.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 56dp height keeps the subtitle at the same offset whether the title is
                // empty or long.
                Text(
                    modifier = Modifier.height(56.dp),
                    text = titleRes?.let { stringResource(it) } ?: "",
                    style = textP3medium,
                    textAlign = TextAlign.Center
                )
                // A null subtitleRes resolves to an empty string through the elvis fallback.
                Text(
                    text = subtitleRes?.let { stringResource(it) } ?: "",
                    style = textP4mediumGray5,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(28.5.dp))
                // The two buttons sit side by side with a 15dp gap between them.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The left button gets true and the right one false. Each handler is wrapped
                    // in a new lambda, so the function passed in runs on each click.
                    BrushAlertButton(true, leftTextRes, { leftLambda() })
                    Spacer(Modifier.size(15.dp))
                    BrushAlertButton(false, rightTextRes, { rightLambda() })
                }
            }
        }
    }
}

/**
 * Previews the popup with the brush layer alert strings and no-op handlers.
 */
@Preview
@Composable
fun AlertPopupPreview() {
    AlertPopup(titleRes = R.string.brush_alert_layer_title,
        subtitleRes = R.string.brush_alert_layer_subtitle,
        leftTextRes = R.string.brush_alert_layer_cancel,
        rightTextRes = R.string.brush_alert_layer_open,
        leftLambda = {},
        rightLambda = {})
}
