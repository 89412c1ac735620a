package gartevo.sketchar.learn.ui

/**
 * Consumer that ignores the given id and item data.
 */
private class EmptyLongDataConsumer internal constructor() : (Long, ItemData) -> Unit {
    /**
     * Both arguments are discarded; calling this has no effect at all.
     */
    override operator fun invoke(itemId: Long, itemData: ItemData) {
    }
}
