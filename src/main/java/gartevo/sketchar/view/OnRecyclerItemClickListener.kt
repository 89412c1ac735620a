package gartevo.sketchar.view

/** A tap on a list item, by its position. */
fun interface OnRecyclerItemClickListener {
    fun onClick(position: Int)
}
