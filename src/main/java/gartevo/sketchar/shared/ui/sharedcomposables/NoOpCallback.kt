package gartevo.sketchar.shared.ui.sharedcomposables

/**
 * Stateless do-nothing callback; the single object is reused everywhere.
 */
private object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
