/*
 * Task that reads one pixel from a framebuffer as an int into holder slot 0, then releases the
 * latch so a waiting thread can read it.
 */
package gartevo.sketchar.brush.helper

import java.util.concurrent.CountDownLatch
import gartevo.sketchar.brush.tiles.PixelRect

private class ReadPixelIntoHolder(
    private val controller: BucketFillController,
    private val fbo: Int,
    private val x: Int,
    private val y: Int,
    private val latch: CountDownLatch,
    private val holder: IntArray
) : () -> Unit {

    override fun invoke() {
        val buffer = controller.readTexturePixels(fbo, PixelRect(x, y, 1, 1))
        // When the read yields null, holder[0] keeps its prior value, but the latch is still
        // counted down.
        if (buffer != null) holder[0] = buffer.asIntBuffer().get(0)
        latch.countDown()
    }
}
