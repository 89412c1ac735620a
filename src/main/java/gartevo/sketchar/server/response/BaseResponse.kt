/*
 * Common Serializable base for server response types.
 */
package gartevo.sketchar.server.response

import java.io.Serializable
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

open class BaseResponse : Serializable {

    /**
     * Ignores this object's data and builds a new T through its no-arg constructor; createInstance
     * throws if T lacks one.
     */
    open fun <T : BaseResponse> extendBy(classss: KClass<T>): T {
        return classss.createInstance()
    }

}
