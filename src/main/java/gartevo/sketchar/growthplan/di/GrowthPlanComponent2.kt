/*
 * Declares the growth-plan component contract. A Builder collects the app component, a host
 * activity, a fragment and an activity, and build() returns the component. Each inject method then
 * takes a live fragment and fills its dependencies; eight growth-plan fragments are covered. The
 * values given to the builder are all that build() has to work with.
 */
package gartevo.sketchar.growthplan.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.growthplan.ARBRSelectFragment
import gartevo.sketchar.growthplan.CongratsFragment
import gartevo.sketchar.growthplan.LoadingFragment
import gartevo.sketchar.growthplan.exam.LoadingExamFragment
import gartevo.sketchar.growthplan.layersgame.LayersGameFragment
import gartevo.sketchar.growthplan.step2.task1.Step2Task1Fragment
import gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment
import gartevo.sketchar.growthplan.step2.task3.Step2Task3Fragment

internal interface GrowthPlanComponent2 {
    /**
     * Every setter returns the same Builder type, so calls chain and end with build().
     */
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder

        fun hostActivity(hostActivity: FragmentActivity): Builder

        fun fragment(fragment: Fragment): Builder

        fun activity(activity: FragmentActivity): Builder

        fun build(): GrowthPlanComponent2
    }

    fun injectLoadingExamFragment(fragment: LoadingExamFragment)

    fun injectStep2Task3Fragment(fragment: Step2Task3Fragment)

    fun injectLayersGameFragment(fragment: LayersGameFragment)

    fun injectLoadingFragment(fragment: LoadingFragment)

    fun injectARBRSelectFragment(fragment: ARBRSelectFragment)

    fun injectStep2Task1Fragment(fragment: Step2Task1Fragment)

    fun injectCongratsFragment(fragment: CongratsFragment)

    fun injectStep2Task2Fragment(fragment: Step2Task2Fragment)
}
