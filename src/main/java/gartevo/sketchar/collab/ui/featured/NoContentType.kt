package gartevo.sketchar.collab.ui.featured

/**
 * Content-type lookup that returns `null`, so all featured cards share one content type.
 * Used by [FeaturedCardsLazyContent].
 */
internal object NoContentType : (Any?) -> Any? {
    /**
     * A null content type lets any card reuse another card's composition.
     */
    override fun invoke(p1: Any?): Any? = null
}
