/*
 * Formats a byte as two lowercase hex digits: 10 gives 0a, and -1 gives ff.
 */
package gartevo.sketchar.brush.helper

object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence =
        String.format("%02x", value)
}
