/*
 * Defines a fixed catalog of seven brush sets, returned in a set order. Each set pairs a string
 * resource title, a local id, an icon drawable and an ordered list of brush id strings. The sets
 * hold 4, 10, 9, 2, 7, 4 and 6 brush ids in that order, 42 in all.
 */
package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSet

object BrushSetCatalog {
    @JvmStatic
    fun getBrushSets() = listOf(
        BrushSet(
            localizedTitle = R.string.brush_set_pencil,
            localId = "pencil",
            icon = R.drawable.canvas_library_pencil_icon,
            brushIds = listOf("Pencil MB", "Pencil 2B", "Pencil 4B", "Pencil 8B")
        ),
        BrushSet(
            localizedTitle = R.string.brush_set_coal,
            localId = "coal",
            icon = R.drawable.canvas_library_coal_icon,
            brushIds = listOf(
                "Coal 1B", "Coal 2B", "Coal 2B Textured",
                "Coal Rectangle Superlight", "Coal Rounded Light",
                "Coal Rounded Soft", "Coal Rounded Superlight",
                "Coal Rounded Textured", "Coal Square Light", "Coal Square Soft"
            )
        ),
        BrushSet(
            localizedTitle = R.string.brush_set_marker,
            localId = "marker",
            icon = R.drawable.canvas_library_marker_icon,
            brushIds = listOf(
                "Marker Mono", "Marker Mono Dynamic",
                "Marker Mono Opacity Speed", "Marker Mono Pressure Sensitive",
                "Marker Rectangle", "Marker Rectangle Used",
                "Marker Rectangle Used a lot", "Marker Light", "Marker Contour"
            )
        ),
        BrushSet(
            localizedTitle = R.string.brush_tool_ink,
            localId = "ink",
            icon = R.drawable.canvas_library_calligraphy_icon,
            brushIds = listOf("Ink Dry Brush", "Ink With Water")
        ),
        BrushSet(
            localizedTitle = R.string.brush_set_paint,
            localId = "paint",
            icon = R.drawable.canvas_library_paint_icon,
            brushIds = listOf(
                "Paint Grained Circle", "Paint Grained Circle Dynamic",
                "Paint Grained Rectangle", "Paint Grained Rectangle Dynamic",
                "Paint Grained Square", "Paint Rounded Soft", "Pastel Square B"
            )
        ),
        BrushSet(
            localizedTitle = R.string.brush_set_watercolour,
            localId = "watercolor",
            icon = R.drawable.canvas_library_watercolor_icon,
            brushIds = listOf(
                "Watercolour Rounded Soft", "Watercolour Rounded Soft Textured",
                "Watercolour Rounded Light", "Watercolour Cheap Brush"
            )
        ),
        BrushSet(
            localizedTitle = R.string.brush_set_texture,
            localId = "texture",
            icon = R.drawable.canvas_library_texture_icon,
            brushIds = listOf(
                "Texture Noise", "Texture Noise Light",
                "Texture Print Error", "Texture Print Error L",
                "Texture Vertical Lines", "Texture Sponge B"
            )
        )
    )
}
