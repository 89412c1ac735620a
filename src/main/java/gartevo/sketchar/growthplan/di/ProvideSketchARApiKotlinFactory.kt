/*
 * Two providers, one per API type, each fetching AppComponent on every get() and returning the API
 * client the module takes from it.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

public class ProvideSketchARApiKotlinFactory(
    private val module: GrowthPlanModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<SketchARApiKotlin> {
    public override fun `get`(): SketchARApiKotlin = module.provideSketchARApiKotlin(
        appComponentProvider.get())
}

/**
 * Same pattern as the class above, for the SketchARApi type; no state is kept between get() calls.
 */
public class ProvideSketchARApiFactory(
    private val module: GrowthPlanModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<SketchARApi> {
    public override fun `get`(): SketchARApi = module.provideSketchARApi(appComponentProvider.get())
}
