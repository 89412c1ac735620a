/*
 * Sets out how the category screen gets its dependencies: a builder takes the app component and
 * the activity, and build returns a component whose inject fills the activity's fields.
 */
package gartevo.sketchar.onecategory.di

import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.onecategory.CategoryActivity

interface CategoryActivityComponent {
    fun inject(categoryActivity: CategoryActivity)

    interface CategoryActivityComponentBuilder {
        fun setAppComponent(component: AppComponent): CategoryActivityComponentBuilder
        fun setActivity(activity: CategoryActivity): CategoryActivityComponentBuilder
        fun build(): CategoryActivityComponent
    }
}
