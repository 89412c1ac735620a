/*
 * Holds ten fixed palettes, each of seven "#RRGGBB" color strings. bubbleLevelsArray collects them
 * in order, one per bubble level. The lists are mutable ArrayLists reached through that public
 * list, so a change made through it alters the palette for every later reader. Some colors appear
 * in more than one level, but none repeats within a level.
 */
package gartevo.sketchar.game

private val bubbleLevel1 = arrayListOf<String>(
    "#2040FF",
    "#FF3B30",
    "#FF9500",
    "#FFCC00",
    "#34C759",
    "#AF52DE",
    "#FF2D55"
)

private val bubbleLevel2 = arrayListOf<String>(
    "#FF0000",
    "#00FF00",
    "#0000FF",
    "#FFD700",
    "#8A2BE2",
    "#FF8C00",
    "#00CED1"
)

private val bubbleLevel3 = arrayListOf<String>(
    "#FFA07A",
    "#00FA9A",
    "#8B008B",
    "#FF6347",
    "#4169E1",
    "#FF69B4",
    "#20B2AA"
)

private val bubbleLevel4 = arrayListOf<String>(
    "#DC143C",
    "#008B8B",
    "#8B4513",
    "#32CD32",
    "#9400D3",
    "#FFD700",
    "#00FFFF"
)

private val bubbleLevel5 = arrayListOf<String>(
    "#0000FF",
    "#4169E1",
    "#DDA0DD",
    "#8A2BE2",
    "#E6E6FA",
    "#F0FFF0",
    "#DEB887"
)

private val bubbleLevel6 = arrayListOf<String>(
    "#FF1493",
    "#FF69B4",
    "#FFB6C1",
    "#DDA0DD",
    "#E6E6FA",
    "#87CEEB",
    "#4169E1"
)

private val bubbleLevel7 = arrayListOf<String>(
    "#FF4500",
    "#FF8C00",
    "#D2691E",
    "#2F4F4F",
    "#D3D3D3",
    "#6495ED",
    "#87CEEB"
)

private val bubbleLevel8 = arrayListOf<String>(
    "#808080",
    "#A9A9A9",
    "#C0C0C0",
    "#006400",
    "#228B22",
    "#BC8F8F",
    "#D2B48C"
)

private val bubbleLevel9 = arrayListOf<String>(
    "#FF4500",
    "#FFA500",
    "#FFD700",
    "#A52A2A",
    "#BC8F8F",
    "#D2B48C",
    "#D2691E",
    )

private val bubbleLevel10 = arrayListOf<String>(
    "#000080",
    "#00008B",
    "#0000CD",
    "#4169E1",
    "#6495ED",
    "#87CEEB",
    "#ADD8E6"
    )


/**
 * Index i holds the palette for level i + 1, so valid indices run from 0 to 9.
 */
val bubbleLevelsArray: List<ArrayList<String>> = listOf(
bubbleLevel1,
bubbleLevel2,
bubbleLevel3,
bubbleLevel4,
bubbleLevel5,
bubbleLevel6,
bubbleLevel7,
bubbleLevel8,
bubbleLevel9,
bubbleLevel10
)
