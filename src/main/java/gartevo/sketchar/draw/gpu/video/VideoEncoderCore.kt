package gartevo.sketchar.draw.gpu.video

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface
import gartevo.sketchar.base.TimberLogger
import java.io.File

/**
 * An H.264 encoder fed through its input Surface (render into it with SurfaceRenderTarget), whose
 * output is muxed into an .mp4 file. drainEncoder moves the encoded frames to the file.
 */
class VideoEncoderCore(width: Int, height: Int, bitRate: Int, outputFile: File) {
    /** Where GL renders the frames to encode. */
    val inputSurface: Surface
    private val bufferInfo = MediaCodec.BufferInfo()
    private var encoder: MediaCodec?
    private var muxer: MediaMuxer?
    private var trackIndex = -1
    private var muxerStarted = false

    init {
        val format = MediaFormat.createVideoFormat(MIME_TYPE, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)
        val codec = MediaCodec.createEncoderByType(MIME_TYPE)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        inputSurface = codec.createInputSurface()
        codec.start()
        encoder = codec
        muxer = MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    /** Stops the encoder and the muxer and frees them. */
    fun releaseEncoder() {
        encoder?.let {
            it.stop()
            it.release()
        }
        encoder = null
        inputSurface.release()
        muxer?.let {
            if (muxerStarted) it.stop()
            it.release()
        }
        muxer = null
        muxerStarted = false
    }

    /**
     * Writes all pending output of the encoder to the muxer. With endOfStream the end of the input
     * is signalled first and the call returns once the encoder has emitted its last frame.
     */
    fun drainEncoder(endOfStream: Boolean) {
        val codec = encoder ?: return
        val mux = muxer ?: return
        if (endOfStream) codec.signalEndOfInputStream()
        while (true) {
            val index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) break
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) throw RuntimeException("format changed twice")
                trackIndex = mux.addTrack(codec.outputFormat)
                mux.start()
                muxerStarted = true
            } else if (index >= 0) {
                val data = codec.getOutputBuffer(index)
                    ?: throw RuntimeException("encoderOutputBuffer $index was null")
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    // The codec config went to the muxer with the output format.
                    bufferInfo.size = 0
                }
                if (bufferInfo.size != 0) {
                    if (!muxerStarted) throw RuntimeException("muxer hasn't started")
                    data.position(bufferInfo.offset)
                    data.limit(bufferInfo.offset + bufferInfo.size)
                    mux.writeSampleData(trackIndex, data, bufferInfo)
                }
                codec.releaseOutputBuffer(index, false)
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    if (!endOfStream) TimberLogger.logDebug(TAG, "reached end of stream unexpectedly")
                    break
                }
            }
        }
    }

    companion object {
        private const val TAG = "VideoEncoderCore"
        private const val MIME_TYPE = "video/avc"
        private const val FRAME_RATE = 30
        private const val IFRAME_INTERVAL = 5
        private const val TIMEOUT_USEC = 10000L

        private fun encoders(): List<MediaCodecInfo> =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { it.isEncoder }

        /** The first encoder for mimeType, or null when the device has none. */
        @JvmStatic
        fun selectCodec(mimeType: String): MediaCodecInfo? =
            encoders().firstOrNull { info -> info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) } }

        /**
         * An encoder for mimeType that takes a Surface as input, a hardware one when there is one;
         * null when the device has none.
         */
        @JvmStatic
        fun chooseEncoder(mimeType: String): MediaCodecInfo? {
            val candidates = encoders().filter { info ->
                info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) } &&
                    info.getCapabilitiesForType(mimeType).colorFormats
                        .contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            }
            return candidates.firstOrNull { !isSoftware(it.name) } ?: candidates.firstOrNull()
        }

        private fun isSoftware(name: String): Boolean =
            name.startsWith("OMX.google.") || name.startsWith("c2.android.")
    }
}
