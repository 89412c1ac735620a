/*
 * Callback that shares an invite to the current room. It reads the room id from the view model's
 * websocket helper, logs an analytics event, puts a room link into a localized message and opens
 * the system share sheet.
 */
package gartevo.sketchar.brush.compose

import android.content.Context
import android.content.Intent
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel

internal class ShareInviteLink(
    private val viewModel: BrushViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val roomId = viewModel.webSocketHelper.currentRoomId.value
        // When the room id is empty, nothing is logged or shared.
        if (roomId.isNotEmpty()) {
            viewModel.analyticsHelper.trackParamEvent("mp_invite_shared", "room_id", roomId)
            val shareLink = "https://rooms.example/room/$roomId"
            val text = context.getString(R.string.multiplayer_invite_share_message)
                .replace("[link]", shareLink)
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // A null title leaves the chooser with its default heading.
            val sendIntentChooser = Intent.createChooser(sendIntent, null)
            context.startActivity(sendIntentChooser)
        }
    }
}
