package gartevo.sketchar.feedback

import android.view.View
import gartevo.sketchar.view.SafeClickListener

// The View.OnClickListener overload stands in ViewSafeClickKt.kt.
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    this.setOnClickListener (SafeClickListener {
        onSafeClick(it)
    })

}
