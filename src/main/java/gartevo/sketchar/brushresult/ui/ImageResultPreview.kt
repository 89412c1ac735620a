/*
 * Shows a result image from a Uri, passed to UrlImage as a string and scaled to fit the available
 * space without cropping. A null Uri renders nothing, so the area stays empty until a result
 * exists.
 */
package gartevo.sketchar.brushresult.ui

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

@Composable
fun ImageResultPreview(
    imageResultUri: Uri?
) {
    if (imageResultUri != null) {
        UrlImage(
            url = imageResultUri.toString(),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
