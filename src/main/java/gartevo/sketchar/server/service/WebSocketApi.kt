/*
 * Implements the room and like service interfaces by delegating to services built by
 * WebSocketGenerator from the stored auth token. attachContext must run first; until then each
 * call returns a default value or does nothing. Every call first runs refreshServices, which reads
 * the token from default shared preferences and rebuilds the authorised services when it changes.
 * Room listing uses the token-free service, creating, joining and liking rooms use authService,
 * and previews and snapshots go to likeService.
 */
package gartevo.sketchar.server.service

import android.content.Context
import androidx.preference.PreferenceManager
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.server.service.WebSocketGenerator.GetWebSocketUrlResponse
import gartevo.sketchar.server.service.WebSocketGenerator.LikeService
import gartevo.sketchar.server.service.WebSocketGenerator.RoomData
import gartevo.sketchar.server.service.WebSocketGenerator.RoomListResponse
import gartevo.sketchar.server.service.WebSocketGenerator.getSnapchotResponse
import gartevo.sketchar.server.service.WebSocketGenerator.WebSocketService
import okhttp3.MultipartBody

class WebSocketApi :
    WebSocketService,
    LikeService {

    /**
     * Holds the application context; while it is null, refreshServices returns at once and no
     * service exists.
     */
    private var appContext: Context? = null
    private var service: WebSocketService? = null
    private var authService: WebSocketService? = null
    private var likeService: LikeService? = null
    /**
     * The token the authorised services were last built with, compared on each refresh.
     */
    private var cachedToken: String? = null

    fun attachContext(c: Context) {
        appContext = c.applicationContext
        refreshServices()
    }

    fun refreshServices() {
        val context = appContext ?: return
        val token = PreferenceManager.getDefaultSharedPreferences(context)
            ?.getString("extra_auth_token_2", null)
        // The token-free service is built once and kept across token changes.
        if (service == null) {
            service = WebSocketGenerator.createService(context, "")
        }
        // Rebuild when the token changed or the auth service no longer matches the token state
        if (token != cachedToken || ((token == null) == (authService != null))) {
            // For example, if the token "abc" is unchanged but authService is null, false == false
            // holds, so the services are built again.
            cachedToken = token
            if (token != null) {
                authService = WebSocketGenerator.createService(context, token)
                // The sketchar.mp.base system property, when set, overrides the URL chosen by
                // BaseApplication.useStageServer.
                val baseUrl = System.getProperty("sketchar.mp.base") ?: if (BaseApplication.useStageServer) {
                    "https://mp-gateway-stage.example/"
                } else {
                    "https://mp-gateway.example/"
                }
                likeService = WebSocketGenerator.buildRetrofit(context, baseUrl, token).create(LikeService::class.java)
            } else {
                // Without a token both authorised services are dropped, so the calls that need
                // them fall back to defaults.
                authService = null
                likeService = null
            }
        }
    }

    override suspend fun getRooms(
        state: List<String>?,
        sort: String?,
        hostId: Long?,
        limit: Int?,
        offset: Int?,
        query: String?,
    ): RoomListResponse {
        refreshServices()
        return service?.getRooms(state, sort, hostId, limit, offset, query)
            ?: RoomListResponse(null, emptyList())
    }

    override suspend fun createRoom(body: RoomData): RoomData {
        refreshServices()
        // Without a token the given body is returned unchanged and nothing is sent.
        return authService?.createRoom(body) ?: body
    }

    override suspend fun joinRoom(roomId: String, requestId: String): GetWebSocketUrlResponse {
        refreshServices()
        return authService?.joinRoom(roomId, requestId) ?: GetWebSocketUrlResponse(null)
    }

    override suspend fun uploadPreview(
        roomId: String,
        preview: MultipartBody.Part,
        eventId: Long?,
    ) {
        refreshServices()
        // With no stored token the upload is skipped without any error.
        likeService?.uploadPreview(roomId, preview, eventId)
    }

    override suspend fun getSnapchot(roomId: String, timestamp: String): getSnapchotResponse {
        refreshServices()
        return likeService?.getSnapchot(roomId, timestamp) ?: getSnapchotResponse(null, null)
    }

    override suspend fun likeRoom(roomId: String) {
        refreshServices()
        authService?.likeRoom(roomId)
    }
}
