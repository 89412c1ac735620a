/*
 * Sends the request through the shared previewHttpClient; a missing or non-numeric Content-Length
 * header also yields null.
 */
package gartevo.sketchar.brush.helper

import okhttp3.Request

// Запрашивает размер ресурса HEAD-запросом; null при ошибке или ответе не 200.
class ContentLengthAction(private val url: String) {
    suspend fun run(): Long? =
        try {
            val request = Request.Builder().url(url).method("HEAD", null).build()
            RoomConnection.previewHttpClient.newCall(request).execute().run {
                val length = header("Content-Length")?.toLongOrNull()
                    .takeIf { code == 200 }
                // The response is closed on every path that does not throw.
                close()
                length
            }
        } catch (_: Exception) {
            null
        }
}
