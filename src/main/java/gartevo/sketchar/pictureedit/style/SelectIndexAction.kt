/*
 * Zero-argument action that passes its fixed index to the selection callback.
 */
package gartevo.sketchar.pictureedit.style

internal class SelectIndexAction(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onSelect(index)
}
