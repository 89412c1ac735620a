/*
 * Empty singleton object with no members; it carries no bindings.
 */
package gartevo.sketchar.navigation.di

object ProvidersModule
