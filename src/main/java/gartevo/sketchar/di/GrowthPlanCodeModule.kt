package gartevo.sketchar.di

import dagger.Module
import dagger.Provides
import gartevo.sketchar.base.GrowthPlanCodeHelper

@Module
class GrowthPlanCodeModule {
    var growthPlanCodeHelper: GrowthPlanCodeHelper? = null

    @Provides
    fun provideGrowthPlanCodeHelper(): GrowthPlanCodeHelper {
        if (this.growthPlanCodeHelper == null) {
            this.growthPlanCodeHelper = GrowthPlanCodeHelper()
        }
        // Non-null here, since it was either assigned beforehand through the public field or set
        // just above.
        return this.growthPlanCodeHelper!!
    }
}
