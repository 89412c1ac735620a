/*
 * Draws the preview layer inside a box. While the user has not drawn, the rendered preview bitmap
 * is shown, and a divider is drawn in every state. Once a user stroke exists, a circular delete
 * button appears, and tapping it resets the controller through PreviewResetAction.
 */
package gartevo.sketchar.brush.editor

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.editor.preview.BrushPreview
import gartevo.sketchar.brush.editor.ui.BrushEditorColors

@Composable
fun BoxScope.BrushPreviewContent(
    previewImage: State<Bitmap?>,
    hasUserStroke: State<Boolean>,
    controller: BrushPreview,
) {
    // A State's value cannot be smart-cast, so it is read into a local first so that the null
    // check below applies to it.
    val renderedPreviewImage = previewImage.value
    // The bitmap and the user's stroke are exclusive: the bitmap is hidden once a stroke exists,
    // even if it is not null, and nothing is drawn while no bitmap exists yet.
    if (!hasUserStroke.value && renderedPreviewImage != null) {
        // FillBounds stretches the bitmap on both axes to fill the box, so its aspect ratio is not
        // kept.
        Image(
            bitmap = renderedPreviewImage.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
    }

    // Placed after the image so it draws above it; compositing the panel colour over opaque black
    // gives an opaque colour even if panel is translucent.
    Divider(widthPx = 9f, color = BrushEditorColors.panel.compositeOver(Color.Black))

    if (hasUserStroke.value) {
        // The outer padding puts the 36dp circle 10dp from the top-right corner; the inner 6dp
        // padding comes after clip and clickable, so it shrinks the icon while the whole circle
        // stays tappable.
        Image(
            painter = painterResource(R.drawable.brush_delete_layer),
            contentDescription = stringResource(R.string.canvas_layers_delete),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp)
                .size(36.dp)
                .clip(CircleShape)
                .clickable(onClick = PreviewResetAction(controller))
                .padding(6.dp),
        )
    }
}
