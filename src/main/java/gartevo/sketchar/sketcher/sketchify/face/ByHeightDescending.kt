/*
 * Sorts SketchFace values so the one with the tallest box comes first.
 */
package gartevo.sketchar.sketcher.sketchify.face

import gartevo.sketchar.sketcher.sketchify.SketchFace

class ByHeightDescending<T> : java.util.Comparator<SketchFace> {
    override fun compare(
        a: gartevo.sketchar.sketcher.sketchify.SketchFace,
        b: gartevo.sketchar.sketcher.sketchify.SketchFace
    ): Int {
        // Swapping the arguments reverses the order: heights 80 and 50 put the 80 first.
        return compareValues(b.box.height(), a.box.height())
    }
}
