/*
 * Adds authorization, app and User-Agent headers to each outgoing request, then logs the request
 * and the response status. In debug builds it also logs the response body. Any exception from the
 * rest of the chain becomes a 408 response instead of being thrown to the caller.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The tokens and the header text are fixed for the interceptor's lifetime, so a changed token
 * needs a new instance.
 */
class HeaderLoggingInterceptor(private val authToken: String?, private val uuidToken: String?, private val infoHeader: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method, originalRequest.body)


        // A null token adds nothing, while a non-null one replaces any Authorization header
        // already on the request.
        authToken?.apply { requestBuilder.header("Authorization", this) }
        uuidToken?.apply { requestBuilder.header("X-App", this) }
        // addHeader appends rather than replaces, so a User-Agent already on the request stays
        // next to this one.
        requestBuilder.addHeader("User-Agent", infoHeader)

        val request = requestBuilder.build()

        try {
            TimberLogger.logDebug("RESPONSE REQ", request.toString())
            val response = chain.proceed(request)
            val bodyNew: ResponseBody? = response.body
            val code = response.code
            val message = response.message
            if (bodyNew != null && BaseApplication.DEBUG) {
                // The body can be read only once, so it is rebuilt after logging
                val str: String = bodyNew.string()
                TimberLogger.logDebug("RESPONSE", "$code $message Body: $str")
                // Reusing the original content type lets the response converters parse the rebuilt
                // body as before.
                val body = str.toResponseBody(bodyNew.contentType())


                return response.newBuilder().body(body).build()
            } else {
                TimberLogger.logDebug("RESPONSE", "$code $message")
            }
            // In release builds, and for responses without a body, the response passes through
            // unread.
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            // A null exception message shows up as the text null in both the status message and
            // the body. The status message is the method joined straight to that text, so GET and
            // "timeout" give "GETtimeout".
            TimberLogger.logDebug("RESPONSE ERR", e.message)
            // Failed calls are reported as a synthetic 408 response
            return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(408)
                    .message(request.method + e.message)
                    .body("{\"error\":\"${e.message}\"}".toResponseBody("text/*".toMediaType()))
                    .build()
        }
    }
}
