/*
 * Empty class with no members; creating it carries no state.
 */
package gartevo.sketchar.navigation.di

class DiStableHolder
