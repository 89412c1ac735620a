/*
 * Packs four composable restart lambdas into one Function2 class: each constructor fills the
 * shared slots and sets a to a fixed mode, and invoke switches on a to cast the slots back and
 * call the matching function. Modes 0, 2 and 3 call g.b, material3.s0.b and Y1.c again with the
 * stored arguments and with the stored flags c, lowest bit set, passed through g1.a. Mode 1
 * instead emits a layout node directly, with c0 as its measure policy, and then adds selection
 * handles. Each constructor writes its arguments into different slots, so a constructor and its
 * branch must change together.
 */
package androidx.compose.foundation.contextmenu

import androidx.compose.foundation.text.H0
import androidx.compose.foundation.text.c0
import androidx.compose.foundation.text.n0
import androidx.compose.foundation.text.s0
import androidx.compose.foundation.text.selection.D0
import androidx.compose.foundation.text.selection.R0
import androidx.compose.material3.K1
import androidx.compose.material3.Y1
import androidx.compose.material3.i2
import androidx.compose.material3.p0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.g1
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.k
import androidx.compose.ui.text.input.G
import androidx.compose.ui.text.input.P

class e : Function2<Any?, Any?, Any?> {

    /**
     * Mode set by the constructor that built the instance, from 0 to 3; invoke treats any value
     * outside 0 to 2 as mode 3.
     */
    @JvmField
    val a: Int

    /**
     * d, e, g_3, h, f and i are untyped slots whose meaning depends on a; b always holds the
     * enabled flag and c the changed flags.
     */
    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    @JvmField
    val g_3: Any?

    @JvmField
    val h: Any?

    @JvmField
    val b: Boolean

    @JvmField
    val f: Any?

    @JvmField
    val i: Any?

    @JvmField
    val c: Int

    /**
     * Mode 0: invoke reads d back as r and i as f, in the same order this constructor stored them.
     */
    constructor(
        contextMenuState: r,
        onDismissRequest: Function0<*>,
        selection: R0,
        modifier: Modifier,
        enabled: Boolean,
        onClick: Function0<*>,
        content: androidx.compose.runtime.internal.f,
        changed: Int,
    ) {
        a = 0
        d = contextMenuState
        e = onDismissRequest
        g_3 = selection
        h = modifier
        b = enabled
        f = onClick
        i = content
        c = changed
    }

    /**
     * Mode 1 keeps handleDoubleTap in f and p, mapping and units in g_3, h and i; selectionManager
     * is used only after the node is emitted.
     */
    constructor(
        selectionManager: D0,
        selectionController: H0,
        enabled: Boolean,
        handleDoubleTap: Function1<*, *>,
        p: P,
        mapping: G,
        units: androidx.compose.ui.unit.e,
        changed: Int,
    ) {
        a = 1
        d = selectionManager
        e = selectionController
        b = enabled
        f = handleDoubleTap
        g_3 = p
        h = mapping
        i = units
        c = changed
    }

    constructor(
        content: Function2<*, *, *>,
        onClick: Function0<*>,
        modifier: Modifier,
        trailingContent: Function2<*, *, *>,
        enabled: Boolean,
        style: p0,
        insets: androidx.compose.foundation.layout.H0,
        changed: Int,
    ) {
        a = 2
        d = content
        e = onClick
        h = modifier
        f = trailingContent
        b = enabled
        g_3 = style
        i = insets
        c = changed
    }

    /**
     * Mode 3 stores style in e and interactionSource in f, unlike mode 2, which keeps onClick in e
     * and trailingContent in f.
     */
    constructor(
        content: i2,
        modifier: Modifier,
        enabled: Boolean,
        style: K1,
        interactionSource: androidx.compose.foundation.interaction.q,
        leadingContent: Function3<*, *, *>,
        trailingContent: Function3<*, *, *>,
        changed: Int,
    ) {
        a = 3
        d = content
        h = modifier
        b = enabled
        e = style
        f = interactionSource
        g_3 = leadingContent
        i = trailingContent
        c = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (a) {
            0 -> {
                val content = d as r
                val onDismissRequest = e as Function0<*>
                val selection = g_3 as R0
                val modifier = h as Modifier
                val onClick = f as Function0<*>
                val contextMenuState = i as androidx.compose.runtime.internal.f
                val composer = p1 as Composer
                // c or 1 sets the lowest bit of the stored changed flags before g1.a; p2 is not
                // read in this mode.
                val flags = g1.a(c or 1)
                g.b(content, onDismissRequest, selection, modifier, b, onClick, contextMenuState, composer, flags)
                Unit
            }

            1 -> {
                val selectionManager = d as D0
                val selectionController = e as H0
                val handleDoubleTap = f as Function1<*, *>
                val p = g_3 as P
                val mapping = h as G
                val units = i as androidx.compose.ui.unit.e
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The lowest bit of p2, and whether its two low bits equal 2, decide through
                // composer.p whether to emit; with p2 = 2 the second argument is false. When p
                // returns false, composer.F() runs and nothing is emitted.
                if (composer.p(intValue and 1, (intValue and 3) != 2)) {
                    val measurePolicy = c0(selectionController, handleDoubleTap, p, mapping, units, c)
                    val emptyModifier = Modifier.a
                    val hashCode = composer.l().hashCode()
                    val localMap = composer.n()
                    val modifier = androidx.compose.ui.m.c(composer, emptyModifier)
                    val constructor = k.a_2.b_5
                    // j() must be non-null before the node is opened; otherwise m.b() runs and a
                    // NullPointerException is thrown.
                    if (composer.j() == null) {
                        androidx.compose.runtime.m.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // After D, f() decides whether E(constructor) or o() runs; both paths then set
                    // the same five values and close with r().
                    if (composer.f()) {
                        composer.E(constructor)
                    } else {
                        composer.o()
                    }
                    // Measure policy, local map, hash, the i2.b step and modifier are applied
                    // against the keys of k.a_2 in this order.
                    androidx.compose.runtime.i2.c(composer, measurePolicy, k.a_2.f_3)
                    androidx.compose.runtime.i2.c(composer, localMap, k.a_2.e_3)
                    androidx.compose.runtime.i2.a(composer, hashCode, k.a_2.g_3)
                    androidx.compose.runtime.i2.b(composer, k.a_2.h_2)
                    androidx.compose.runtime.i2.c(composer, modifier, k.a_2.d_3)
                    composer.r()
                    val handle = selectionController.a()
                    // The flag is true only when a() is not s0.None, c() is non-null with d()
                    // true, and b is set.
                    n0.c(
                        selectionManager,
                        handle != s0.None && selectionController.c() != null && selectionController.c()!!.d() && b,
                        composer,
                        0
                    )
                    // Each branch opens exactly one group with N under its own key, and the single
                    // H() below closes it, so any new branch needs its own N call to keep them
                    // balanced.
                    if (selectionController.a() == s0.Cursor && b) {
                        composer.N(-714666198)
                        n0.d(selectionManager, composer, 0)
                    } else {
                        composer.N(-747377894)
                    }
                    composer.H()
                } else {
                    composer.F()
                }
                Unit
            }

            2 -> {
                val content = d as Function2<*, *, *>
                val onClick = e as Function0<*>
                val modifier = h as Modifier
                val trailingContent = f as Function2<*, *, *>
                val style = g_3 as p0
                val insets = i as androidx.compose.foundation.layout.H0
                val composer = p1 as Composer
                val flags = g1.a(c or 1)
                // Same restart pattern as mode 0, reading style from g_3 and insets from i.
                androidx.compose.material3.s0.b(content, onClick, modifier, trailingContent, b, style, insets, composer, flags)
                Unit
            }

            else -> {
                val content = d as i2
                val modifier = h as Modifier
                val style = e as K1
                val interactionSource = f as androidx.compose.foundation.interaction.q
                val leadingContent = g_3 as Function3<*, *, *>
                val trailingContent = i as Function3<*, *, *>
                val composer = p1 as Composer
                val flags = g1.a(c or 1)
                // Mode 3 restart, with leadingContent from g_3 and trailingContent from i.
                Y1.c(content, modifier, b, style, interactionSource, leadingContent, trailingContent, composer, flags)
                Unit
            }
        }
}
