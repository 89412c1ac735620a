/*
 * Draws status badges in the top-end corner of an enclosing Box. The badges are a "new" pill with
 * a yellow horizontal gradient and a lock icon. Both sit in one Row, so when both show they line
 * up side by side, new badge first. When neither flag applies, the Row is empty.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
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
import gartevo.sketchar.shared.ui.appFontFamily
import gartevo.sketchar.shared.ui.getTextP5mediumBase
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun BoxScope.showBadges(showLock: Boolean, isNew: Boolean) {
    Row(modifier = Modifier.align(Alignment.TopEnd)) {
        if (isNew) {
            // Each pair is a colour stop at its fraction of the width, spread into
            // horizontalGradient as varargs.
            val gradientColors = arrayOf(0.0f to Color(0xFFFFEA00), 1.0f to Color(0xFFFFCC00))
            val brush = Brush.horizontalGradient(*gradientColors)
            val text = stringResource(R.string.smth_new)
            val style = getTextP5mediumBase().copy(fontFamily = appFontFamily())
            // The first padding acts as a 12dp margin from the corner. Clip comes before
            // background so the gradient gets the 12dp rounded corners, and the last padding
            // insets the text inside the pill.
            Text(
                text = text,
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .height(30.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(brush = brush)
                    .padding(horizontal = 12.dp),
                style = style
            )
        }
        // The lock needs both the caller's flag and a false result from isUnlocked, which is
        // checked on each recomposition.
        if (showLock && !Products.PRODUCTS.isUnlocked()) {
            ResourceImage(
                resId = R.drawable.pro_icon_locker,
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .size(30.dp)
            )
        }
    }
}
