package gartevo.sketchar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gartevo.sketchar.application.getBindingClass
import gartevo.sketchar.application.inflateBinding

/** A bottom sheet whose view is the ViewBinding named by the subclass's type argument (as ViewBindingFragment). */
open class BindingBottomSheetDialog<VB : ViewBinding> : BottomSheetDialogFragment() {
    private var _binding: VB? = null

    /** Throws outside the span from onCreateView to onDestroyView. */
    val binding: VB get() = _binding ?: throw RuntimeException("Should only use binding after onCreateView and before onDestroyView")

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(getBindingClass(this), inflater, container) as VB
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
