/*
 * Turns a list index into its item's content type by calling contentType on items[index].
 */
package gartevo.sketchar.navigation.content

class ContentTypeKeyMapper(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
