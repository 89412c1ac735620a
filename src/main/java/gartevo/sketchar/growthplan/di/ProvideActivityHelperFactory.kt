/*
 * Provider that asks the module for the screen-size pair, fetching the activity anew from its own
 * provider on every get().
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider

public class ProvideActivityHelperFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<Pair<Int, Int>> {
    public override fun `get`(): Pair<Int, Int> = module.provideActivityHelper(activityProvider.get())
}
