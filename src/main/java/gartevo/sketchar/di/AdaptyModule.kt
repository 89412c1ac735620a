/*
 * Dagger module supplying a BannersAdaptyHelper, preferring one already assigned to the field.
 */
package gartevo.sketchar.di

import dagger.Module
import dagger.Provides
import gartevo.sketchar.main.banner.BannersAdaptyHelper

@Module
class AdaptyModule {
    var bannersAdaptyHelper: BannersAdaptyHelper? = null

    @Provides
    fun provideBannersAdaptyHelper(): BannersAdaptyHelper {
        // When the field is unset, a new helper is built on each call and never stored.
        return this.bannersAdaptyHelper ?: let { BannersAdaptyHelper() }
    }
}
