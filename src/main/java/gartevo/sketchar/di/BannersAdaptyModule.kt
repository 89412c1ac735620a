/*
 * Returns the cached BannersAdaptyHelper when its field is set; otherwise builds a new helper on
 * each call.
 */
package gartevo.sketchar.di

import gartevo.sketchar.main.banner.BannersAdaptyHelper

class BannersAdaptyModule() {

    private var bannersAdaptyHelper: BannersAdaptyHelper? = null

    fun getBannersAdaptyHelper() : BannersAdaptyHelper {
        return if(bannersAdaptyHelper == null) {
            BannersAdaptyHelper()
        } else {
            bannersAdaptyHelper!!
        }
    }
}
