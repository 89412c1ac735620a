/*
 * Wraps a text-change callback as a function object that forwards each string.
 */
package gartevo.sketchar.account.compose

internal class TextChangeLambda(
    private val changeText: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(text: String) = changeText(text)
}
