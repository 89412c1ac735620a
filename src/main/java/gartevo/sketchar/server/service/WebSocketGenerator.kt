/*
 * Builds a Retrofit client for the multiplayer room server and defines the JSON models and
 * endpoint interfaces it uses. createService picks a base URL and passes it to buildRetrofit,
 * which sets up an OkHttp client with a header interceptor, an optional debug inspector, pooling
 * and timeouts. Gson parsing uses the shared ServiceGenerator instance. The nested data classes
 * mirror server payloads: rooms, users, draw events built from Bezier nodes, and the wrappers for
 * room lists and snapshots.
 */
package gartevo.sketchar.server.service

import android.content.Context
import android.os.Build
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ConnectionPool
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

object WebSocketGenerator {

    /**
     * Being const, this string is inlined into every place that reads it.
     */
    const val MULTIPLAYER_VERSION = "1.1.0"


    /**
     * Each call builds a new OkHttpClient with its own connection pool. A null context means no
     * User-Agent and no debug inspector, and the header interceptor receives null.
     */
    fun buildRetrofit(context: Context?, baseUrl: String, authToken: String): Retrofit {
        // User-Agent built from the package info; stays null when it cannot be read
        val userAgent = try {
            // Any failure here, such as getPackageInfo throwing, becomes null instead of failing
            // the build. Example result: "ArtApp/2.0 (pkg, build:10, android version:33,
            // device:X)".
            context?.let { ctx ->
                ctx.packageManager.getPackageInfo(ctx.packageName, 0)?.let { info ->
                    "ArtApp/${info.versionName} (${info.packageName}, build:${info.versionCode}, android version:${Build.VERSION.SDK_INT}, device:${Build.MODEL})"
                }
            }
        } catch (e: Exception) {
            null
        }

        val builder = OkHttpClient.Builder()
            .addInterceptor(HeadersInterceptor(userAgent, authToken, context))

        // Interceptors run in the order they are added, so the inspector sees the headers already
        // added by HeadersInterceptor. Chucker needs a context, hence the null check.
        if (BaseApplication.DEBUG && context != null) builder.addInterceptor(ChuckerInterceptor(context))

        // Keeps up to 5 idle connections, each for at most 5 minutes.
        builder.connectionPool(
            ConnectionPool(/*maxIdleConnections*/5, /*keepAliveTime*/5L, TimeUnit.MINUTES)
        )
        builder.retryOnConnectionFailure(true)
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        // OkHttp sends a ping every 60 seconds on HTTP/2 and web socket connections to keep them
        // open.
        builder.pingInterval(60, TimeUnit.SECONDS)

        val client = builder.build()

        // Retrofit tries converter factories in order. The scalars converter claims String and
        // primitive bodies, and Gson handles every other type.
        val retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(ServiceGenerator.gson))
                .client(client)
                .build()
        return retrofit
    }

    fun createService(context: Context?, authToken: String): WebSocketService {
        // A system property overrides the flag-based choice. If its value has a path, the path
        // must end in '/', or Retrofit's baseUrl throws.
        val base =
            System.getProperty("sketchar.mp.base")
                ?: if (BaseApplication.useStageServer) "https://mp-stage.example/" else "https://mp.example/"
        return buildRetrofit(context, base, authToken).create(WebSocketService::class.java)
    }

    data class Point(val x: Float?, val y: Float?, val speed: Float?)

    /**
     * The JSON keys "in" and "out" map to inPoint and outPoint. anchor keeps its own name.
     */
    data class BezierNode(
        @Expose
        @SerializedName("in")
        val inPoint: Point?,
        val anchor: Point?,
        @Expose
        @SerializedName("out")
        val outPoint: Point?,
    )

    /**
     * Each channel defaults to 255, so a missing color reads as white.
     */
    data class Color(val r: Int = 255, val g: Int = 255, val b: Int = 255)

    data class Size(val width: Int, val height: Int)

    data class User(
        val id: Long? = null,
        val username: String? = null,
        val name: String? = null,
        val color: Color = Color(),
        val role: String? = null,
        val max_role: String? = null
    ) {
        /**
         * Returns the preferred display name which prefers 'name' if present and non-blank,
         * otherwise falls back to 'username'.
         */
        fun getDisplayName(): String = name?.takeIf { it.isNotBlank() } ?: username ?: ""
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor. When Gson creates
     * an instance through it, a missing timestamp takes the time of parsing.
     */
    data class DrawEvent(
        val draw: DrawEvent? = null,
        val id: Int? = null,
        val stroke_id: String? = null,
        val tool: String = "brush",
        val brush_settings_id: Int = 1,
        val brush_weight: Float = 2f,
        val brush_intensity: Float = 0.8f,
        val brush_color: Color = Color(),
        val random_seed: Int = 42,
        val points: List<BezierNode>? = null,
        val timestamp: Long = System.currentTimeMillis(),
        val user_id: Long? = null,
    )

    /**
     * Represents a user event delivered by the socket.
     */
    data class UserSocketEvent(
        val event: String? = null,
        val id: Long? = null,
        val username: String? = null,
        val name: String? = null,
        val color: Color = Color(),
        val role: String? = null
    ) {
        /**
         * A blank name falls back to username, and the result is "" when both are null. Example:
         * name " " with username "ann" returns "ann".
         */
        fun getDisplayName(): String = name?.takeIf { it.isNotBlank() } ?: username ?: ""
    }

    // Generic event wrapper used by the socket. Can contain either a single draw or a list
    // of draw events, plus fields like "room", "timestamp", etc.
    data class Event(
        val event: String? = null,
        val draw: DrawEvent? = null,
        val draw_events: List<DrawEvent>? = null,
        val room: RoomData? = null,
        val settings: RoomData? = null,
        val timestamp: Long? = null,
        val role: String? = null
    )

    /**
     * All calls suspend and must run in a coroutine. Retrofit leaves null query arguments out of
     * the URL.
     */
    interface WebSocketService {
        @GET("rooms/join")
        suspend fun joinRoom(
            @Query("room_id") roomId: String,
            @Query("version") version: String
        ): GetWebSocketUrlResponse

        /**
         * A list such as ["open","live"] is sent as state[]=open&state[]=live. A null list adds no
         * state parameter.
         */
        @GET("rooms")
        suspend fun getRooms(
            @Query(value = "state[]") state: List<String>?,
            @Query("sort") sort: String?,
            @Query("host_id") hostId: Long?,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int?,
            @Query("q") query: String?
        ): RoomListResponse

        @POST("rooms")
        suspend fun createRoom(
            @retrofit2.http.Body room: RoomData
        ): RoomData

        /**
         * Has no return type, so a successful response body is ignored.
         */
        @POST("rooms/like")
        suspend fun likeRoom(
            @Query("room_id") roomId: String
        )

    }

    interface LikeService {
        @Multipart
        @POST("rooms/upload")
        suspend fun uploadPreview(
            @Query("room_id") roomId: String,
            @Part file: MultipartBody.Part,
            @Query("event_id") eventId:Long?
        )

        /**
         * The default "0" asks for events from timestamp zero onward.
         */
        @GET("rooms/snapshot")
        suspend fun getSnapchot(
            @Query("room_id") roomId: String,
            @Query("from_timestamp") timestamp: String = "0"
        ): getSnapchotResponse
    }

    /**
     * data has no default, so the class has no no-argument constructor. A missing meta_data stays
     * null.
     */
    data class getSnapchotResponse(
        var meta_data: MetaData? = null,
        val data: List<DrawEvent>?,
    ) : BaseResponseWithError()

    data class GetWebSocketUrlResponse(
        val url: String? = null
    )

    data class RoomData(
        val id: String? = null,
        val host_id: Long? = null,
        val name: String? = null,
        val description: String? = null,
        val size: Size? = null,
        val type: String? = null,
        val users_count: Long? = null,
        val users: List<User>? = null,
        val users_history: List<User>? = null,
        val state: String? = null,
        val preview_image: String? = null,
        val preview_thumb_image: String? = null,
        val price: Int? = null,
        val is_liked: Boolean? = null,
        val events_count: Long? = null,
        val created_at: Long? = null,
        val max_role: String? = null,
        val node_key: String? = null,
        val host: String? = null,

        )

    /**
     * The metadata is read from either a "meta_data" or a "meta" key.
     */
    data class RoomListResponse(
        @SerializedName(value = "meta_data", alternate = ["meta"])
        var meta_data: MetaData? = null,
        val data: List<RoomData>,
    ) : BaseResponseWithError()
}
