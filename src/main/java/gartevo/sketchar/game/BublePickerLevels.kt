/*
 * Holds ten fixed palettes of seven color strings each, one per bubble level, and gathers them in
 * level order into bubbleLevelsArray. Each entry is a '#' followed by six hexadecimal digits.
 */
package gartevo.sketchar.game

/**
 * Some colors appear in more than one level, such as #FFD700 in levels 2, 4 and 9, so a color
 * string alone does not identify its level.
 */
val bubbleLevel1 = arrayListOf(
    "#2040FF",
    "#FF3B30",
    "#FF9500",
    "#FFCC00",
    "#34C759",
    "#AF52DE",
    "#FF2D55",
)

val bubbleLevel2 = arrayListOf(
    "#FF0000",
    "#00FF00",
    "#0000FF",
    "#FFD700",
    "#8A2BE2",
    "#FF8C00",
    "#00CED1",
)

val bubbleLevel3 = arrayListOf(
    "#FFA07A",
    "#00FA9A",
    "#8B008B",
    "#FF6347",
    "#4169E1",
    "#FF69B4",
    "#20B2AA",
)

val bubbleLevel4 = arrayListOf(
    "#DC143C",
    "#008B8B",
    "#8B4513",
    "#32CD32",
    "#9400D3",
    "#FFD700",
    "#00FFFF",
)

val bubbleLevel5 = arrayListOf(
    "#0000FF",
    "#4169E1",
    "#DDA0DD",
    "#8A2BE2",
    "#E6E6FA",
    "#F0FFF0",
    "#DEB887",
)

val bubbleLevel6 = arrayListOf(
    "#FF1493",
    "#FF69B4",
    "#FFB6C1",
    "#DDA0DD",
    "#E6E6FA",
    "#87CEEB",
    "#4169E1",
)

val bubbleLevel7 = arrayListOf(
    "#FF4500",
    "#FF8C00",
    "#D2691E",
    "#2F4F4F",
    "#D3D3D3",
    "#6495ED",
    "#87CEEB",
)

val bubbleLevel8 = arrayListOf(
    "#808080",
    "#A9A9A9",
    "#C0C0C0",
    "#006400",
    "#228B22",
    "#BC8F8F",
    "#D2B48C",
)

val bubbleLevel9 = arrayListOf(
    "#FF4500",
    "#FFA500",
    "#FFD700",
    "#A52A2A",
    "#BC8F8F",
    "#D2B48C",
    "#D2691E",
)

val bubbleLevel10 = arrayListOf(
    "#000080",
    "#00008B",
    "#0000CD",
    "#4169E1",
    "#6495ED",
    "#87CEEB",
    "#ADD8E6",
)


/**
 * Level n sits at index n - 1, so bubbleLevel1 is at 0 and bubbleLevel10 at 9. The outer list is
 * read-only, but it holds the same ArrayList objects, so a change made through it also changes the
 * named level.
 */
val bubbleLevelsArray = listOf(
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
