package gartevo.sketchar.application

import androidx.viewbinding.ViewBinding

/** A view holder that keeps the binding of its item view. */
open class BindingViewHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)
