package gartevo.sketchar.feedback

import android.view.View
import gartevo.sketchar.view.SafeClickListener

/**
 * A null listener still installs the wrapper, and clicks then do nothing.
 */
fun View.setSafeOnClickListener(listener: View.OnClickListener?) {
    val safeClickListener = SafeClickListener {
        listener?.onClick(it)
    }

    this.setOnClickListener      (safeClickListener)

}
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    this.setOnClickListener (SafeClickListener {
        onSafeClick(it)
    })

}
