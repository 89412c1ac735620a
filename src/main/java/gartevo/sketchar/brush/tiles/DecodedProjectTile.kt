/*
 * Holds a decoded tile's size and pixel bytes, with equality and hashing based on the array
 * contents.
 */
package gartevo.sketchar.brush.tiles

/**
 * A decoded project tile: [width]x[height] pixels held in [bytes].
 */
class DecodedProjectTile(val width: Int, val height: Int, val bytes: ByteArray) {
    /**
     * Compares the byte contents, not array references, so two separate decodes of equal data are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            (other is DecodedProjectTile && width == other.width && height == other.height &&
                bytes.contentEquals(other.bytes))

    /**
     * Hashes the contents so the result agrees with equals.
     */
    override fun hashCode(): Int = 31 * (31 * width + height) + bytes.contentHashCode()

    override fun toString(): String =
        "DecodedProjectTile(width=$width, height=$height, bytes=${bytes.contentToString()})"
}
