/*
 * Dagger scope limiting a binding to one instance per GrowthPlanComponent.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class GrowthPlanScope
