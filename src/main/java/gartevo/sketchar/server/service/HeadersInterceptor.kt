/*
 * Adds locale, user agent, authorization and a stored app token as headers to each request, then
 * forwards it. Each header whose source is null is skipped. Exceptions in the chain become the
 * same synthetic 408 response that ErrorResponseInterceptor builds.
 */
package gartevo.sketchar.server.service

import android.content.Context
import androidx.preference.PreferenceManager
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.util.Locale

class HeadersInterceptor(private val userAgent: String?,
                         private val authToken: String?,
                         private val context: Context?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        requestBuilder.method(original.method, original.body)
        // Reads the default locale on every request, for example "en-US", so a locale change
        // applies to the next call without rebuilding the client.
        requestBuilder.addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
        userAgent?.let {
            requestBuilder.addHeader("User-Agent", it)
        }
        authToken?.let {
            // The token is sent exactly as given; no scheme prefix is added here.
            requestBuilder.addHeader("Authorization", it)
        }
        if (context != null) {
            // Preferences are read on every request, so a token saved later is picked up without a
            // new interceptor. With a null context the X-App header is never added.
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val uuidToken = prefs.getString("extra_uuid_token_via_tracker", null)
            if (uuidToken != null) {
                requestBuilder.addHeader("X-App", uuidToken)
            }
        }
        val request = requestBuilder.build()
        return try {
            chain.proceed(request)
        }
        catch (e: Exception) {
            e.printStackTrace()
            // The message joins the method and the exception message with no separator, for
            // example "POSTtimeout".
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(408)
                .message("${request.method}${e.message}")
                .body("{${e}}".toResponseBody("text/*".toMediaTypeOrNull()))
                .build()
        }
    }
}
