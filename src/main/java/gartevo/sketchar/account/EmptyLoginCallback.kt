package gartevo.sketchar.account

import com.belrorix.loginkit.c
import com.belrorix.loginkit.exceptions.b_2

/**
 * Both callbacks ignore their input, so login results and errors are dropped.
 */
class EmptyLoginCallback : c {
    override fun a(value: String) {}
    override fun b(exception: b_2) {}
}
