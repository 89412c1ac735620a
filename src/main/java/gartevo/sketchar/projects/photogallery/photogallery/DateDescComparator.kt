/*
 * Sorts sync items by position, newest first, by swapping the arguments passed to compareValues.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import gartevo.sketchar.base.FeedItem

class DateDescComparator : Comparator<FeedItem.SyncItem> {
    override fun compare(o1: FeedItem.SyncItem, o2: FeedItem.SyncItem): Int {
        return compareValues(o2.position, o1.position)
    }
}
