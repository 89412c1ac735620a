/*
 * Binds one style to a selection callback, making a no-argument action that reports that style
 * whenever it runs.
 */
package gartevo.sketchar.pictureedit.style

/** Calls [onStyleSelect] with [style]. */
internal class StyleSelectAction(
    private val onStyleSelect: (PictureStyle) -> Unit,
    private val style: PictureStyle,
) : () -> Unit {
    /**
     * Every invocation passes the same stored style.
     */
    override fun invoke() {
        onStyleSelect(style)
    }
}
