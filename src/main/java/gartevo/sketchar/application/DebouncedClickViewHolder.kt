/*
 * A RecyclerView view holder base. Its companion holds a shared 300 ms click gate and an extension
 * that sets a debounced click listener wrapping a contest entry view holder.
 */
package gartevo.sketchar.application

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gartevo.sketchar.onecategory.ContestEntryAdapter
import gartevo.sketchar.view.DebouncedClickListener

open class DebouncedClickViewHolder : RecyclerView.ViewHolder {
    companion object {
        /**
         * Shared by every caller of canClick in all holders, so an accepted click on one row
         * blocks clicks on any other row for 300 ms.
         */
        private var mLastClickTime: Long = 0

        // Returns false when called again within 300 ms of the last accepted click.
        fun canClick(): Boolean {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 300L)
                return false
            mLastClickTime = SystemClock.elapsedRealtime()
            return true
        }
        /**
         * The holder is passed as a View.OnClickListener through SafeClickListenerAdapter into
         * DebouncedClickListener. canClick is not called on this path.
         */
        fun View.setOnSafeClick(onSafeClick: ContestEntryAdapter.ContestEntryViewHolder) {
            setOnClickListener(DebouncedClickListener(SafeClickListenerAdapter(onSafeClick)))
        }
    }

    constructor(itemView: View) : super(itemView)
}
