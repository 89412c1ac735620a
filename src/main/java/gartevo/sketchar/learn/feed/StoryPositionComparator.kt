/*
 * Sorts story pages into ascending order of their position.
 */
package gartevo.sketchar.learn.feed

import gartevo.sketchar.base.table.room.entity.StoryPage
import java.util.Comparator

/** Page order by `position`. */
internal class StoryPositionComparator : Comparator<StoryPage> {
    /**
     * compareValues ranks a null position before any non-null one.
     */
    override fun compare(o1: StoryPage, o2: StoryPage): Int = compareValues(o1.position, o2.position)
}
