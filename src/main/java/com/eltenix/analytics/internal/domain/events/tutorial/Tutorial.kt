/*
 * Describes one tutorial event as level, session id, step and an optional list of in-progress
 * names, and serializes it to a JSON string through the IEncodable json property. Equality and
 * hashing use only the four constructor fields, so code and timestamp never affect them.
 */
package com.eltenix.analytics.internal.domain.events.tutorial

import com.eltenix.analytics.internal.domain.events.IEncodable

import org.json.JSONArray
import org.json.JSONObject

data class Tutorial internal constructor(
    val level: Int,
    val sessionId: Long,
    val step: Int,
    val inProgress: List<String>?,
) : IEncodable {

    override val code: String = ""

    /**
     * Read once at construction, so the JSON reports when the event was created, not when it was
     * serialized.
     */
    val timestamp: Long = System.currentTimeMillis()

    override val json: String get() {
        val result = JSONObject()
        result.accumulate("code", code)
        result.accumulate("timestamp", timestamp)
        result.accumulate("level", level)
        result.accumulate("sessionId", sessionId)
        result.accumulate("step", step)
        // The key is left out for a null or empty list rather than written as an empty array.
        if (!inProgress.isNullOrEmpty()) {
            result.accumulate("inProgress", JSONArray().apply {
                inProgress.forEach {
                    put(it)
                }
            })
        }
        return result.toString()
    }

    /**
     * Two events with equal fields but different timestamps compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tutorial) return false

        if (level != other.level) return false
        if (sessionId != other.sessionId) return false
        if (step != other.step) return false
        if (inProgress != other.inProgress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + step
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuffer().apply {
            append("\n\t code: $code\n")
            append("\t timestamp: $timestamp\n")
            append("\t level: $level\n")
            append("\t sessionId: $sessionId\n")
            append("\t step: $step\n")
            if (!inProgress.isNullOrEmpty()) {
                append("\t inProgress: $inProgress\n")
            }
        }.toString()
    }
}
