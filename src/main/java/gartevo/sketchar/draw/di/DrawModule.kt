/*
 * Dagger module with no provider methods, so it adds no bindings.
 */
package gartevo.sketchar.draw.di

import dagger.Module

@Module
class DrawModule {


}
