package gartevo.sketchar.di

/**
 * Declares no members; an instance carries no state or bindings.
 */
class BaseModule
