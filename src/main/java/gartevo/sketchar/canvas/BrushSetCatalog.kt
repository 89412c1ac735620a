package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSet

object BrushSetCatalog {
    @JvmStatic
    fun getBrushSets() = listOf(
        BrushSet(
            name = R.string.brush_set_pencil,
            index = "pencil",
            icon = R.drawable.canvas_library_pencil_icon,
            brushNames = listOf("Pencil MB", "Pencil 2B", "Pencil 4B", "Pencil 8B")
        ),
        BrushSet(
            name = R.string.brush_set_coal,
            index = "coal",
            icon = R.drawable.canvas_library_coal_icon,
            brushNames = listOf(
                "Coal 1B", "Coal 2B", "Coal 2B Textured",
                "Coal Rectangle Superlight", "Coal Rounded Light",
                "Coal Rounded Soft", "Coal Rounded Superlight",
                "Coal Rounded Textured", "Coal Square Light", "Coal Square Soft"
            )
        ),
        BrushSet(
            name = R.string.brush_set_marker,
            index = "marker",
            icon = R.drawable.canvas_library_marker_icon,
            brushNames = listOf(
                "Marker Mono", "Marker Mono Dynamic",
                "Marker Mono Opacity Speed", "Marker Mono Pressure Sensitive",
                "Marker Rectangle", "Marker Rectangle Used",
                "Marker Rectangle Used a lot", "Marker Light", "Marker Contour"
            )
        ),
        BrushSet(
            name = R.string.brush_tool_ink,
            index = "ink",
            icon = R.drawable.canvas_library_calligraphy_icon,
            brushNames = listOf("Ink Dry Brush", "Ink With Water")
        ),
        BrushSet(
            name = R.string.brush_set_paint,
            index = "paint",
            icon = R.drawable.canvas_library_paint_icon,
            brushNames = listOf(
                "Paint Grained Circle", "Paint Grained Circle Dynamic",
                "Paint Grained Rectangle", "Paint Grained Rectangle Dynamic",
                "Paint Grained Square", "Paint Rounded Soft", "Pastel Square B"
            )
        ),
        BrushSet(
            name = R.string.brush_set_watercolour,
            index = "watercolor",
            icon = R.drawable.canvas_library_watercolor_icon,
            brushNames = listOf(
                "Watercolour Rounded Soft", "Watercolour Rounded Soft Textured",
                "Watercolour Rounded Light", "Watercolour Cheap Brush"
            )
        ),
        BrushSet(
            name = R.string.brush_set_texture,
            index = "texture",
            icon = R.drawable.canvas_library_texture_icon,
            brushNames = listOf(
                "Texture Noise", "Texture Noise Light",
                "Texture Print Error", "Texture Print Error L",
                "Texture Vertical Lines", "Texture Sponge B"
            )
        )
    )
}
