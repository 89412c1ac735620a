package gartevo.sketchar

import android.util.Log
import android.view.Surface
import com.coremedia.iso.Hex
import com.coremedia.iso.boxes.SampleDescriptionBox
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry
import com.googlecode.mp4parser.authoring.AbstractTrack
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Sample
import com.googlecode.mp4parser.authoring.SampleImpl
import com.googlecode.mp4parser.authoring.TrackMetaData
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.ESDescriptor
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.ObjectDescriptorFactory
import gartevo.sketchar.draw.gpu.video.VideoEncoderCore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/**
 * The render thread's video encoder (VideoEncoderCore: MediaCodec's H.264 encoder fed through its input Surface, muxed by
 * MediaMuxer), which this host lacks (no encoder, no EGL pixels). Each frame the render thread hands it (a drain after a
 * frame) is one picture of the frame size, 1/30 s long; the host's GL draws nothing, so each picture is a plain white
 * JPEG. Released, it writes them to the output file as an MP4 of one video track (MPEG-4 visual, JPEG pictures), or
 * leaves the file empty when no frame came, as the muxer does.
 */
@Implements(VideoEncoderCore::class)
class ShadowVideoEncoderCore {
    private lateinit var output: File
    private var width = 0
    private var height = 0
    private var surface: Surface? = null
    private var frames = 0
    private lateinit var jpeg: ByteArray

    @Implementation
    fun __constructor__(width: Int, height: Int, bitRate: Int, outputFile: File) {
        this.width = width
        this.height = height
        output = outputFile
        outputFile.parentFile?.mkdirs()
        outputFile.writeBytes(ByteArray(0))
        surface = Surface::class.java.getDeclaredConstructor().newInstance()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color.WHITE; fillRect(0, 0, width, height); dispose() }
        jpeg = ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    @Implementation
    fun getInputSurface(): Surface = surface!!

    @Implementation
    fun drainEncoder(endOfStream: Boolean) {
        if (!endOfStream) frames++
    }

    @Implementation
    fun releaseEncoder() {
        surface?.release()
        surface = null
        Log.d("VideoEncoderCore", "$frames frames to ${output.name}")
        if (frames == 0) return
        val track = object : AbstractTrack("frames") {
            val meta = TrackMetaData().apply { timescale = FRAME_RATE; width = this@ShadowVideoEncoderCore.width.toDouble(); height = this@ShadowVideoEncoderCore.height.toDouble() }
            val box = SampleDescriptionBox().apply {
                addBox(VisualSampleEntry("mp4v").apply {
                    dataReferenceIndex = 1; depth = 24; frameCount = 1; horizresolution = 72.0; vertresolution = 72.0
                    width = this@ShadowVideoEncoderCore.width; height = this@ShadowVideoEncoderCore.height
                    addBox(ESDescriptorBox().apply {
                        data = ByteBuffer.wrap(Hex.decodeHex(JPEG_ES))
                        esDescriptor = ObjectDescriptorFactory.createFrom(-1, ByteBuffer.wrap(Hex.decodeHex(JPEG_ES))) as ESDescriptor
                    })
                })
            }
            override fun getSampleDescriptionBox() = box
            override fun getSampleDurations() = LongArray(frames) { 1L }
            override fun getTrackMetaData() = meta
            override fun getHandler() = "vide"
            override fun getSamples(): List<Sample> = List(frames) { SampleImpl(ByteBuffer.wrap(jpeg)) }
            override fun close() {}
        }
        FileOutputStream(output).channel.use { DefaultMp4Builder().build(Movie().apply { addTrack(track) }).writeContainer(it) }
    }

    private companion object {
        const val FRAME_RATE = 30L
        // an elementary stream descriptor of JPEG pictures (object type 0x6C) in a visual stream
        const val JPEG_ES = "038080801B000100048080800D6C11000000000A1CB4000A1CB4068080800102"
    }
}
