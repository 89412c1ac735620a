/*
 * Receives the result of an asynchronous FFmpeg run and reports it. The wait dialog is hidden in
 * every case. On success the output file held in fW goes to the listener; cancellation or any
 * other return code shows an error alert when the context is a BaseActivity. The Ref wrapper lets
 * the caller create the output File and share it with this callback.
 */
package gartevo.sketchar.contests.videowatermark

import android.content.Context
import android.util.Log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.ExecuteCallback
import java.io.File
import kotlin.jvm.internal.Ref
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.view.L

class WatermarkExecuteCallback(private val context: Context,
                               private val listener: (File) -> Unit,
                               private val fW: Ref.ObjectRef<File>) : ExecuteCallback {
    override fun apply(executionId: Long, rc: Int) {
        if (context is BaseActivity<*>)
            context.hideWait()
        // Only RETURN_CODE_SUCCESS reaches the listener. Failures log the return code and FFmpeg's
        // last command output at INFO level.
        if (rc == RETURN_CODE_SUCCESS) {
            listener.invoke(fW.element)
            L.i(Config.TAG, "Command execution completed successfully.")
        } else if (rc == RETURN_CODE_CANCEL) {
            L.i(Config.TAG, "Command execution cancelled by user.")
            if (context is BaseActivity<*>)
                context.alertError(R.string.error)
        } else {
            L.i(
                Config.TAG,
                String.format(
                    "Command execution failed with rc=%d and the output below.",
                    rc
                )
            )
            Config.printLastCommandOutput(Log.INFO)
            if (context is BaseActivity<*>)
                context.alertError(R.string.error)
        }
    }
}
