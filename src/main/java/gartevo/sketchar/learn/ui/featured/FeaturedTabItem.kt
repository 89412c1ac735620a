package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * First tab of the Learn tab strip: the featured label with the settings icon. A click runs
 * onClick (the strip uses it to open the section editor and page to the featured page).
 */
@Composable
internal fun FeaturedTabItem(modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .height(46.dp)
            .throttledClickable(onClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.settings),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = NavContentLocals.currentNavLocal.labelPrimary
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            stringResource(R.string.header_featured),
            style = textP5mediumThemed,
        )
    }
}
