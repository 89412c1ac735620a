/*
 * Returns null for every item, so all items share one content type.
 */
package gartevo.sketchar.choose.compose

object NullKeyProvider : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
