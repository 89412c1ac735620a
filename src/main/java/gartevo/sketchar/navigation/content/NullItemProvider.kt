/*
 * Returns null for every index, though the list lookup still throws when the index is out of
 * range.
 */
package gartevo.sketchar.navigation.content

class NullItemProvider(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
