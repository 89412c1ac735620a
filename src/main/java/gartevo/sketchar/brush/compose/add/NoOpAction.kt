package gartevo.sketchar.brush.compose.add

/**
 * Shared callback for places that must pass an action but need none.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Default no-op implementation
    }
}
