/*
 * A javax.inject scope annotation, kept at runtime, for marking scoped bindings.
 */
package gartevo.sketchar.collab.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CollabScope
