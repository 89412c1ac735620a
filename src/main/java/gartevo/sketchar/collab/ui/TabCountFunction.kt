/*
 * Function object that returns the tab list's size, read again on every invocation.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.CollabPagerTab

internal class TabCountFunction(
    private val tabs: ArrayList<CollabPagerTab>
) : () -> Int
{
    override fun invoke(): Int {
        val list = tabs
        return list.size
    }
}
