/*
 * Builds the hub's special-tools card: ToolSetBlock draws a white, rounded, shadowed card with a
 * heading and places tool tiles in it, each drawn by HubElement as an icon with a title row. Taps
 * on a tile go to the callback that ToolSetBlock was given for it. The third tile is shown only
 * while the zendrawEnabled value from FBConfig is true.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.ui.grayMedium8
import gartevo.sketchar.ui.grayMedium9
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * Both the icon and the title call onClick, so a tap on either part of the tile works. ImageLoader
 * takes onClick as its third positional argument. When showLock is true, a 10dp lock icon is added
 * after the title.
 */
@Composable
internal fun HubElement(
    iconRes: Int,
    titleRes: Int,
    showLock:Boolean = false,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so its padding wraps the fixed 112dp size. For example,
    // 24dp of top padding makes the tile 136dp tall in total.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier then Modifier
            .size(112.dp)
    ) {
        ImageLoader(
            iconRes,
            modifier = Modifier
                .fillMaxSize(),
            onClick
        )
        // The title row sits at the bottom centre of the 112dp box, on top of the icon, which
        // fills the whole box.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .align(Alignment.BottomCenter),
        ) {
            Text(
                stringResource(id = titleRes),
                style = gartevo.sketchar.ui.textP6medium.copy(color = grayMedium9),
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .noGlitchClickable { onClick() }
            )
            // This 2dp gap is added even when no lock icon follows it.
            Spacer(Modifier.size(2.dp))
            if (showLock) {
                ImageLoader(
                    resId = R.drawable.hub_lock_icon, modifier = Modifier.height(10.dp)
                )
            }

        }
    }
}

@Composable
fun ToolSetBlock(onImageBasedClick: () -> Unit, onPixelClick:()->Unit, onZenClick:()->Unit, onArClick: () -> Unit,) {
    // Collecting the value as state recomposes the card whenever it changes, which adds or removes
    // the third tile.
    val zendrawEnabled by FBConfig.zendrawEnabled.collectAsState()
    // The card is fixed at 155dp tall and its width is capped by maxHubWidth. The Box stacks the
    // heading and the Column on top of each other, so the tiles need their own top padding to
    // clear the heading.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .height(155.dp)
            .shadowRoundRect(Color(0x10000000), 0.dp, 4.dp, 24.dp, 4.dp)
            .widthIn(max = maxHubWidth)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp))
    ) {
        Text(
            text = stringResource(R.string.hub_special_tools), modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 18.dp),
            style = gartevo.sketchar.ui.textP6medium.copy(color = grayMedium8)
        )
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {

            // The tiles share one full-width Box and are placed only by alignment: start, centre
            // and end. Every tile is 136dp tall, so the different vertical parts of those
            // alignments end up at the same height.
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                HubElement(
                    R.drawable.hub_element_ar, R.string.hub_element_ar, modifier = Modifier
                        .padding(top = 24.dp)
                        .align(Alignment.CenterStart), onClick = onArClick
                )
                HubElement(
                    R.drawable.hub_element_martian, R.string.main_pixelart_title,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .align(Alignment.Center),

                    onClick = onPixelClick
                )
                if (zendrawEnabled){
                    HubElement(
                        R.drawable.hub_element_zendraws,R.string.hub_element_zendraws,
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .align(Alignment.TopEnd),
                        onClick = onZenClick
                    )
                }
            }
            // The 136dp tiles plus this 12dp spacer give 148dp, which fits inside the 155dp card.
            Spacer(modifier = Modifier.size(12.dp))
        }

    }
}
