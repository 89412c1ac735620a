/*
 * Single shared function that ignores its argument and always returns null.
 */
package gartevo.sketchar.navigation.content

object NullResultFunction : (Any?) -> Any? {

    override fun invoke(pDefault: Any?): Any? {
        return null
    }
}
