/*
 * Suspends collecting BannersHelper.bannersVisible, handing each emitted flag to a
 * BannersVisibleCollector built for this contest item.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.database.table.items.ContestDbItem
import gartevo.sketchar.main.banner.BannersHelper

internal suspend fun bannersVisibleCoroutine(
    item: ContestDbItem, activity: ContestActivity
) {
    BannersHelper.bannersVisible.collect(BannersVisibleCollector(item, activity))
}
