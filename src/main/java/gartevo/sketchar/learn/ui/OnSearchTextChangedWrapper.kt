/*
 * A function object that forwards search text unchanged to the wrapped callback.
 */
package gartevo.sketchar.learn.ui

internal class OnSearchTextChangedWrapper(
    private val onSearchTextChanged: (text: String) -> Unit
): (text: String) -> Unit {
    override fun invoke(text: String) {
        onSearchTextChanged(text)
    }
}
