/*
 * Draws a full-width, 90dp-tall white button with rounded corners that leads to the collab
 * preview, with a label, a preview icon and an arrow in one row. A click goes straight to onClick.
 * The label depends only on whether preview is null; the text of the preview string is never read
 * here.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP5medium

@Composable
fun CollabResultBanner(preview: String? = null, onClick: () -> Unit) {
    // Content padding is zero, so the Row's spacers alone set the insets: 16dp before the text and
    // 10dp after the arrow. ButtonColors takes the container, content, disabled container and
    // disabled content colours in that order, so an enabled button is white with black content.
    Button(
        onClick = onClick, Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(90.dp), shape = RoundedCornerShape(20.dp),
        colors = ButtonColors(
            Color.White, Color.Black,
            Color.LightGray, Color.Gray
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.size(16.dp))
            // Weight 1f gives the text all the width left after the fixed spacers and the two
            // images, which pushes both images to the right edge.
            Text(
                text = stringResource(if (preview == null) R.string.collab_create_preview else R.string.collab_show_preview),
                modifier = Modifier.weight(1f),
                style = textP5medium
            )

            Spacer(Modifier.size(20.dp))
            ImageLoader(R.drawable.create_collab_preview_icon)
            Spacer(Modifier.size(25.dp))
            ImageLoader(R.drawable.black_arrow)
            Spacer(Modifier.size(10.dp))
        }
    }
}
