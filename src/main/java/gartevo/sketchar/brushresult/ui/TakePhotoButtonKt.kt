/*
 * Draws a rounded, shadowed upgrade button labelled with the watermark-removal string, followed by
 * a pro icon. The Button and the icon are both wired to the same onCLick, so tapping either one
 * runs the same action. Its colors come from fixed ARGB values and from NavContentColors, and its
 * text style comes from the shared typography helpers.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.getTextP5mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun takePhotoButton(onCLick: () -> Unit) {
    Column (horizontalAlignment = Alignment.CenterHorizontally)    {

        Spacer(Modifier.width(12.dp))


        val modifier = Modifier.wrapContentWidth()
        // The shadow's 18 dp cornerRadius equals the button shape's 18 dp corners, so the blur
        // follows the button outline. The shadow is shifted 5 dp downward.
        val modifier1 = modifier
            .shadowRoundRect(Color(1074519559), offsetY = 5.dp, cornerRadius = 18.dp, blurRadius = 15.dp)
        Button(
            onClick = onCLick,
            modifier = modifier1,
            shape = RoundedCornerShape(18.dp),
            colors = ButtonColors(
                    containerColor = Color(4281521995),
                    contentColor = NavContentColors.brandBlue,
                    disabledContainerColor = NavContentColors.gray,
                    disabledContentColor = NavContentColors.brandBlue,
                ),
            border = BorderStroke(1.dp, Color(452984831)),
            contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp)
        ) {
            Spacer(Modifier.width(12.dp))
            Text( text = stringResource(R.string.share_watermark_remove_button),
                  style = getTextP5mediumWhite())
            Spacer(Modifier.width(12.dp))

            // The icon has its own click handler that calls the same onCLick, so a tap on the icon
            // behaves like a tap on the button.
            ResourceImage(R.drawable.pro_icon_white, onClick = onCLick)
            Spacer(Modifier.width(12.dp))
        }
    }
}
