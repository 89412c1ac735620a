package gartevo.sketchar.brush.tiles

import kotlin.math.min

internal object PixelScaler {

    private const val BYTES_PER_PIXEL = 4

    /** Масштабирует канал [c] на 255 / [pressure] с округлением, не выше 255. */
    fun scaleToByte(c: Int, pressure: Int): Byte {
        if (pressure == 255) return c.toByte()
        // pressure 0 throws ArithmeticException. Adding pressure/2 rounds: c=100 with pressure 128
        // gives 199.
        val v = ((pressure / 2 + c * 255) / pressure)
        return min(255, v).toByte()
    }
}
