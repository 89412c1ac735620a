/*
 * Builds an on-screen drawing start for one lesson and loads its start bitmap, with lesson steps
 * fetched through PreloadLessonFetch. It then calls the optional listener.
 */
package gartevo.sketchar

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.server.service.SketchARApiKotlin

class PreloadLessonBlock(
    val context: Context,
    val lessonId: Long,
    val onLoadedListener: (() -> Unit)?,
    val rep: SketchARApiKotlin
){
    suspend operator fun invoke(scope: CoroutineScope) {
        DrawingStartBuilder(context).apply {
            setOnScreen(true)
            setLessonId(lessonId)
            loadStartBitmap(context, PreloadLessonFetch(rep)::invoke)
        }

        // Runs after loadStartBitmap has returned.
        onLoadedListener?.invoke()
    }
}
