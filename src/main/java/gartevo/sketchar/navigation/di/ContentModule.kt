/*
 * Empty singleton object with no members, bindings or state.
 */
package gartevo.sketchar.navigation.di

object ContentModule
