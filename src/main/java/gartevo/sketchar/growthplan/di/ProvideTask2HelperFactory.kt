/*
 * Provider that builds a new ScreenSizeValues on each get() from the screen size of the activity
 * returned at that moment.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.growthplan.step2.task2.helpers.ScreenSizeValues

public class ProvideTask2HelperFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<ScreenSizeValues> {
    public override fun `get`(): ScreenSizeValues = module.provideTask2Helper(
        activityProvider.get())
}
