/*
 * Holds the brush record type and converts between brush names and numeric server ids.
 * nameToServerId accepts spelling variants (Dynamic or Dinamic, a trailing space, Paint or Paint
 * Rounded Soft, Sponge B with or without Texture), and returns -1 for any unknown name.
 * serverIdToName maps each id back to one name, also accepts the small ids 2 to 11, and returns
 * null when unknown. serverIdToNameFallback handles only the small ids, pairing a name with a
 * second integer.
 */
package gartevo.sketchar.base.zip

data class BrushV2(
    val setId: String,
    val server_id: Long,
    val settings: BrushSettings,
    val localId: String
) {
    companion object {
        /**
         * nameToServerId returns this same -1 for unknown names, so an unrecognised name cannot be
         * told apart from a user brush by id alone.
         */
        const val USER_BRUSH_SERVER_ID = -1L
    }
}

/**
 * Maps brush name to serverId.
 */
fun nameToServerId(name: String): Long = when (name) {
    "Texture Vertical Lines" -> 1057L
    "Texture Print Error L" -> 1056L
    "Texture Print Error" -> 1055L
    "Texture Noise Light" -> 1054L
    "Texture Noise" -> 1053L

    "Paint Grained Square" -> 1046L
    "Paint Grained Rectangle Dynamic" -> 1045L
    "Paint Grained Rectangle Dinamic" -> 1045L
    "Paint Grained Rectangle" -> 1044L

    "Paint Grained Circle Dynamic" -> 1043L
    "Paint Grained Circle" -> 1042L

    "Paint Rounded Soft" -> 1047L
    "Paint" -> 1047L

    "Sponge B" -> 1058L
    "Texture Sponge B" -> 1058L

    "Pastel Square B" -> 1048L

    //region Ink
    "Ink Dry Brush" -> 1040L
    "Ink With Water" -> 1041L
    //endregion

    //region Coal
    "Coal 1B" -> 1021L
    "Coal 2B" -> 1022L
    "Coal 2B Textured" -> 1023L
    "Coal Rectangle Superlight" -> 1024L
    "Coal Rounded Textured" -> 1028L
    "Coal Rounded Soft" -> 1026L
    "Coal Rounded Superlight" -> 1027L
    "Coal Rounded Light" -> 1025L
    "Coal Square Soft" -> 1030L
    "Coal Square Light" -> 1029L
    //endregion

    //region Marker
    "Marker Mono Dynamic" -> 1032L
    "Marker Mono Dinamic" -> 1032L
    "Marker Mono" -> 1031L
    "Marker Mono Opacity Speed" -> 1033L
    "Marker Mono Pressure Sensitive" -> 1034L
    "Marker Rectangle" -> 1035L
    "Marker Rectangle Used" -> 1036L
    "Marker Rectangle Used a lot " -> 1037L
    "Marker Rectangle Used a lot" -> 1037L
    "Marker Light" -> 1038L
    "Marker Contour" -> 1039L
    //endregion

    //region Pencil
    "Pencil MB" -> 1017L
    "Pencil 2B" -> 1018L
    "Pencil 4B" -> 1019L
    "Pencil 8B" -> 1020L
    //endregion

    //region Watercolour
    "Watercolour Rounded Soft Textured" -> 1050L
    "Watercolour Rounded Soft" -> 1049L
    "Watercolour Rounded Light" -> 1051L
    "Watercolour Cheap Brush" -> 1052L
    //endregion

    else -> -1L
}

/** Maps serverId to brush name. */
fun serverIdToName(serverId: Long): String? = when (serverId) {
    // Each name returned is one that nameToServerId maps back to the same id. For example, 1045
    // gives the Dinamic spelling, and nameToServerId turns that back into 1045.
    1057L -> "Texture Vertical Lines"
    1056L -> "Texture Print Error L"
    1055L -> "Texture Print Error"
    1054L -> "Texture Noise Light"
    1053L -> "Texture Noise"

    1046L -> "Paint Grained Square"
    1045L -> "Paint Grained Rectangle Dinamic"
    1044L -> "Paint Grained Rectangle"

    1043L -> "Paint Grained Circle Dynamic"
    1042L -> "Paint Grained Circle"

    // Only Paint is returned for 1047, even though Paint Rounded Soft also maps to 1047.
    1047L -> "Paint"

    1058L -> "Sponge B"

    1048L -> "Pastel Square B"

    //region Ink
    1040L -> "Ink Dry Brush"
    1041L -> "Ink With Water"
    //endregion

    //region Coal
    1021L -> "Coal 1B"
    1022L -> "Coal 2B"
    1023L -> "Coal 2B Textured"
    1024L -> "Coal Rectangle Superlight"
    1028L -> "Coal Rounded Textured"
    1026L -> "Coal Rounded Soft"
    1027L -> "Coal Rounded Superlight"
    1025L -> "Coal Rounded Light"
    1030L -> "Coal Square Soft"
    1029L -> "Coal Square Light"
    //endregion

    //region Marker
    1032L -> "Marker Mono Dinamic"
    // Small ids resolve to the name of a 10xx brush. For example, 7 gives Marker Mono Dinamic,
    // which nameToServerId turns into 1032.
    7L -> "Marker Mono Dinamic"
    1031L -> "Marker Mono"
    1033L -> "Marker Mono Opacity Speed"
    1034L -> "Marker Mono Pressure Sensitive"
    1035L -> "Marker Rectangle"
    1036L -> "Marker Rectangle Used"
    // The trailing space is kept, and nameToServerId accepts both spellings, so 1037 survives the
    // round trip.
    1037L -> "Marker Rectangle Used a lot "
    1038L -> "Marker Light"
    1039L -> "Marker Contour"
    // Ids 3, 8 and 1039 share one name, so a round trip through nameToServerId always ends at
    // 1039.
    3L -> "Marker Contour"
    8L -> "Marker Contour"
    //endregion

    //region Pencil
    1017L -> "Pencil MB"
    1018L -> "Pencil 2B"
    6L -> "Pencil 2B"
    2L -> "Pencil 2B"
    1019L -> "Pencil 4B"
    10L -> "Pencil 4B"
    1020L -> "Pencil 8B"
    5L -> "Pencil 8B"
    //endregion

    //region Watercolour
    1050L -> "Watercolour Rounded Soft Textured"
    1049L -> "Watercolour Rounded Soft"
    4L -> "Watercolour Rounded Soft"
    11L -> "Watercolour Rounded Soft"
    1051L -> "Watercolour Rounded Light"
    1052L -> "Watercolour Cheap Brush"
    //endregion

    else -> null
}

/**
 * Maps only the small ids to a pair of a name and a second integer. Any other id, including every
 * 10xx id, falls back to Marker Mono with 5. Unlike serverIdToName, id 7 gives the Dynamic
 * spelling here, which nameToServerId still maps to 1032.
 */
fun serverIdToNameFallback(serverBrushID: Int) = when (serverBrushID) {
    2 -> "Pencil 2B"
    3 -> "Marker Contour"
    4 -> "Watercolour Rounded Soft"
    5 -> "Pencil 8B"
    6 -> "Pencil 2B"
    7 -> "Marker Mono Dynamic"
    8 -> "Marker Contour"
    10 -> "Pencil 4B"
    11 -> "Watercolour Rounded Soft"
    else -> "Marker Mono"
}.let { brush ->
    brush to when (serverBrushID) {
        // The second value depends only on the id and agrees with the name chosen above. Both
        // Pencil 2B ids give 4, both Marker Contour ids give 6, and both Watercolour ids give 50.
        2 -> 4 // Pencil 2B
        3 -> 6  // Marker Contour
        4 -> 50 // Watercolour Rounded Soft
        5 -> 7 // Pencil 8B
        6 -> 4 // Pencil 2B
        7 -> 20  // Marker Mono Dynamic
        8 -> 6  // Marker Contour
        10 -> 5 // Pencil 4B
        11 -> 50 // Watercolour Rounded Soft
        else -> 5     // Marker Mono
    }
}
