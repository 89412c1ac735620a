/*
 * Renders a full-width white rounded button that offers to create or show a collaboration preview,
 * depending on whether previewUrl is set. Clicks go straight to the caller's onClick; the URL only
 * chooses the label and is not loaded here.
 */
package gartevo.sketchar.onecollab.ui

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
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun CollabResultBanner(
    previewUrl: String? = null,
    onClick: () -> Unit
) {
    // Disabled colors only take effect if the Button is disabled, which this call never requests.
    val colors = ButtonColors(
        containerColor = Color.White,
        contentColor = Color.Black,
        disabledContainerColor = Color.LightGray,
        disabledContentColor = Color.Gray
    )

    // Padding comes before fillMaxWidth, so the 20dp side margins sit outside the white shape.
    // Zero contentPadding lets the Row's spacers set every inset.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(90.dp),
        shape = RoundedCornerShape(20.dp),
        contentPadding = PaddingValues(0.dp),
        colors = colors
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            // A null URL gives the create label; any non-null URL gives the show label.
            val buttonText = if (previewUrl == null) R.string.collab_create_preview else
                R.string.collab_show_preview
            // The weight makes the text take all leftover width, pushing both icons to the right
            // edge.
            Text(
                text = stringResource(buttonText),
                style = textP5medium,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.size(20.dp))
            ImageLoader(R.drawable.create_collab_preview_icon)
            Spacer(modifier = Modifier.size(25.dp))
            ImageLoader(R.drawable.black_arrow)
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}
