package gartevo.sketchar.shared.ui.sharedcomposables

/**
 * Stateless do-nothing callback; one shared instance serves every caller.
 */
private object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
