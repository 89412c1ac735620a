/*
 * Holds an optional image, a reset title, upload and reset callbacks and a modifier. When invoked
 * as a composable lambda, it passes all five unchanged to UploadResetSection.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Shows the image reset panel content.
 */
private class ImageResetPanelContent(
    private val image: ImageBitmap?,
    private val resetTitle: String,
    private val onUpload: () -> Unit,
    private val onReset: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UploadResetSection(
            image = image,
            resetTitle = resetTitle,
            onUpload = onUpload,
            onReset = onReset,
            modifier = modifier,
        )
    }
}
