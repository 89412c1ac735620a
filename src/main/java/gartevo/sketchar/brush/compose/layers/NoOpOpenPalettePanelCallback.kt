/*
 * A palette callback that ignores its resource id and does nothing, used in the preview.
 */
package gartevo.sketchar.brush.compose.layers

object NoOpOpenPalettePanelCallback: (Int) -> Unit {
    operator override fun invoke(p1: Int) {}
}
