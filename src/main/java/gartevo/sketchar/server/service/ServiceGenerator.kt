/*
 * Builds ServerService instances on top of one shared Retrofit builder. Each createService call
 * makes a fresh OkHttp client with its own header interceptor, connection pool and timeouts, and
 * adds Chucker in debug builds. It returns the service typed as Any, so callers must cast it to
 * ServerService.
 */
package gartevo.sketchar.server.service

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.response.contests.NotificationDatum
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object ServiceGenerator {
    const val TAG = "ServiceGenerator"
    /**
     * BASE_URL is read once, when builderSketchAR is created; assigning it later does not change
     * the services that are built. The system property "sketchar.api.base" (for example
     * http://127.0.0.1:8787/app/v3/) points it at another server, such as the local backend.
     */
    var BASE_URL: String = System.getProperty("sketchar.api.base") ?: if (BaseApplication.useStageServer) {
        "https://api-stage.example/app/v3/"
    } else {
        "https://api.example/app/v3/"
    }
    /**
     * The gson instance is handed to the converter below when the object is initialised, so
     * assigning a new Gson later does not affect built services.
     */
    var gson: Gson = GsonBuilder()
            .registerTypeAdapter(NotificationDatum::class.java, NotificationDatum.Deserializer())
            .create()
    /**
     * Retrofit tries converters in the order they are added, so scalars such as String bodies are
     * handled as plain text before Gson handles JSON.
     */
    private var builderSketchAR: Retrofit.Builder = Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))


    fun createService(ctx: Context,
                      infoHeader: String,
                      authToken: String? = null,
                      uuidToken: String? = null): Any {

        val httpClient = OkHttpClient.Builder()
        val interceptor = HeaderLoggingInterceptor(authToken, uuidToken, infoHeader)

        // Interceptors run in the order they are added, so Chucker sees the request after these
        // headers are set.
        httpClient.interceptors().add(interceptor)

        if (BaseApplication.DEBUG) {
            val chuckerInterceptor = ChuckerInterceptor(ctx)

            httpClient.interceptors().add(chuckerInterceptor)
        }
        // Each call gets its own pool, which keeps up to 5 idle connections for 5 minutes and is
        // not shared between services.
        val connectionPool = ConnectionPool(5, 5, TimeUnit.MINUTES)
        httpClient.connectionPool(connectionPool)
        httpClient.retryOnConnectionFailure(true)

        httpClient.connectTimeout(15, TimeUnit.SECONDS)
        httpClient.readTimeout(15, TimeUnit.SECONDS)
        // OkHttp sends pings only on HTTP/2 and web socket connections, here every 15 seconds.
        httpClient.pingInterval(15, TimeUnit.SECONDS)

        val client = httpClient.build()
        // Setting the client on the shared builder replaces the one from the previous call.
        // Services built earlier keep the client they were built with.
        val retrofit = builderSketchAR.client(client).build()
        return retrofit.create(ServerService::class.java)
    }


}
