/*
 * Delegates to SketchItemTitle with the same file and click callback, adding nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.sketches.SketchFile

@Composable
private fun FileItemContent(file: SketchFile, onClick: () -> Unit) {
    SketchItemTitle(file, onClick)
}
