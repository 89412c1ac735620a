/*
 * Dagger component for the drawing screen, built on the bindings AppComponent exposes plus the
 * empty DrawModule. The builder binds the application, the saved state, the AppComponent and the
 * activity three times under distinct keys. The inject methods then fill the @Inject members of an
 * existing renderer, video helper, view model or activity.
 */
package gartevo.sketchar.draw.di

import android.app.Application
import android.os.Bundle
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.draw.DrawViewModel
import gartevo.sketchar.draw.arcore.ArCoreRenderer
import gartevo.sketchar.draw.gpu.video.DrawRecordVideoHelper

@Component(dependencies = [AppComponent::class],
    modules = [DrawModule::class])
interface DrawComponent {


    @Component.Builder
    interface DrawComponentBuilder {

        fun build(): DrawComponent

        @BindsInstance
        fun setApplication(application: Application) : DrawComponentBuilder

        @BindsInstance
        fun setHostActivity(activity: DrawBaseActivity) : DrawComponentBuilder

        /**
         * The Bundle? type allows null, which is the case when there is no saved state.
         */
        @BindsInstance
        fun setSavedInstanceState(bundle: Bundle?) : DrawComponentBuilder

        @BindsInstance
        fun setAppComponent(component: AppComponent) : DrawComponentBuilder

        @BindsInstance
        fun setDrawActivity(@Named("drawActivity") activity: DrawBaseActivity) : DrawComponentBuilder

        @BindsInstance
        fun setCurrentActivity(@Named("currentActivity") activity: DrawBaseActivity) : DrawComponentBuilder
    }


    fun injectArCore(renderer: ArCoreRenderer)

    fun injectVideo(recordHelper: DrawRecordVideoHelper)

    fun injectDrawScreen(drawViewModel: DrawViewModel)

    fun injectActivity(receiver: DrawBaseActivity)
}
