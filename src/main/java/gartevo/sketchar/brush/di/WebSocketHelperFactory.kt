/*
 * Opens the RoomConnection for shared drawing. It combines the brushes helper, the room id carried
 * on the activity's intent, the WebSocket API taken from the application component, and the
 * activity's cache directory.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity

import java.io.File

import javax.inject.Provider

import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.server.service.WebSocketApi

public class WebSocketHelperFactory(
    private val module: BrushModule,
    private val brushesHelperProvider: Provider<BrushesHelper>,
    private val activityProvider: Provider<ComponentActivity>,
    private val appComponentProvider: Provider<AppComponent>
) : Provider<RoomConnection> {
  public override fun `get`(): RoomConnection {
    val args0 = brushesHelperProvider.get()
    val args1 = activityProvider.get()
    val args2 = appComponentProvider.get()
    // getStringExtra returns null when the intent has no such extra, so roomId may be null and is
    // passed on unchanged.
    val roomId = args1.intent.getStringExtra("extra_multiplayer_room_id")
    val webSocketApi: WebSocketApi = args2.getWebSocketApi()
    val cacheDir: File = args1.cacheDir
    return RoomConnection(args0, roomId, webSocketApi, cacheDir)
  }
}
