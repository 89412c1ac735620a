package gartevo.sketchar.learn.ui

/**
 * Consumer that ignores the given item data.
 */
private class EmptyItemDataConsumer internal constructor() : (ItemData) -> Unit {
    /**
     * The item data is discarded; calling this has no effect.
     */
    override operator fun invoke(it: ItemData) {
    }
}
