/*
 * Common Serializable base for server response types.
 */
package gartevo.sketchar.server.response

import java.io.Serializable
import kotlin.reflect.KClass

open class BaseResponse : Serializable {

    /**
     * Ignores this object's data and builds a new T through its no-arg constructor; throws if T
     * lacks one.
     */
    open fun <T : BaseResponse> extendBy(classss: KClass<T>): T {
        return classss.java.getDeclaredConstructor().newInstance()
    }

}
