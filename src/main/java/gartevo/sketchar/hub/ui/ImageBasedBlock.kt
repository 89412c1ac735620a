/*
 * Draws a rounded light-blue hub card with a centered picture, a title row with a lock icon at the
 * top, and a white button at the bottom. The caller's onClick goes to both ClickArea and the
 * button, so both lead to the same action. Children of the Box are stacked in declaration order,
 * so later children are drawn over earlier ones.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import gartevo.sketchar.shared.ui.ClickArea
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.textP8regular

/**
 * The caller's modifier comes first in the chain, and fillMaxSize then fills whatever space it
 * allows, so the caller decides the card's size or weight.
 */
@Composable
fun ImageBasedBlock(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The background is drawn in the 24dp rounded shape, but children are not clipped to it. The
    // centered picture is 87dp wide, and aspectRatio 0.7687 (width over height) makes it about 87
    // / 0.7687 ≈ 113dp tall.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFC0E5ED), RoundedCornerShape(24.dp))
    ) {
        //image
        ImageLoader(
            drawable = R.drawable.hub_image_based_photo,
            modifier = Modifier
                .align(Alignment.Center)
                .width(87.dp)
                .aspectRatio(0.7687f)
        )
        //title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title whatever width the icon leaves, so a long title wraps
            // instead of pushing the icon out of the row.
            Text(
                text = stringResource(R.string.hub_image_based_big_title),
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 18.dp, start = 18.dp, end = 6.dp),
                style = textP4medium
            )
            // The icon's 18dp top padding matches the title's, so the icon and the first line of
            // text start at the same height.
            Icon(
                painter = painterResource(R.drawable.canvas_image_lock),
                contentDescription = "",
                modifier = Modifier.padding(
                    top = 18.dp,
                    end = 18.dp
                )
            )
        }

        //clickArea
        ClickArea(onProCLicked = onClick)

        //button
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.Black,
                disabledBackgroundColor = Color.Gray,
                disabledContentColor = Color.Gray
            ),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp)
                .widthIn(max = 128.dp)
        ) {
            // The Button is declared after ClickArea, so it sits on top of it. Its label must fit
            // the 128dp width cap set by widthIn.
            Text(
                text = stringResource(R.string.hub_image_based_button_text),
                style = textP8regular
            )
        }
    }
}
