/*
 * Copies the bytes behind a content Uri into a local file, either one the caller picks or a new
 * temp file. Both methods copy in 1024-byte chunks through a buffered output stream and close both
 * streams in finally blocks, output first.
 */
package gartevo.sketchar.utils

import android.content.Context
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object UriFileUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun copyUriToFile(context: Context, uri: Uri?, file: File) {
        // A null uri throws NullPointerException here; a null resolver stream makes the read loop
        // throw instead.
        val inputStream: InputStream? = context.contentResolver.openInputStream(uri!!)
        try {
            val outputStream: OutputStream = BufferedOutputStream(FileOutputStream(file))
            try {
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            } finally {
                outputStream.close()
            }
        } finally {
            inputStream?.close()
        }
    }

    @JvmStatic
    fun copyUriToTempFile(context: Context, uri: Uri?): File {
        // The name always ends in .png, whatever the content type.
        val tempFile = File.createTempFile("media", ".png")

        try {
            val inputStream = context.contentResolver.openInputStream(uri!!)
            try {
                val outputStream = BufferedOutputStream(FileOutputStream(tempFile))
                try {
                    val buffer = ByteArray(1024)
                    var read: Int
                    while (inputStream!!.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                } finally {
                    outputStream.close()
                }
            } finally {
                inputStream?.close()
            }
        } catch (e: Throwable) {
            // On any failure the partial temp file is deleted before the error is rethrown, rather
            // than returned.
            tempFile.delete()
            throw e
        }

        return tempFile
    }
}
