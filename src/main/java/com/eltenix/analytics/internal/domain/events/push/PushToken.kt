/*
 * Records a push token and whether push is allowed, and renders it as a JSON string through
 * IEncodable or as tab-indented text for logs.
 */
package com.eltenix.analytics.internal.domain.events.push

import com.eltenix.analytics.internal.domain.events.IEncodable

import org.json.JSONObject

data class PushToken(
    override val code: String = "pt",
    val timestamp: Long = System.currentTimeMillis(),
    val sessionId: Long?,
    val token: String,
    val isAllowed: Boolean,
) : IEncodable {
    /**
     * Unlike the other push events, sessionId is passed to accumulate with no null check.
     */
    override val json: String
        get() = JSONObject()
            .accumulate("code", "pt")
            .accumulate("timestamp", timestamp)
            .accumulate("sessionId", sessionId)
            .accumulate("token", token)
            .accumulate("isAllowed", isAllowed)
            .toString()

    /**
     * The string template prints a null sessionId as the text null.
     */
    override fun toString(): String {
        return StringBuffer().apply {
            append("\n\t code: $code\n")
            append("\t timestamp: $timestamp\n")
            append("\t sessionId: $sessionId\n")
            append("\t token: $token\n")
            append("\t isAllowed: $isAllowed\n")
        }.toString()
    }
}
