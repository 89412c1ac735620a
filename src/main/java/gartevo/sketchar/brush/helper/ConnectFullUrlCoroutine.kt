/*
 * Downloads the bitmap at the full URL on the IO dispatcher and suspends until it finishes; the
 * bitmap itself is not returned.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectFullUrlCoroutine(
    private val room:  RoomConnection,
    private val fullUrl: String
) : suspend () -> Unit {
    override suspend fun invoke()  {
        withContext(Dispatchers.IO) {
            room.downloadBitmapCoroutine(fullUrl, false)

        }
    }
}
