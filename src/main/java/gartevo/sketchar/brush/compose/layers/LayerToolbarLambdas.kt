/*
 * Holds composable lambdas for layer toolbar slots as properties of an object, so each is created
 * once and the same instance is reused on every read.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R

object LayerToolbarLambdas {
    /**
     * A literal Greek alpha rather than a string resource, so it is not localized; it is drawn as
     * a 10sp, extra-bold (W800), white label.
     */
    val alphaLabel = @Composable {
        Text(
            text = "α",
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.W800
        )
    }

    val addLayerIcon = @Composable {
        Image(
            painter = painterResource(id = R.drawable.brush_plus_layer),
            contentDescription = ""
        )
    }

    /**
     * Draws nothing; it can fill a composable slot that must stay blank.
     */
    val emptyComposable = @Composable {
        // empty
    }
}
