/*
 * Gives composables a remembered formatter that labels timestamped feed items with a
 * ProjectMarkCache mark. It returns null outside debug builds and in previews, so callers must
 * handle no formatter.
 */
package gartevo.sketchar.choose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem

@Composable
internal fun rememberMarkFormatter(): ((FeedItem.TimestampedItem) -> String)? {
    val context = LocalContext.current
    val isInPreview = LocalInspectionMode.current
    // The cache is rebuilt only when the context or the preview mode changes.
    val marks = remember(context, isInPreview) {
        if (!BaseApplication.DEBUG || isInPreview) null
        else ProjectMarkCache(context)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Clears the cached marks on every ON_RESUME, so labels are recomputed on return. The observer
    // is removed when the owner or cache changes, or when the composable leaves.
    DisposableEffect(lifecycleOwner, marks) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) marks?.clearMarks()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Keyed on marks, so the lambda keeps the same identity across recompositions while the cache
    // is unchanged.
    return remember(marks) {
        if (marks != null) ({ project: FeedItem.TimestampedItem -> marks.markFor(project.id) }) else null
    }
}
