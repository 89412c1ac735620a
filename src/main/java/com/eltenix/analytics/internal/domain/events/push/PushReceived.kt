/*
 * Records that a push notification arrived, and renders it as a JSON string through IEncodable or
 * as tab-indented text for logs.
 */
package com.eltenix.analytics.internal.domain.events.push

import com.eltenix.analytics.internal.domain.events.IEncodable

import org.json.JSONObject

/**
 * The timestamp defaults to the wall-clock milliseconds when the instance is built, not when json
 * is read.
 */
data class PushReceived(
    override val code: String = "pr",
    val timestamp: Long = System.currentTimeMillis(),
    val sessionId: Long?,
    val pushId: Int,
) : IEncodable {

    override val json: String
        get() = JSONObject()
            .accumulate("code", code)
            .accumulate("timestamp", timestamp)
            .apply { sessionId?.let { accumulate("sessionId", it) } }
            .accumulate("pushId", pushId)
            .toString()

    /**
     * The sessionId line appears only when it is non-null, matching the JSON.
     */
    override fun toString(): String {
        return StringBuffer().apply {
            append("\n\t code: $code\n")
            append("\t timestamp: $timestamp\n")
            sessionId?.let { append("\t sessionId: $it\n") }
            append("\t pushId: $pushId\n")
        }.toString()
    }
}
