/*
 * Copies the saved sketchify source file into a given target file and returns that target.
 */
package gartevo.sketchar.pictureedit.style

import java.io.File

private class SourceForProjectCoroutine(private val viewModel: SketchifyViewModel, private val file: File) {
    suspend operator fun invoke(): File {
        // requireNotNull throws when no path is saved.
        val source = File(requireNotNull(viewModel.saved.get<String>("sketchify_source")))
        source.copyTo(file)
        return file
    }
}
