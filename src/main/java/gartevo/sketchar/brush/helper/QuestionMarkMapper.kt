/*
 * Maps every input string to a single question mark, ignoring its content.
 */
package gartevo.sketchar.brush.helper

internal object QuestionMarkMapper : (String) -> CharSequence {
    override fun invoke(it: String) = "?"
}
