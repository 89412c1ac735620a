/*
 * Maps a placement key to its label in the API's current language, and a key not in the map gives
 * null.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.base.response.publications.PlacementData
import gartevo.sketchar.server.service.SketchARApiKotlin

internal class PlacementLabelMapper(
    private val placements: Map<String, PlacementData>,
    private val api: SketchARApiKotlin,
) : (String) -> String? {
    override fun invoke(placementKey: String): String? {
        return placements[placementKey]?.labelFor(api.lang)
    }
}
