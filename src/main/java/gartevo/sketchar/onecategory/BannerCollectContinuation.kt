/*
 * Collects banner visibility from BannerController and hands each value to ContestBannerCollector.
 */
package gartevo.sketchar.onecategory

import gartevo.sketchar.main.banner.BannerController

internal suspend fun CategoryActivity.collectBannersVisible() {
    BannerController.bannersVisible.collect(ContestBannerCollector(this))
}
