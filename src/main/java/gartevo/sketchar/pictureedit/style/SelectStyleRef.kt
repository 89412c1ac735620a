/*
 * Returns the view model's selectStyle as a bound function reference.
 */
package gartevo.sketchar.pictureedit.style

private fun SelectStyleRef(sketchify: SketchifyViewModel): (PictureStyle) -> Unit {
    return sketchify::selectStyle
}
