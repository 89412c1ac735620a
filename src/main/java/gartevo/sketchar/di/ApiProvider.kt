/*
 * Lazily builds one SketchARApi and one SketchARApiKotlin per provider instance and returns the
 * same object on each later call, so the context argument matters only on the first call for each
 * client.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class ApiProvider {

    private var sketchARApi: SketchARApi? = null

    private var sketchARApiKotlin: SketchARApiKotlin? = null

    fun getSketchARApi(context: Context): SketchARApi {
        if (sketchARApi == null) {
            sketchARApi = SketchARApi(context)
        }
        return sketchARApi!!
    }

    fun getSketchARApiKotlin(context: Context): SketchARApiKotlin {
        if (sketchARApiKotlin == null) {
            sketchARApiKotlin = SketchARApiKotlin(context)
        }
        return sketchARApiKotlin!!
    }
}
