/*
 * A tab-selection callback that takes a string and ignores it.
 */
package gartevo.sketchar.choose.compose

internal object NoOpTabSelectionHandler : (String) -> Unit {

    override fun invoke(p1: String) = Unit
}
