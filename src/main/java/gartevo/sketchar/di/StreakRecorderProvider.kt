/*
 * Creates a new WebSocketApi on every call, attaches the given context before returning it, and
 * keeps a reference to the latest one.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.server.service.WebSocketApi

class StreakRecorderProvider {

    private var streakHelper: WebSocketApi? = null

    fun createStreakRecorder(context: Context): WebSocketApi {
        val writer = WebSocketApi()
        writer.attachContext(context)
        streakHelper = writer
        return writer
    }
}
