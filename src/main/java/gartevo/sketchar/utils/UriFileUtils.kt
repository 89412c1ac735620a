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
        val inputStream: InputStream? = context.contentResolver.openInputStream(uri!!)
        val outputStream: OutputStream = BufferedOutputStream(FileOutputStream(file))

        val buffer = ByteArray(1024)
        var bytesRead: Int
        // Reads 1024-byte chunks until read returns -1; only bytesRead bytes are written, since
        // the last chunk may be partial.
        while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }

        inputStream.close()
        outputStream.close()
    }

    @JvmStatic
    fun copyUriToTempFile(context: Context, uri: Uri?): File {
        // The name always ends in .png, whatever the content type of the uri.
        val tempFile = File.createTempFile("media", ".png")

        val inputStream = context.contentResolver.openInputStream(uri!!)
        val outputStream = BufferedOutputStream(FileOutputStream(tempFile))

        val buffer = ByteArray(1024)
        var read: Int
        while (inputStream!!.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }
        inputStream.close()
        outputStream.close()

        return tempFile
    }
}
