/*
 * Maps each sketch file to its id and reads no other field.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.sketches.SketchFile

object SketchKeySelector : (SketchFile) -> Any? {
    override fun invoke(file: SketchFile): Any? {
        return file.id
    }
}
