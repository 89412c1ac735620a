package gartevo.sketchar.learn.di

/** Dagger module of [SchoolComponent]. */
@Suppress("ktlint", "detekt")
class SchoolVmModule
