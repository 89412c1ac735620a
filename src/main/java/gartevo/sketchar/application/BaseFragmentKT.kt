/*
 * Adds a view binding to a fragment for the span between onCreateView and onDestroyView, and gives
 * subclasses click wiring through SafeClickListener. The binding is created in onCreateView and
 * cleared in onDestroyView, so binding and requireBinding both throw outside that window.
 */
package gartevo.sketchar.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.view.SafeClickListener

open class BaseFragmentKT<VB : ViewBinding> : BaseFragment<ViewBinding>() {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private var _binding: VB? = null

    /**
     * Throws a RuntimeException when read outside the view lifecycle.
     */
    val binding
        get() = _binding
            ?: throw RuntimeException("Should only use binding after onCreateView and before onDestroyView")

    /**
     * True only while the fragment is added, attached, not being removed and still has a view.
     */
    protected open fun isSafe(): Boolean = (!isRemoving && activity != null && !isDetached && isAdded && view != null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast is unchecked, so a binding of the wrong type fails later at first use, not
        // here.
        @Suppress("UNCHECKED_CAST")
        _binding = inflateBinding(getBindingClass(this), inflater, container) as VB
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held by the
        // fragment.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Throws IllegalArgumentException instead of the RuntimeException from binding.
     */
    fun requireBinding(): VB {
        return requireNotNull(_binding)
    }

    fun View.setSafeOnClickListener(onSafeClick: View.OnClickListener) {
        val safeClickListener = SafeClickListener {
            onSafeClick.onClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    /**
     * Lambda form of the overload above.
     */
    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener { view ->
            onSafeClick(view)
        }
        setOnClickListener(safeClickListener)
    }

}
