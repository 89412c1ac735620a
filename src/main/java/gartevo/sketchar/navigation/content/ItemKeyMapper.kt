/*
 * Turns a list index into its item's key by calling key on items[index].
 */
package gartevo.sketchar.navigation.content

class ItemKeyMapper(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = key(items[index]) }
