package gartevo.sketchar.brush.helper

import java.io.File
import java.io.FileFilter

/** A file filter for specific step. Returns true if file name contains "Undo/Redo<stepId>_layer" String
 * @param step Specific step id
 */
class StepLayerFileFilter(private val variant: Int, private val step: Int?) : FileFilter {
    /**
     * Substring match, where "_layer" after the id keeps step 1 from matching step 11. A null step
     * becomes "null".
     */
    override fun accept(file: File): Boolean {
        return when (variant) {
            0 ->
                file.name.contains("Undo${step}_layer") ||
                        file.name.contains("Redo${step}_layer")
            else ->
                file.name.contains("Undo${step}_layer") ||
                        file.name.contains("Redo${step}_layer")
        }
    }
}
