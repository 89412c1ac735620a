/*
 * Drops clicks arriving within 500 ms of the previous accepted click and forwards the rest to the
 * callback.
 */
package gartevo.sketchar.view

import android.os.SystemClock
import android.view.View

open class DebouncedClickListener(private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    companion object {
        /**
         * Shared by all instances, so one accepted click blocks clicks on every view using this
         * listener.
         */
        private var lastTimeClicked = SystemClock.elapsedRealtime()
        private var defaultInterval = 500
    }

    final override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }

        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick.invoke(v)
    }
}
