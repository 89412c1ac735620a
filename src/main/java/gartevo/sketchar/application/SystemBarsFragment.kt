/*
 * A fragment base that, on every resume, applies the system bar margins to the header and footer
 * views of its binding through hideSystemBars. Attach and view creation are sealed and only defer
 * to the parent.
 */
package gartevo.sketchar.application

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

open class SystemBarsFragment<VB : ViewBinding> : ViewBindingFragment<VB>() {
    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        // Because this fragment's binding is not the activity's own, hideSystemBars copies the
        // stored top and bottom margins once instead of installing an insets listener. The cast
        // throws if the host is not a BaseActivity.
        val baseActivity = (activity as BaseActivity<*>)
        TransparentSystemBarsBaseActivity.Companion.hideSystemBars(baseActivity, binding)
    }
}
