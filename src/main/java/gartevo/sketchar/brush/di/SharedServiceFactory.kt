/*
 * Exposes the application component's shared service to the brush graph, typed only as Any; each
 * get() delegates to sharedService().
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider

import gartevo.sketchar.di.AppComponent

public class SharedServiceFactory(
    private val module: BrushModule,
    private val appComponentProvider: Provider<AppComponent>
) : Provider<Any> {
  public override fun `get`(): Any {
    val instance = appComponentProvider.get()
    return instance.sharedService()
  }
}
