package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.base.ScreenSize

public class ProvideActivityHelperFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<ScreenSize> {
    /**
     * Every get() measures the screen again from the activity resolved at that call.
     */
    public override fun `get`(): ScreenSize = module.provideActivityHelper(activityProvider.get())
}
