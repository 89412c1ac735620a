/*
 * Forwards each OkHttp request without changing it. Any exception thrown further down the chain
 * becomes a synthetic 408 response, so callers get an HTTP result instead of an exception.
 */
package gartevo.sketchar.server.service

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class ErrorResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        // Rebuilding with the original method and body leaves the request as it was.
        requestBuilder.method(original.method, original.body)
        val request = requestBuilder.build()
        return try {
            chain.proceed(request)
        }
        catch (e: Exception) {
            e.printStackTrace()
            // The message joins the method and the exception message with no separator, so "GET"
            // and "timeout" give "GETtimeout". The body is the exception's string form wrapped in
            // braces.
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
