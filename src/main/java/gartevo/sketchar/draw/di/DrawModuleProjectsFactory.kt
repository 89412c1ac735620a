/*
 * Each get() call fetches the AppComponent from its provider and returns its projects(), typed
 * only as Any?.
 */
package gartevo.sketchar.draw.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent

class DrawModuleProjectsFactory(
    private val module: DrawModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<Any?> {
    override fun get(): Any? {
        return appComponentProvider.get().projects()
    }
}
