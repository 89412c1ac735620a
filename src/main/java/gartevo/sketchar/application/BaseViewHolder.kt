/*
 * Gives RecyclerView view holders a time-based click guard and the same SafeClickListener wiring
 * as the fragment base. The guard's timestamp is shared by every holder.
 */
package gartevo.sketchar.application

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gartevo.sketchar.view.SafeClickListener

open class BaseViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Example: a click accepted at 1000 ms blocks one at 1250 ms and keeps 1000, so a click at
     * 1300 ms passes and records 1300. Rejected clicks never move the window.
     */
    protected fun isClickSafe() : Boolean {
        // elapsedRealtime is monotonic, so wall-clock changes cannot open or close the window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
            return false
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    fun View.setSafeOnClickListener(onSafeClick: View.OnClickListener) {
        val safeClickListener = SafeClickListener {
            onSafeClick.onClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener { view ->
            onSafeClick(view)
        }
        setOnClickListener(safeClickListener)
    }

    companion object {
        // Shared by all view holders, so the click debounce applies across items
        var mLastClickTime: Long = 0
    }

}
