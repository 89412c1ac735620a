/*
 * Draws small badges in the top-end corner of an enclosing Box: a "new" label when isNew is true
 * and a locker icon when the item is locked and Products.PRODUCTS.isUnlocked() returns false. As a
 * BoxScope extension, it can only be called inside a Box, which supplies align. Both badges share
 * one Row, so when both show, the label sits left of the icon. When neither shows, the Row is
 * empty.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.shared.ui.atyp_text_semibold
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP6medium

@Composable
fun BoxScope.TopEndIcons(locked: Boolean, isNew: Boolean) {
    Row(
        modifier = Modifier.align(Alignment.TopEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (isNew) {
            // The first padding works as an outer margin, and the last padding is inner space
            // around the text. The 30 dp height matches the 30 dp icon, so the label and the icon
            // line up under the same 12 dp top margin. The spread operator passes the two colour
            // stops into the colorStops vararg.
            Text(
                text = stringResource(R.string.smth_new),
                style = textP6medium.copy(fontFamily = atyp_text_semibold),
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .height(30.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            colorStops = *arrayOf(
                                0.0f to Color(0xFFFFEA00),
                                1.0f to Color(0xFFFFCC00)
                            )
                        )
                    )
                    .padding(vertical = 9.dp, horizontal = 12.dp),
            )
        }
        // && short-circuits, so isUnlocked() is called only when locked is true.
        if (locked && !Products.PRODUCTS.isUnlocked()) {
            ImageLoader(
                R.drawable.pro_icon_locker,
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .size(30.dp)
            )
        }
    }
}
