/*
 * Dagger module that lazily creates one SketchARApi and one SketchARApiKotlin, each from the
 * injected Context. Each provider keeps its object in its own field the first time it is called.
 * The two clients are built independently, and later calls reuse whichever already exists.
 */
package gartevo.sketchar.di

import android.content.Context

import dagger.Module
import dagger.Provides

import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class SketchARapiModule {

    var sketchARApi: SketchARApi? = null
    var sketchARApiKotlin: SketchARApiKotlin? = null

    @Provides
    fun provideSketchARapi(context: Context
    ): SketchARApi {

        if (sketchARApi == null) {
            sketchARApi = SketchARApi(context)
        }

        return sketchARApi as SketchARApi
    }


    @Provides
    fun provideSketchARapiKotlin(context: Context
    ): SketchARApiKotlin {

        if (sketchARApiKotlin == null) {
            sketchARApiKotlin = SketchARApiKotlin(context)
        }

        return sketchARApiKotlin as SketchARApiKotlin
    }
}
