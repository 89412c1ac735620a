/*
 * Marks bindings that are kept as one instance per ProjectComponent.
 */
package gartevo.sketchar.projects.di

import javax.inject.Scope

@Scope
@kotlin.annotation.Retention
annotation class ProjectsScope
