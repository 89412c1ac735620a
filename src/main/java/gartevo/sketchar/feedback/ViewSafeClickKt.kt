/*
 * Extension functions that set a view's click listener to a DebouncedClickListener. The given
 * listener or lambda is first turned into a common (View) -> Unit by one of the two adapter
 * classes.
 */
package gartevo.sketchar.feedback

import android.view.View
import gartevo.sketchar.view.DebouncedClickListener

/**
 * A null listener is accepted: clicks still reach the wrapper but go nowhere.
 */
fun View.setSafeOnClickListener(listener: View.OnClickListener?) {
    setOnClickListener(
        DebouncedClickListener(
            SafeClickListenerAdapter(listener),
        ),
    )
}

fun View.setSafeOnClickFunction(onSafeClick: (View) -> Unit) {
    setOnClickListener(
        DebouncedClickListener(
            SafeClickFunction(onSafeClick),
        ),
    )
}
