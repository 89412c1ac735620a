/*
 * Returns its argument unchanged, so the sheet slides in from its full height.
 */
package gartevo.sketchar.brush.compose.colorpalette

internal class SlideInOffset : Function1<Int, Int>{
    override fun invoke(p1: Int): Int {
        return p1
    }

    companion object{
        val instance = SlideInOffset()
    }
}
