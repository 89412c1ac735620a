package gartevo.sketchar.purchase

import android.view.View

/** True while the view is VISIBLE; false makes it INVISIBLE, so it keeps its place in the layout. */
internal var View.visibleORinvisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }
