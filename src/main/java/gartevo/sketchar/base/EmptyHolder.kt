package gartevo.sketchar.base

/**
 * A singleton object with no members, usable as a shared marker value.
 */
object EmptyHolder
