/*
 * Defines the built-in brush catalogue as seven sets, each pairing a string resource title and a
 * drawable icon with brush names that nameToServerId resolves to server ids. allSets gathers them
 * in a fixed order: pencil, coal, marker, ink, paint, watercolour, texture.
 */
package gartevo.sketchar.brush.brushesv2.zip

import gartevo.sketchar.R

object BundledBrushSets {
    /**
     * Each property is a getter, so every read builds a new BrushSet and a new list. Reads compare
     * equal as data-class values but are never the same instance. Brush names here must match
     * nameToServerId keys exactly, or they resolve to -1.
     */
    val pencilSet get() = BrushSet(
        localizedTitle = R.string.brush_set_pencil,
        localId = "pencil",
        icon = R.drawable.canvas_library_pencil_icon,
        listOf(
            "Pencil MB",
            "Pencil 2B",
            "Pencil 4B",
            "Pencil 8B",
        )
    )
    val coalSet get() = BrushSet(
        localizedTitle = R.string.brush_set_coal,
        localId = "coal",
        icon = R.drawable.canvas_library_coal_icon,
        listOf(
            "Coal 1B",
            "Coal 2B",
            "Coal 2B Textured",
            "Coal Rectangle Superlight",
            "Coal Rounded Light",
            "Coal Rounded Soft",
            "Coal Rounded Superlight",
            "Coal Rounded Textured",
            "Coal Square Light",
            "Coal Square Soft",
        )
    )
    val markerSet get() = BrushSet(
        localizedTitle = R.string.brush_set_marker,
        localId = "marker",
        icon = R.drawable.canvas_library_marker_icon,
        listOf(
            "Marker Mono",
            "Marker Mono Dynamic",
            "Marker Mono Opacity Speed",
            "Marker Mono Pressure Sensitive",
            "Marker Rectangle",
            "Marker Rectangle Used",
            "Marker Rectangle Used a lot",
            "Marker Light",
            "Marker Contour",
        )
    )
    val inkSet get() = BrushSet(
        localizedTitle = R.string.brush_tool_ink,
        localId = "ink",
        icon = R.drawable.canvas_library_calligraphy_icon,
        listOf(
            "Ink Dry Brush",
            "Ink With Water",
        )
    )
    val paintSet get() = BrushSet(
        localizedTitle = R.string.brush_set_paint,
        localId = "paint",
        icon = R.drawable.canvas_library_paint_icon,
        listOf(
            "Paint Grained Circle",
            "Paint Grained Circle Dynamic",
            "Paint Grained Rectangle",
            "Paint Grained Rectangle Dynamic",
            "Paint Grained Square",
            "Paint Rounded Soft",
            "Pastel Square B",
        )
    )
    /**
     * localId uses the spelling "watercolor", while the brush names use "Watercolour". Lookups by
     * local id must use the former.
     */
    val watercolorSet get() = BrushSet(
        localizedTitle = R.string.brush_set_watercolour,
        localId = "watercolor",
        icon = R.drawable.canvas_library_watercolor_icon,
        listOf(
            "Watercolour Rounded Soft",
            "Watercolour Rounded Soft Textured",
            "Watercolour Rounded Light",
            "Watercolour Cheap Brush",
        )
    )
    val textureSet get() = BrushSet(
        localizedTitle = R.string.brush_set_texture,
        localId = "texture",
        icon = R.drawable.canvas_library_texture_icon,
        listOf(
            "Texture Noise",
            "Texture Noise Light",
            "Texture Print Error",
            "Texture Print Error L",
            "Texture Vertical Lines",
            "Texture Sponge B",
        )
    )

    /**
     * Calls every getter above, so each access rebuilds all seven sets. Cache the result if it is
     * read repeatedly. The order of this list is the order in which the sets are returned.
     */
    val allSets get() = listOf(
        pencilSet, coalSet, markerSet, inkSet, paintSet, watercolorSet, textureSet
    )
}
