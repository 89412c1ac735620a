package gartevo.sketchar.brush.tiles

/** Типы результатов загрузки поклеточного проекта. */
object TileResults {

    /**
     * Итог загрузки слоя; [broken] — число повреждённых клеток.
     */
    data class Result(
        val loaded: Int,
        val broken: Int,
        val outOfGrid: Int,
        /** Идентификаторы загруженных клеток. */
        val tileIds: Map<TileCoord, Long> = emptyMap(),
        /** Хеши содержимого загруженных клеток. */
        val hashes: Map<TileCoord, Long> = emptyMap(),
    ) {
        /** true только когда слой пришёл в память целиком. */
        val isComplete: Boolean get() = broken == 0 && outOfGrid == 0

    }
}
