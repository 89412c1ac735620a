package gartevo.sketchar.collab.ui.challenges

// Reads the item at the index but reports no content type for it.
class ItemContentTypeFunction<T>(
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Throws on an out-of-range index, otherwise every item gets the same null content type.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
