/*
 * Task that reads a rectangle of framebuffer pixels into slot 0 of a shared holder, then counts
 * down the latch. A thread waiting on the latch can then take the buffer, which may be null.
 */
package gartevo.sketchar.brush.helper

import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import gartevo.sketchar.brush.tiles.PixelRect

private class ReadBlockIntoHolder(
    private val holder: Array<ByteBuffer?>,
    private val controller: BucketFillController,
    private val fbo: Int,
    private val block: PixelRect,
    private val latch: CountDownLatch
) : () -> Unit {

    override fun invoke() {
        holder[0] = controller.readTexturePixels(fbo, block)
        latch.countDown()
    }
}
