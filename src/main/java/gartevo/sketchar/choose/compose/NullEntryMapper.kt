/*
 * Returns null for any input, so every grid item shares one content type.
 */
package gartevo.sketchar.choose.compose

class NullEntryMapper : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? = null
}
