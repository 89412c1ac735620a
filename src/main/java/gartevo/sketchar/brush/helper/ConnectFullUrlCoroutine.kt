package gartevo.sketchar.brush.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectFullUrlCoroutine(
    private val room:  WebSocketHelper,
    private val fullUrl: String
) : suspend () -> Unit {
    override suspend fun invoke()  {
        // The download runs on the IO dispatcher; its returned bitmap is not used.
        withContext(Dispatchers.IO) {
            DownloadBitmapCoroutine(fullUrl, room).run()

        }
    }
}
