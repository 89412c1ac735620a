/*
 * Builds the content of the AR onboarding page as a BoxScope lambda. The page has a rounded blue
 * badge at the top, then an image, a title and a subtitle stacked in a centered column at the
 * bottom. Because the lambda is held in a val of an object, it is created once and can be passed
 * to a page host as its content slot.
 */
package gartevo.sketchar.onboarding.v4.paper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.atypTextSemibold
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP3mediumSemiboldThemed
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.textP6mediumThemed

object PaperPageComposables {
    /**
     * The receiver is BoxScope, but everything is laid out in a Column that fills the Box, so the
     * Column's own scope provides the weight modifier used below.
     */
    val arContentLambda: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The large 40.dp corner radius, together with the 6.dp vertical padding, gives the
            // badge rounded pill-like ends.
            Box(
                modifier = Modifier
                    .background(SketcharColors.sketcharARBlueColor, RoundedCornerShape(40.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.onboarding_v4_ar_badge),
                    style = textP6mediumThemed.copy(
                        color = NavContentColors.white,
                        fontFamily = atypTextSemibold
                    )
                )
            }
            // Takes up all leftover height, which keeps the badge at the top and pushes the image
            // and both texts against the bottom of the page.
            Spacer(modifier = Modifier.weight(1f))
            ResourceImage(R.drawable.onboarding_ar_patented_image)
            Spacer(modifier = Modifier.height(16.dp))
            // Title and subtitle share 40.dp side padding and center alignment, so long translated
            // strings wrap inside the same centered band.
            Text(
                text = stringResource(R.string.onboarding_v4_ar_drawing_title),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                style = textP3mediumSemiboldThemed,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.onboarding_v4_ar_drawing_subtitle),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                style = textP5mediumThemed,
                textAlign = TextAlign.Center
            )
            // Leaves a 16.dp gap between the subtitle and the bottom edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
