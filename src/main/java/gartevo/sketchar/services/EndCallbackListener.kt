/*
 * Lets the remote-config fetch end the same way whether its task is canceled or fails: each path
 * logs a warning and then runs the single completion callback, so the caller carries on without
 * fresh values.
 */
package gartevo.sketchar.services

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import gartevo.sketchar.base.TimberLogger

/**
 * При отмене или ошибке загрузки remote config вызывает колбэк завершения*/
class EndCallbackListener(private val callback: () -> Unit) : OnCanceledListener, OnFailureListener
{
    override fun onCanceled()
    {
        TimberLogger.logDebug("zerocheck", "0.1")
        TimberLogger.logWarning(
            "VRDebug",
            "fetchAndActivate canceled"
        )
        callback()
    }

    // The exception goes only into the log; the callback receives no error information.
    override fun onFailure(e: Exception)
    {
        TimberLogger.logDebug("zerocheck", "0.2")
        TimberLogger.logWarning(
            "VRDebug",
            "fetchAndActivate failed: $e"
        )
        callback()
    }


}
