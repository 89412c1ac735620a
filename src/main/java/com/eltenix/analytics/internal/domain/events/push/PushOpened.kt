/*
 * Records that a push notification was opened, optionally with the pressed button, and renders it
 * as a JSON string through IEncodable or as tab-indented text for logs; both omit sessionId and
 * button when they are null.
 */
package com.eltenix.analytics.internal.domain.events.push

import com.eltenix.analytics.internal.domain.events.IEncodable

import org.json.JSONObject

data class PushOpened(
    override val code: String = "po",
    val timestamp: Long = System.currentTimeMillis(),
    val sessionId: Long?,
    val pushId: Int,
    val button: String? = null,
) : IEncodable {

    /**
     * This is rebuilt on every read, and its optional keys are left out rather than written as
     * null.
     */
    override val json: String
        get() = JSONObject()
            .accumulate("code", code)
            .accumulate("timestamp", timestamp)
            .apply { sessionId?.let { accumulate("sessionId", it) } }
            .accumulate("pushId", pushId)
            .apply { button?.let { accumulate("button", it) } }
            .toString()

    override fun toString(): String {
        return StringBuffer().apply {
            append("\n\t code: $code\n")
            append("\t timestamp: $timestamp\n")
            sessionId?.let { append("\t sessionId: $it\n") }
            append("\t pushId: $pushId\n")
            button?.let { append("\t button: $it\n") }
        }.toString()
    }
}
