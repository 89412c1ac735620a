/*
 * Sketch click handler object whose invoke ignores the sketch and does nothing.
 */
package gartevo.sketchar.learn.ui

internal object SketchClickNoopLambda : ((SketchImageData) -> Unit)
{
    override fun invoke(it: SketchImageData) {}
}
