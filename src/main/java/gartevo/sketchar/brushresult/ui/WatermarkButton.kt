/*
 * Shows a watermark with a button below it, centred at the bottom of the space it fills, but only
 * while nothing has been bought; tapping the button opens the paywall screen. The previews render
 * it at portrait, square and landscape sizes, plus the bought case.
 */
package gartevo.sketchar.brushresult.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.purchase.PaywallActivity

@Composable
fun WatermarkButton(mediaRatio: Float, bought: Boolean = false) {
    // Read during composition so the click lambda can use it later.
    val context = LocalContext.current
    // When bought is true, nothing is emitted at all.
    if (!bought) {
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 56 dp height bounds the watermark area whatever mediaRatio is.
                Box(
                    Modifier
                        .height(56.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Watermark(mediaRatio)
                }
                // The cast requires the composable to be hosted where LocalContext is an Activity;
                // otherwise the click throws ClassCastException.
                UnderWatermarkButton(onClick = {
                    PaywallActivity.startActivity(context as Activity, 43)
                })
            }
        }
    }
}

@Composable
@Preview(widthDp = 1080, heightDp = 1920, showBackground = true)
fun WatermarkButtonPreview() {
    WatermarkButton(0.75f)
}

@Composable
@Preview(widthDp = 1080, heightDp = 1080, showBackground = true)
fun WatermarkButtonSquarePreview() {
    WatermarkButton(1f)
}

@Composable
@Preview(widthDp = 1920, heightDp = 1080, showBackground = true)
fun WatermarkButtonLandscapePreview() {
    WatermarkButton(1.33f)
}

@Composable
@Preview(showBackground = true)
fun WatermarkButtonBoughtPreview() {
    // With bought set to true, this preview shows an empty canvas.
    WatermarkButton(1f,true)
}
