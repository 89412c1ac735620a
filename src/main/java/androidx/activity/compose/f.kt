/*
 * Registers a result contract from composition and returns a launcher that survives recomposition.
 * It keeps a key factory, a holder, a launcher and an effect factory in composer slots. These
 * slots are read and written in the same order on every pass. The registry owner comes from a
 * composition local or, failing that, from unwrapping the context, and the registration runs as an
 * effect keyed on registry, key and contract.
 */
@file:JvmName("f")

package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper

import androidx.compose.runtime.Composer
import androidx.compose.runtime.P1
import androidx.compose.runtime.X
import androidx.compose.runtime.b0
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

/**
 * Registers [contract] with the activity result registry of the nearest registry owner and
 * returns a launcher for it. The registration lives in a disposable effect keyed on the
 * registry, the saved key and the contract.
 */
@Suppress("UNCHECKED_CAST")
fun <I, O> a(
    contract: androidx.activity.result.contract.a_2<I, O>,
    onResult: Function1<O, Unit>,
    composer: Composer,
    changed: Int
): y<I, O> {
    val currentContract = P1.n(contract, composer)
    val currentOnResult = P1.n(onResult, composer)
    // The factory is kept in a slot so the same instance feeds the saveable key on later passes.
    var keyFactory = composer.y()
    if (keyFactory === Composer.a_2.b) {
        keyFactory = b_2(0)
        composer.q(keyFactory)
    }
    val key = androidx.compose.runtime.saveable.d.d(
        arrayOf<Any?>(),
        keyFactory as Function0<String>,
        composer,
        48
    ) as String

    var owner = composer.k(w.b) as androidx.activity.result.g?
    if (owner == null) {
        composer.N(1213380307)
        var context = composer.k(AndroidCompositionLocals_androidKt.b_5) as Context?
        // Walk down the ContextWrapper chain until a registry owner turns up.
        while (context is ContextWrapper && context !is androidx.activity.result.g) {
            // The walk stops at the first wrapper that is an owner, or at a base that is not a
            // wrapper.
            context = (context as ContextWrapper).baseContext
        }
        // Reaching a non-wrapper base means no owner was found, which leads to the exception
        // below.
        owner = if (context is ContextWrapper) context as androidx.activity.result.g else null
    } else {
        composer.N(1213379439)
    }
    composer.H()
    if (owner == null) {
        throw IllegalStateException(
            "No ActivityResultRegistryOwner was provided via " +
                    "LocalActivityResultRegistryOwner"
        )
    }
    val registry = owner.activityResultRegistry

    val empty = Composer.a_2.b
    var rememberedHolder = composer.y()
    if (rememberedHolder === empty) {
        rememberedHolder = a_2<I>()
        composer.q(rememberedHolder)
    }
    val holder = rememberedHolder as a_2<I>
    var rememberedLauncher = composer.y()
    if (rememberedLauncher === empty) {
        rememberedLauncher = y(holder, currentContract)
        composer.q(rememberedLauncher)
    }
    val launcher = rememberedLauncher as y<I, O>

    // The non-short-circuit or makes every A and M call run, keeping the slot bookkeeping aligned;
    // any change rebuilds the effect factory.
    val inputsChanged = composer.A(holder) or composer.A(registry) or composer.M(key) or
            composer.A(contract) or composer.M(currentOnResult)
    var effect = composer.y()
    if (inputsChanged || effect === empty) {
        effect = c(holder, registry, key, contract, currentOnResult, 0)
        composer.q(effect)
    }
    b0.a(registry, key, contract, effect as Function1<Any?, X>, composer)
    return launcher
}
