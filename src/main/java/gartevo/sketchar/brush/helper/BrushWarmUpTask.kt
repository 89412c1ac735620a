/*
 * Runs on whatever thread executes it: kind 0 builds a BrushesHelper from the AssetManager and
 * files directory, initializes it, then preloads brushes; any other kind passes argument, which
 * may be null, to deleteStepFiles.
 */
package gartevo.sketchar.brush.helper

import android.content.res.AssetManager
import java.io.File
import kotlinx.coroutines.runBlocking
import gartevo.sketchar.base.TimberLogger

// kind 0: прогрев кистей; иначе удаление файлов шага отмены.
class BrushWarmUpTask(
    private val subject: Any?,
    private val argument: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // These casts sit outside the try, so a wrong subject or argument type throws out
                // of run.
                val assets = subject as AssetManager
                val filesDir = argument as File
                try {
                    BrushesHelper(
                        assets,
                        filesDir,
                        false
                    ).let { helper ->
                        helper.initialize()
                        // runBlocking holds this thread until preload finishes.
                        runBlocking {
                            WarmUpAction(helper).run()
                        }
                    }
                } catch (error: Exception) {
                    // Errors are only logged, and run returns normally.
                    TimberLogger.logWarning(
                        "RtInitDebug",
                        "прогрев кистей не удался: $error"
                    )
                }
            }

            else -> (subject as DrawUndoHelper).deleteStepFiles(argument as Int?)
        }
    }
}
