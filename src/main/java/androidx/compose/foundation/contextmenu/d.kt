/*
 * Packs seven unrelated one-argument callbacks into one Function1 class: the mode picks the
 * branch, and first and second carry whatever that branch captured. invoke casts b and c_3 to the
 * branch's types on every call, so the constructor arguments must match the mode. The branches
 * update a stored state value, insert text through an edit processor or by rebuilding the string,
 * record match positions, forward to i1, push onto stacks, record a shutdown error under a lock,
 * and remove a posted runnable.
 */
package androidx.compose.foundation.contextmenu

import androidx.collection.V
import androidx.compose.material.i1
import androidx.compose.runtime.N1
import androidx.compose.runtime.Q
import androidx.compose.runtime.j1
import androidx.compose.ui.text.e0
import androidx.compose.ui.text.input.P
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.J
import kotlin.text.MatchResult
import kotlin.text.StringsKt
import java.util.concurrent.CancellationException

class d(first: Any?, second: Any?, mode: Int) : Function1<Any?, Any?> {

    @JvmField
    val a: Int = mode

    @JvmField
    val b: Any? = first

    @JvmField
    val c_3: Any? = second

    override fun invoke(p1: Any?): Any? =
        when (a) {
            0 -> {
                val onContextMenuOpenPositionChanged = b as Function0<*>
                val offsetHolder = c_3 as r
                val newOffset = p1 as androidx.compose.ui.geometry.d
                onContextMenuOpenPositionChanged()
                // The callback runs first; the new state is then built from the offset's a
                // component and stored through the holder's a state object.
                val newState = r.a_2.b_2(newOffset.a, null)
                (offsetHolder.a as N1<Any?>).setValue(newState)
                Unit
            }

            1 -> {
                val focusRequester = b as androidx.compose.foundation.text.input.internal.m
                val value = p1 as androidx.compose.ui.text.b_2
                // The branch acts only when f is false and g is true, and then returns true;
                // otherwise it returns false and changes nothing.
                if (!focusRequester.f && focusRequester.g) {
                    val imeAction = focusRequester.e.e
                    if (imeAction != null) {
                        // Two commands are applied together in one processor.a call: a p() and a
                        // b_2 built from value and 1.
                        val commands = CollectionsKt.U(
                            androidx.compose.ui.text.input.p(),
                            androidx.compose.ui.text.input.b_2(value, 1)
                        )
                        val editProcessor = focusRequester.e
                        val processor = editProcessor.d
                        val onValueChange = editProcessor.v
                        val newValue = processor.a(commands)
                        // only the active session forwards the new state
                        if (imeAction.a.b.get() == imeAction) {
                            imeAction.b.d(null, newValue)
                        }
                        onValueChange.invoke(newValue)
                    } else {
                        // Without imeAction the string is rebuilt directly: the selection is a
                        // packed long with the start in the high 32 bits and the end in the low 32
                        // bits, and both halves go to StringsKt.L together with value.
                        val initial = focusRequester.d
                        val oldString = initial.a.b
                        val selection = initial.b
                        val newString = StringsKt.L(
                            oldString,
                            (selection shr 32).toInt(),
                            (selection and 0xffffffffL).toInt(),
                            value
                        ).toString()
                        // The cursor is collapsed after the inserted text: with a selection
                        // starting at 3 and a value whose b has length 2, both arguments to e0.a
                        // become 5.
                        val start = (focusRequester.d.b shr 32).toInt()
                        val end = value.b.length + start
                        val newTextFieldValue = P(
                            newString,
                            e0.a(end, end),
                            null,
                            4, null
                        )
                        focusRequester.e.v.invoke(newTextFieldValue)
                    }
                    true
                } else {
                    false
                }
            }

            2 -> {
                val spanStyleRange = b as J
                val spanStyleRange2 = c_3 as J
                val mr = p1 as MatchResult
                // -1 marks an unset first holder, so only the first match's c().a is kept, while
                // the second holder is overwritten on every match.
                if (spanStyleRange.a == -1) {
                    spanStyleRange.a = mr.c().a
                }
                // Example: matches with c() of (3, 5) and then (9, 12) leave the holders at 3 and
                // 13. Each call returns an empty string.
                spanStyleRange2.a = mr.c().b + 1
                ""
            }

            3 -> {
                val key = b as androidx.compose.animation.core.o
                val contentKey3 = c_3 as Function1<*, *>
                i1(p1, key, contentKey3)
            }

            4 -> {
                val stack = b as Q
                val parentStateStack = c_3 as V?
                j1.z_2
                // p1 goes onto stack first, and onto parentStateStack only when one was given.
                stack.t(p1)
                if (parentStateStack != null) {
                    parentStateStack.d(p1)
                }
                Unit
            }

            5 -> {
                val owner = b as j1
                val resultHolder = c_3 as Throwable?
                val throwable = p1 as Throwable?
                synchronized(owner.c) {
                    // The stored error is resultHolder whenever it is non-null, even when
                    // throwable is null or a CancellationException; a non-cancellation throwable
                    // is only passed with it to kotlin.c.a. When resultHolder is null, the stored
                    // error is null whatever throwable is.
                    var error: Throwable? = null
                    if (resultHolder != null) {
                        if (throwable != null) {
                            if (throwable !is CancellationException) {
                                error = throwable
                            }
                            if (error != null) {
                                kotlin.c.a(resultHolder, error)
                            }
                        }
                        error = resultHolder
                    }
                    owner.e = error
                    owner.u.setValue(
                        j1.d.ShutDown
                    )
                }
                Unit
            }

            else -> {
                // The throwable is ignored; the branch only removes the runnable from handler.b
                // through removeCallbacks.
                val handler = b as kotlinx.coroutines.android.e
                val runnable = c_3 as kotlinx.coroutines.android.d
                p1 as Throwable?
                handler.b.removeCallbacks(runnable)
                Unit
            }
        }
}
