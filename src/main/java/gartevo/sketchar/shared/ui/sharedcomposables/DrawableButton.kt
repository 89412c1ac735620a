package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.shared.ui.throttledClickable

/** A drawable that acts as a button (e.g. the close cross of a header). */
@Composable
fun DrawableButton(@DrawableRes iconRes: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier.throttledClickable(onClick)
    )
}
