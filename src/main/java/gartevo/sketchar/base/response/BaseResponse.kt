/*
 * Serializable base for the response types, with a helper that builds a new instance of any
 * subclass by reflection.
 */
package gartevo.sketchar.base.response

import java.io.Serializable
import kotlin.reflect.KClass

open class BaseResponse: Serializable {

    /**
     * Keeps constructors whose parameters all have defaults, needs exactly one, and calls it with
     * no arguments; the receiver's state is ignored.
     */
    fun <T : BaseResponse> extendBy(classss: KClass<T>): T =
        classss.constructors.filter {
            it.parameters.all { parameter -> parameter.isOptional }
        }.singleOrNull()?.callBy(emptyMap())
            ?: throw IllegalArgumentException("Class should have a single no-arg constructor: $classss")
}
