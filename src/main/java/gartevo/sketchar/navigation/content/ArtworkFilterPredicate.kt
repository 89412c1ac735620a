/*
 * Adapts the view model's selection check into a String-to-Boolean function that returns whatever
 * isSelected reports.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

internal class ArtworkFilterPredicate(
    private val model: ChooseArtworkViewModel,
) : (String) -> Boolean {
    override fun invoke(s: String): Boolean = model.isSelected(s)
}
