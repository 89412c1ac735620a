/*
 * Shows a remote image in a full-width box 260dp high; the box is painted with the theme
 * placeholder colour as a rectangle, so that colour shows wherever the image leaves the area
 * uncovered.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.themePlaceholderColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

internal class UrlTextContent(
    private val url: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(260.dp)
                .background(
                    themePlaceholderColor(NavContentLocals),
                    RectangleShape,
                )
        ) {
            // Crop keeps the aspect ratio, scales the image to cover the box and cuts off the
            // overflow: a 1000x500 image in a 400x260 box scales by 0.52 to 520x260, and 60 is
            // trimmed from each side.
            UrlImage(
                url = url,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

    }
}
