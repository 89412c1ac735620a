/*
 * Predicate that asks the artwork view model, on each call, whether a given string is currently
 * selected.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

internal class ChooseArtworkFilterLambda(
    private val model: ChooseArtworkViewModel,
) : (String) -> Boolean {
    override fun invoke(it: String) = model.isSelected(it)
}
