/*
 * Supplies 64-bit mixing steps: rotateLeft feeds round, which mergeRound reuses with a zero
 * accumulator before folding in the result, and readLongLe turns bytes into input words.
 */
package gartevo.sketchar.brush.tiles

/**
 * Round, merge and read helpers in the style of xxHash64.
 */
object LongHash {
    private const val PRIME1 = -7046029288634856825
    private const val PRIME2 = -4417276706812531889
    private const val PRIME3 = 1609587929392839161
    private const val PRIME4 = -8796714831421723037
    private const val PRIME5 = 2870177450012600261

    @JvmStatic
    fun rotateLeft(i: Int, l: Long): Long =
        (l ushr (64 - i)) or (l shl i)

    /** Reads 8 bytes at [offset] as a little-endian long. */
    @JvmStatic
    fun readLongLe(offset: Int, bytes: ByteArray): Long =
        let{
            var l = 0L
            for (k in 7 downTo 0) {
                // Starting at the highest byte, each step shifts earlier bytes up; masking with
                // 0xFF stops negative bytes from sign-extending. Needs offset+7 inside the array.
                l = (l shl 8) or (bytes[offset + k].toLong() and 0xFFL)
            }
            l
        }

    @JvmStatic
    fun round(acc: Long, value: Long): Long = rotateLeft(31, value * PRIME2 + acc) * PRIME1

    @JvmStatic
    fun mergeRound(acc: Long, value: Long): Long = (acc xor round(0, value)) * PRIME1 + PRIME4

}
