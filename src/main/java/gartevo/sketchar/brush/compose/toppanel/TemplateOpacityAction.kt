package gartevo.sketchar.brush.compose.toppanel

/**
 * A lambda implementation of () -> Unit that invokes the provided action when invoked.
 *
 * @param onTemplateOpacity Callback invoked when the template opacity button is pressed in the top panel.
 */
internal class TemplateOpacityAction(private val onTemplateOpacity: () -> Unit) : () -> Unit {
    /**
     * Only forwards to the wrapped callback; the class holds nothing else to keep.
     */
    override fun invoke() {
        onTemplateOpacity()
    }
}
