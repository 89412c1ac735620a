package gartevo.sketchar.application

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The generated ViewBinding class that [owner]'s class (or the nearest superclass that names one)
 * passes as a type argument to its generic base, or null when none names a concrete binding class.
 */
fun findBindingClass(owner: Any): Class<*>? {
    var type: Class<*>? = owner.javaClass
    while (type != null && type != Any::class.java) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            generic.actualTypeArguments.firstOrNull {
                it is Class<*> && !it.isInterface && ViewBinding::class.java.isAssignableFrom(it)
            }?.let { return it as Class<*> }
        }
        type = type.superclass
    }
    return null
}

fun getBindingClass(owner: Any): Class<*> =
    findBindingClass(owner) ?: throw IllegalStateException("${owner.javaClass.name} names no ViewBinding class")

/** Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean). */
fun inflateBinding(bindingClass: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
    try {
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as ViewBinding
    } catch (e: ReflectiveOperationException) {
        throw RuntimeException("The ViewBinding inflate function has been changed.", e)
    }
