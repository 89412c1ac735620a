/*
 * Obtains the lesson view model. Each get call fetches a factory and the activity, then calls
 * BrushModule.provideLessonViewModel, which returns any model already stored for that activity.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.brush.BrushViewModelFactory2

class LessonViewModelProvider(
    private val module: BrushModule,
    private val lessonViewModelFactoryProvider: Provider<BrushViewModelFactory2>,
    private val activityProvider: Provider<ComponentActivity>
):Provider<Any>{
    override fun get() = module.provideLessonViewModel(
        lessonViewModelFactoryProvider.get(),
        activityProvider.get()
    )
}
