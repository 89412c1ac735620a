package gartevo.sketchar.view

import android.view.View

/** A click listener that drops clicks coming too soon after the last one (see [DebouncedClickListener]). */
class SafeClickListener(onSafeClick: (View) -> Unit) : DebouncedClickListener(onSafeClick)
