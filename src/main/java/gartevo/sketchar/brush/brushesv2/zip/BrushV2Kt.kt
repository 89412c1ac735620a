/*
 * Maps bundled brush names to numeric server ids, and maps small integer brush ids to a name
 * paired with an integer, falling back to a default for anything unlisted. The two functions use
 * separate id ranges and share no state.
 */
@file:JvmName("BrushV2Kt")

package gartevo.sketchar.brush.brushesv2.zip

/**
 * Matching is exact and case-sensitive. Each of the 42 names listed in BundledBrushSets has an
 * entry here, and their ids run from 1017 to 1058 with no gaps. For example, "Pencil 2B" gives
 * 1018, while "pencil 2b" or any unknown name gives -1, so callers must treat a negative result as
 * not found.
 */
fun nameToServerId(name: String): Long {
    return when (name) {
        "Marker Mono Opacity Speed" -> 1033L
        "Coal 2B Textured" -> 1023L
        "Coal Rounded Soft" -> 1026L
        "Coal Rounded Light" -> 1025L
        "Coal Rectangle Superlight" -> 1024L
        "Coal Rounded Superlight" -> 1027L
        "Coal 1B" -> 1021L
        "Coal 2B" -> 1022L
        "Marker Rectangle Used a lot" -> 1037L
        "Coal Square Soft" -> 1030L
        "Texture Noise Light" -> 1054L
        "Texture Print Error" -> 1055L
        "Marker Rectangle" -> 1035L
        "Marker Rectangle Used" -> 1036L
        "Pencil MB" -> 1017L
        "Texture Sponge B" -> 1058L
        "Pencil 2B" -> 1018L
        "Pencil 4B" -> 1019L
        "Pencil 8B" -> 1020L
        "Marker Mono Pressure Sensitive" -> 1034L
        "Paint Grained Rectangle Dynamic" -> 1045L
        "Texture Noise" -> 1053L
        "Coal Rounded Textured" -> 1028L
        "Watercolour Rounded Light" -> 1051L
        "Pastel Square B" -> 1048L
        "Paint Grained Circle Dynamic" -> 1043L
        "Paint Grained Rectangle" -> 1044L
        "Paint Grained Square" -> 1046L
        "Paint Rounded Soft" -> 1047L
        "Marker Mono Dynamic" -> 1032L
        "Paint Grained Circle" -> 1042L
        "Ink Dry Brush" -> 1040L
        "Texture Print Error L" -> 1056L
        "Marker Contour" -> 1039L
        "Marker Light" -> 1038L
        "Watercolour Cheap Brush" -> 1052L
        "Watercolour Rounded Soft Textured" -> 1050L
        "Watercolour Rounded Soft" -> 1049L
        "Ink With Water" -> 1041L
        "Coal Square Light" -> 1029L
        "Marker Mono" -> 1031L
        "Texture Vertical Lines" -> 1057L
        else -> -1L
    }
}

/**
 * Several inputs share a result: 2 and 6 both give ("Pencil 2B", 4). Any id not listed, including
 * 0 or a negative, yields ("Marker Mono", 5). The function never fails, and every name it returns
 * appears in the bundled sets.
 */
fun serverIdToNameFallback(serverBrushID: Int): Pair<String, Int> {
    return when (serverBrushID) {
        2, 6 -> "Pencil 2B" to 4
        4, 11 -> "Watercolour Rounded Soft" to 50
        5 -> "Pencil 8B" to 7
        7 -> "Marker Mono Dynamic" to 20
        10 -> "Pencil 4B" to 5
        3, 8 -> "Marker Contour" to 6
        else -> "Marker Mono" to 5
    }
}
