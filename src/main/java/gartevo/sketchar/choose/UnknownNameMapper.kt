/*
 * Maps every string to "?", giving one bind marker per joined item.
 */
package gartevo.sketchar.choose

object UnknownNameMapper : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = "?"
}
