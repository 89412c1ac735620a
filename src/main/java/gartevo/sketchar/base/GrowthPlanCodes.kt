/*
 * Packs and unpacks plan positions as decimal codes, classifies steps by index, and rounds elapsed
 * time to whole minutes.
 */
package gartevo.sketchar.base

object GrowthPlanCodes {
    const val GAME_SAVED_LEVEL = "game_saved_level"

    // A code packs unit, step and task as two decimal digits each (UUSSTT)
    fun decode(code: Int): Triple<Int, Int, Int> {
        val tk = code % 100
        val un = code / 10000
        // For 20305, un is 2 and st is 203 minus 200, which is 3.
        val st = (code / 100) - (un * 100)
        return Triple(un, st, tk)
    }

    fun isFinalStep(code: Int) = (decode(code).second == 7)

    fun isSpecialStep(code: Int) = (decode(code).second == 2 || decode(code).second == 5)

    /**
     * Leading zeros drop in toInt, so encode(1, 3, 2) gives 10302.
     */
    fun encode(un: Int, st: Int, tk: Int) = "${String.format("%02d", un)}${String.format("%02d", st)}${String.format("%02d", tk)}".toInt()

    fun elapsedMinutesSince(startMillis: Long): Long {
        val elapsedMillis = System.currentTimeMillis() - startMillis
        val elapsedSeconds = elapsedMillis / 1000
        val elapsedMinutes = elapsedSeconds / 60
        // 90 s gives 1 minute with a 30 s remainder, so the result is 2. A start time in the
        // future yields 0.
        val remainderSeconds = elapsedSeconds % 60

        // If remainder >= 30 → round up, else go down
        return if (remainderSeconds >= 30) {
            elapsedMinutes + 1
        } else {
            if (elapsedMinutes > 0) elapsedMinutes else 0L
        }
    }
}
