/*
 * Holds one reusable box-scoped lambda that shows a single offer image, centered in the page
 * inside 17dp of horizontal padding.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R

internal object OfferDevicesLambdas {
    /**
     * The lambda is stored as a property of an object, so every caller receives the same lambda
     * instance instead of a new one on each use.
     */
    val simplePage: @Composable BoxScope.() -> Unit = {
        val modifier = Modifier.fillMaxSize().padding(horizontal = 17.dp)
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            // The width fills the padded box, and ContentScale.Fit keeps the aspect ratio. The
            // clip then rounds the drawn image to 20dp corners.
            Image(
                painter = painterResource(R.drawable.onboarding_v4_offer_devices),
                contentDescription = "Multi-platform devices",
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)),
                contentScale = ContentScale.Fit
            )
        }
    }
}
