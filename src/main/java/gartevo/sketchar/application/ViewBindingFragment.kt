/*
 * A fragment base that creates its view binding by reflection in onCreateView, keeps it until
 * onDestroyView, and offers click extensions that route clicks through DebouncedClickListener. The
 * binding class comes from getBindingClass and must expose a static inflate(LayoutInflater,
 * ViewGroup, boolean). binding is usable only between those two callbacks.
 */
package gartevo.sketchar.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.view.DebouncedClickListener

open class ViewBindingFragment<VB : ViewBinding> : BaseFragment<ViewBinding>() {
    private var _binding: VB? = null
    /**
     * Throws outside the view lifecycle; requireBinding throws IllegalArgumentException there
     * instead.
     */
    val binding: VB get() = _binding ?: throw RuntimeException("Should only use binding after onCreateView and before onDestroyView")
    fun requireBinding(): VB = requireNotNull(_binding)
    fun View.setOnSafeClickListener(onSafeClick: View.OnClickListener) {
        setOnClickListener(DebouncedClickListener(ClickListenerFunction1Adapter(onSafeClick)))
    }
    fun View.setOnSafeClick(onSafeClick: (View) -> Unit) {
        setOnClickListener(DebouncedClickListener(SafeClickFunction1Adapter(onSafeClick)))
    }
    // Inflates the binding class resolved for this fragment through its static inflate method.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vbClass = getBindingClass(this)
        // Any failure is rethrown as a RuntimeException with the cause kept, whether it is a
        // missing method, a wrong signature or an exception from inflate itself.
        _binding = try {
            val inflateMethod = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // false keeps the root detached from the container; the fragment manager attaches it.
            inflateMethod.invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            throw RuntimeException("The ViewBinding inflate function has been changed.", e)
        }
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view is destroyed; binding throws
        // from here until the next onCreateView.
        _binding = null
    }
    // Saves no state.
    final override fun onSaveInstanceState(outState: Bundle) {
    }
}
