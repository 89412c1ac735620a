/*
 * Supplies the file manager: each get call passes the provided app component to
 * BrushModule.provideFileManager.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent

class FileManagerFactory(
    private val module: BrushModule,
    private val appComponentProvider: Provider<AppComponent>
): Provider<Any> {
    override fun get() = module.provideFileManager(appComponentProvider.get())
}
