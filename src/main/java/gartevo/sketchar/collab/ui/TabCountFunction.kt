package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabTab2

internal class TabCountFunction(
    private val tabs: ArrayList<CollabTab2>
) : () -> Int
{
    // Reads the size on every call, so adds or removes on the same list are reflected.
    override fun invoke(): Int {
        val list = tabs
        return list.size
    }
}
