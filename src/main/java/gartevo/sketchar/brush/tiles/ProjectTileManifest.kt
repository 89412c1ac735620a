/*
 * Holds one layer's tile manifest and converts it to and from JSON text. toJson writes tile_size,
 * an optional bbox and the tile list sorted by row, then column, with each hash as an unsigned
 * decimal string. parse reads the same keys back and returns null instead of throwing on malformed
 * input, so tile values round-trip while their order becomes canonical.
 */
package gartevo.sketchar.brush.tiles

import com.google.gson.JsonParser

/**
 * Манифест `layers/<id>/manifest.json`.
 */
data class ProjectTileManifest(
    val tileSize: Int,
    /** Может отсутствовать (null). */
    val bbox: BBox?,
    val tiles: List<Entry>,
) {

    data class BBox(val minCol: Int, val maxCol: Int, val minRow: Int, val maxRow: Int)

    /**
     * The hash is a signed Long written to JSON as unsigned, so -1 is stored as
     * 18446744073709551615 and parsed back to -1.
     */
    data class Entry(val col: Int, val row: Int, val hash: Long)

    /**
     * Сериализует манифест в JSON; клетки упорядочены по строке, затем по столбцу.
     */
    fun toJson(): String {
        val sb = StringBuilder()
            .append('{').append("\"tile_size\":").append(tileSize)
        sb.append(",\"bbox\":")
        /**
         * The chained appends belong only to the else branch, so a null bbox writes just null and
         * never reads bbox fields.
         */
        if (bbox == null) sb.append("null") else sb.append('{')
            .append("\"min_col\":").append(bbox.minCol)
            .append(",\"max_col\":").append(bbox.maxCol)
            .append(",\"min_row\":").append(bbox.minRow)
            .append(",\"max_row\":").append(bbox.maxRow)
            .append('}')
        sb.append(",\"tiles\":[")
        /**
         * Sorts a copy, so the tiles list itself keeps its order; for example, (col 2, row 0) is
         * written before (col 0, row 1).
         */
        tiles.sortedWith(compareBy(Entry::row, Entry::col))
            .forEachIndexed { i, tile ->
                if (i > 0) sb.append(',')
                sb.append("{\"col\":").append(tile.col)
                    .append(",\"row\":").append(tile.row)
                    .append(",\"hash\":").append(java.lang.Long.toUnsignedString(tile.hash))
                    .append('}')
            }
        return sb.append("]}").toString()
    }

    companion object {

        /**
         * Разбирает тело `manifest.json`. Ошибка формата возвращает null, а не кидает.
         */
        fun parse(text: String): ProjectTileManifest? {
            // Any exception is turned into null, including a missing key whose null element is
            // dereferenced or a hash string that is not an unsigned number.
            return try {
                val root = JsonParser.parseString(text).asJsonObject

                val bboxEl = root.get("bbox")
                // A missing bbox key and an explicit JSON null both give a null bbox, while a bbox
                // object missing any of its four keys fails the whole parse.
                val bbox = if (bboxEl == null || bboxEl.isJsonNull) null else {
                    val b = bboxEl.asJsonObject
                    BBox(b["min_col"].asInt,
                        b["max_col"].asInt,
                        b["min_row"].asInt,
                        b["max_row"].asInt)
                }

                ProjectTileManifest(
                    tileSize = root["tile_size"].asInt,
                    bbox = bbox,
                    tiles = root.getAsJsonArray("tiles").map {
                        val o = it.asJsonObject
                        Entry(
                            col = o["col"].asInt,
                            row = o["row"].asInt,
                            hash = java.lang.Long.parseUnsignedLong(o["hash"].asString),
                        )
                    },
                )
            } catch (ex: Exception) {
                null
            }
        }
    }
}
