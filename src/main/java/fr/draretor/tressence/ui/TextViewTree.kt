/*
 * Shows formatted log lines in a TextView, either appending them to its text or replacing it. Each
 * log call that skipLog lets through is posted to a main-looper Handler, so the view is only
 * touched on the main thread. The view is held weakly and may be changed through setTextView, and
 * a line whose post runs while no view is held is dropped.
 */
package fr.draretor.tressence.ui

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import fr.draretor.tressence.base.FormatterPriorityTree
import fr.draretor.tressence.common.filters.Filter
import fr.draretor.tressence.common.filters.NoFilter
import fr.draretor.tressence.common.formatter.Formatter
import fr.draretor.tressence.common.formatter.NoTagFormatter
import java.lang.ref.WeakReference

class TextViewTree @JvmOverloads constructor(
    priority: Int,
    filter: Filter = NoFilter.INSTANCE,
    formatter: Formatter = NoTagFormatter.INSTANCE,
    private val append: Boolean = true
) : FormatterPriorityTree(priority, filter, formatter) {

    private var textViewWeakReference = WeakReference<TextView>(null)

    private val handler = MainThreadHandler()

    /**
     * Passing null detaches the view.
     */
    fun setTextView(tv: TextView?) {
        textViewWeakReference = WeakReference(tv)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (skipLog(priority, tag, message, t)) return
        handler.post(object : Runnable {
            override fun run() {
                if (append) {
                    val view = textViewWeakReference.get()
                    if (view != null) {
                        // Null text counts as empty, and the formatted line is joined to the
                        // current text without a separator added here.
                        val sw = (textViewWeakReference.get()?.text?.toString() ?: "") + format(priority, tag, message)
                        view.text = sw
                    }
                } else {
                    if (textViewWeakReference.get() != null) {
                        textViewWeakReference.get()?.text = format(priority, tag, message)
                    }
                }
            }
        })
    }

    private class MainThreadHandler : Handler(Looper.getMainLooper())
}
