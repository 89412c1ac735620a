package gartevo.sketchar.projects.projects

/**
 * Layer naming rules.
 *
 * Default names carry a number - "Layer 1", "Layer 2", ... - and blank names are backfilled
 * through [backfillNames] so each layer has a non-empty name.
 */
object LayerNames {
    const val UNNAMED = "Layer"

    /** Default layer name for number [i]. */
    fun defaultLayerName(i: Int): String = "$PREFIX$i"

    /** The layer's stored name as the layers panel shows it; "" when it has none. */
    fun defaultLayerNameOrEmpty(name: String?): String = name.orEmpty()

    /**
     * Fill in missing names across [storedNames].
     *
     * Layers with a non-empty name keep their name apart from having whitespace trimmed.
     * Blanks are filled in encounter order with the next [defaultLayerName] number that no
     * named layer holds, starting from 1. [nextNumber] is the number after the last one used.
     */
    fun backfillNames(storedNames: ArrayList<String?>): Backfill {
        val trimmed = storedNames.map { it?.trim().orEmpty() }
        // Names are compared after trimming, so " Layer 2 " also blocks number 2.
        val taken = trimmed.filter { it.isNotEmpty() }.toSet()
        val names = mutableListOf<String>()
        var nextNumber = 1
        trimmed.forEach { name ->
            if (name.isNotEmpty()) {
                names += name
            } else {
                // Skips numbers held by named layers: ["Layer 1", null, "", "Layer 3"] becomes
                // Layer 1, 2, 4, 3 with nextNumber 5.
                while (defaultLayerName(nextNumber) in taken) nextNumber++
                names += defaultLayerName(nextNumber)
                nextNumber++
            }
        }
        // With no blanks this stays 1, even if a named layer holds "Layer 1".
        return Backfill(names, nextNumber)
    }

    /** Backfilled names in layer order, plus the next free default number. */
    data class Backfill(
        val names: List<String>,
        val nextNumber: Int,
    )

    private const val PREFIX = "Layer "
}
