package gartevo.sketchar.server.service

import java.io.File
import java.net.URLConnection

/**
 * The MIME type an upload is sent with, read from the file's name; a name of no known kind goes
 * as application/octet-stream.
 */
object FileContentReader {
    @JvmStatic
    fun read(file: File): String =
        URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
}
