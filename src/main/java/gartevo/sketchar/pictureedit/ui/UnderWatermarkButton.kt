/*
 * Shows a rounded green call-to-action button with a text label and a white icon, framed by fixed
 * empty space: 12 dp above and 148 dp below. The same onCLick callback goes to both the Button and
 * the ImageLoader icon inside it. The preview puts the button in the top-left corner of a white,
 * full-size Box so its shadow and spacing can be checked.
 */
package gartevo.sketchar.pictureedit.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * contentAlignment TopStart pins the column to the corner, so the 12 dp top spacer shows as a
 * visible gap above the button.
 */
@Preview
@Composable
fun PreviewUnderWatermarkButton() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        UnderWatermarkButton({})
    }
}

@Composable
fun UnderWatermarkButton(onCLick: () -> Unit) {
    Column(
        Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top) {
        Spacer(modifier = Modifier.size(12.dp))
        // wrapContentWidth lets the button size to its label and icon. shadowRoundRect uses the
        // same 18 dp radius as the button shape, so the shadow follows its outline, and it is
        // moved 5 dp down.
        Button(modifier = Modifier
            .wrapContentWidth()
            .shadowRoundRect(
                color = Color(color = 0x400BDE07),
                cornerRadius = 18.dp,
                blurRadius = 15.dp,
                offsetY = 5.dp
            ),
            border = BorderStroke(width = 1.dp, color = Color(color = 0x1AFFFFFF)),
            colors = ButtonColors(
                contentColor = Color(1.0f,1.0f,1.0f,1.0f),
                containerColor = Color(color = 0xFF32D74B),
                disabledContentColor = Color(1.0f,1.0f,1.0f,1.0f),
                disabledContainerColor = Color.LightGray
            ),
            onClick = onCLick, shape = RoundedCornerShape(18.dp), contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp)
        )
        {
            Spacer(modifier = Modifier.size(12.dp))
            Text(text = stringResource(id = R.string.share_watermark_remove_button), style = textP5mediumWhite)
            Spacer(modifier = Modifier.size(12.dp))
            ImageLoader(resId = R.drawable.pro_icon_white, onClick = onCLick)
            Spacer(modifier = Modifier.size(12.dp))
        }
        // This fixed 148 dp gap counts toward the column's measured height.
        Spacer(modifier = Modifier.size(148.dp))
    }
}
