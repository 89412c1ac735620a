package kotlin.io

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder

/**
 * Static facade that forwards to the split file and encoding helpers.
 */
class FilesKt private constructor() : e_2() {
    /**
     * Members only forward to c_2 or e_2 and add nothing. The IOException declarations let Java
     * callers catch that exception from the forwarded calls.
     */
    companion object {
        @JvmStatic
        fun byteBufferForEncoding(bufferSize: Int, encoder: CharsetEncoder?): ByteBuffer? =
            c_2.byteBufferForEncoding(bufferSize, encoder)

        @JvmStatic
        fun deleteRecursively(file: File?): Boolean = e_2.deleteRecursively(file)

        @JvmStatic
        fun newReplaceEncoder(charset: Charset?): CharsetEncoder? = c_2.newReplaceEncoder(charset)

        // Bridge for calls that leave arguments at their defaults; the mask flags which ones.
        @JvmStatic
        @Throws(IOException::class)
        fun `readText$default`(file: File?, charset: Charset?, mask: Int, marker: Any?): String? =
            c_2.`readText$default`(file, charset, mask, marker)

        // Bridge for calls that leave arguments at their defaults; the mask flags which ones.
        @JvmStatic
        @Throws(IOException::class)
        fun `writeText$default`(file: File?, text: String?, charset: Charset?, mask: Int, marker: Any?) {
            c_2.`writeText$default`(file, text, charset, mask, marker)
        }

        /**
         * The stream belongs to the caller; this wrapper neither flushes nor closes it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeTextImpl(stream: OutputStream?, text: String?, charset: Charset?) {
            c_2.writeTextImpl(stream, text, charset)
        }
    }
}
