package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.NavAction

class SchoolEventCollector(
    private val viewModel: SchoolViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val context: Context,
    private val themeSelectionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    /**
     * Suspends for as long as eventFlow keeps emitting. Each collect call builds one
     * SchoolUiEventCollector from the navigation callback, context and launcher.
     */
    suspend fun collect() {
        viewModel.eventFlow.collect(
            SchoolUiEventCollector(
                onNavigationEvent = onNavigationEvent,
                context = context,
                themeSelectionLauncher = themeSelectionLauncher,
            ),
        )
    }
}
