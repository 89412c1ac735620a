/*
 * Action that does nothing when invoked.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
