/*
 * Returns null for every item and serves as a shared content type.
 */
package gartevo.sketchar.hub.ui

object NullKeyFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
