/*
 * Collects story events and turns them into navigation, activity launches or a notification
 * permission request. Close dismisses the current destination, a button click is routed by the
 * text of its link, and every other event is ignored. Links with the app scheme reopen the hub
 * activity, and web links open the in-app browser. The notification link either closes the story
 * or asks for the permission.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal class StoryActionCollector<T>(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val context: Context,
    private val viewModel: StoryViewModel,
    private val notificationsLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : FlowCollector<StoryEvent> {
    override suspend fun emit(value: StoryEvent) {
        when (value) {
            StoryEvent.Close -> onNavigationEvent(NavAction.Dismiss)
            is StoryEvent.OnButtonClick -> {
                // A null or blank link ends handling quietly, so a button without a target does
                // nothing.
                val link = value.link ?: return
                if (link.isBlank()) return

                // Links that match no branch, such as a mailto link or a plain word, are dropped
                // without effect.
                when {
                    link.startsWith("sketchar://") -> {
                        // The whole link becomes the data URI of an explicit intent for the hub
                        // activity.
                        val intent = Intent(context, HubActivityV2::class.java).apply {
                            data = Uri.parse(link)
                        }
                        context.startActivity(intent)
                    }

                    link == "enable notifications" -> {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that
                        // no request is needed, so the story just closes.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val hasPermission = ContextCompat.checkSelfPermission(
                                context,
                                android.Manifest.permission.POST_NOTIFICATIONS,
                            ) == PackageManager.PERMISSION_GRANTED
                            if (hasPermission) {
                                viewModel.onEvent(StoryEvent.Close)
                            } else {
                                notificationsLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                            }
                        } else {
                            viewModel.onEvent(StoryEvent.Close)
                        }
                    }

                    link.startsWith("www") -> {
                        // Opening the browser needs an Activity. With any other context the click
                        // is ignored.
                        val activity = context as? Activity ?: return
                        BrowserActivity.Companion.start(activity, link)
                    }

                    link.startsWith("http://") || link.startsWith("https://") -> {
                        val activity = context as? Activity ?: return
                        BrowserActivity.Companion.start(activity, link)
                    }
                }
            }

            else -> Unit
        }
    }
}
