package gartevo.sketchar.collab.di

import dagger.Module

/**
 * Declares no bindings, yet the component still creates one instance on every build.
 */
@Module
class CollabsModule
