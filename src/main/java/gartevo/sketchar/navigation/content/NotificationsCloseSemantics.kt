package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Tags the notifications close button so UI tests can find it.
 */
internal val NotificationsCloseSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "notifications_close"
}
