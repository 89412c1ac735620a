/*
 * Dagger scope annotation, kept at runtime, for bindings cached once per scoped component.
 */
package gartevo.sketchar.brush.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BrushScope
