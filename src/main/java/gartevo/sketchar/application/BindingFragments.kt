package gartevo.sketchar.application

import androidx.viewbinding.ViewBinding

/** The names other screens use for the binding fragments of this package. */
typealias BaseBindingFragment<VB> = ViewBindingFragment<VB>
typealias TransparentSystemBarsBaseFragmentKT<VB> = SystemBarsFragment<VB>
