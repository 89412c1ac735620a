/*
 * Holds the layers icon as one composable lambda, created once with the object. It centers the
 * brush_layers_icon drawable in a Box and uses the localized canvas_menu_layers string as its
 * content description; LayerIconButton passes it to its Surface as content.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R

object LayerIconHolder {
    val icon = @Composable {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.brush_layers_icon),
                contentDescription = stringResource(id = R.string.canvas_menu_layers)
            )
        }
    }
}
