package gartevo.sketchar.view.asyncrecycleview

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

/**
 * A list cell of a fixed size whose layout is inflated off the main thread: [inflate] starts it,
 * [createDataBindingView] binds the inflated view, and [bindWhenInflated] runs a block at once if the
 * layout is there, else as soon as it is.
 */
abstract class AsyncCell(context: Context, width: Int, height: Int) : FrameLayout(context) {
    private var inflated = false
    private val pending = ArrayList<(AsyncCell) -> Unit>()
    private var lastClick = 0L

    init {
        layoutParams = LayoutParams(width, height)
    }

    abstract fun gelLayoutId(): Int

    abstract fun createDataBindingView(view: View): View

    fun inflate() {
        AsyncLayoutInflater(context).inflate(gelLayoutId(), this) { view, _, _ ->
            addView(createDataBindingView(view))
            inflated = true
            pending.forEach { it(this) }
            pending.clear()
        }
    }

    fun bindWhenInflated(block: (AsyncCell) -> Unit) {
        if (inflated) block(this) else pending.add(block)
    }

    /** False for a click within 500 ms of the last accepted one. */
    fun isClickSafe(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 500) return false
        lastClick = now
        return true
    }
}
