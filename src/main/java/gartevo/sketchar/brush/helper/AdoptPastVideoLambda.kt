/*
 * Runs ForeignStub.adoptForeignVideo on the IO dispatcher, returning its Boolean and logging each
 * reported message as a stage-tagged warning.
 */
package gartevo.sketchar.brush.helper

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger

private suspend fun adoptPastVideo(stage: String, file: File): Boolean =
    withContext(Dispatchers.IO) {
        ForeignStub.adoptForeignVideo(file) { msg -> TimberLogger.logWarning(TAG, "  $stage: $msg") }
    }
