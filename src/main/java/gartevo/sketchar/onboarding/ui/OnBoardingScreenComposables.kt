/*
 * Holds 29 pre-built composable lambdas, and each one ignores its scope, back-stack entry,
 * composer and changed flags and emits nothing. Every field is built by composableLambdaInstance
 * with its own Int key and the tracked flag set to false, then cast to the raw Function4 shape
 * (AnimatedContentScope, NavBackStackEntry, Composer, Int) that a caller can invoke or pass on.
 * Because the fields live in a singleton object, each is created once when the object is first
 * accessed, and every later read returns that same instance. The lambdas share no state, and no
 * call order is required.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

// Shared destination content lambdas of the onboarding screen, keyed by their composable group ids.
@Suppress("UNCHECKED_CAST")
internal object OnBoardingScreenComposables {

    /**
     * The empty body means anything that renders this lambda shows nothing. The underscores drop
     * all four arguments, so no snapshot state is read and the body never registers a reason to
     * recompose.
     */
    internal val lambda_1 = composableLambdaInstance(1819737551, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * The first argument is the group key, and no two keys in this object are equal, which lets
     * the runtime tell these lambdas' groups apart.
     */
    internal val lambda_2 = composableLambdaInstance(43662477, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * Passing false as the tracked flag tells the runtime not to track this lambda for
     * recomposition. That costs nothing here, since the body reads no state.
     */
    internal val lambda_3 = composableLambdaInstance(-1882915086, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * The cast is unchecked because generic type arguments are erased at runtime: only the
     * Function4 interface is checked, and the four type arguments are not verified, hence the
     * object-level suppression.
     */
    internal val lambda_4 = composableLambdaInstance(687757097, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_5 = composableLambdaInstance(-196978710, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_6 = composableLambdaInstance(-1081714517, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * The trailing Int is the changed-flags bitmask the compose runtime passes. It is ignored, so
     * any value, zero included, gives the same empty result.
     */
    internal val lambda_7 = composableLambdaInstance(-1966450324, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_8 = composableLambdaInstance(1443781165, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * The object holds the instance, so reading this field twice gives the identical lambda. A
     * composable that receives it as a parameter therefore sees an equal value on recomposition
     * and may skip.
     */
    internal val lambda_9 = composableLambdaInstance(559045358, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_10 = composableLambdaInstance(-325690449, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_11 = composableLambdaInstance(-1210426256, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_12 = composableLambdaInstance(-2095162063, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * The receiver type comes first in the Function4 argument order, then the back-stack entry,
     * then the Composer and changed flags, as an extension composable with one parameter is
     * invoked.
     */
    internal val lambda_13 = composableLambdaInstance(50565385, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_14 = composableLambdaInstance(-834170422, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_15 = composableLambdaInstance(-1718906229, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_16 = composableLambdaInstance(1691325260, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_17 = composableLambdaInstance(806589453, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_18 = composableLambdaInstance(-962882161, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_19 = composableLambdaInstance(-1847617968, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_20 = composableLambdaInstance(1562613521, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_21 = composableLambdaInstance(677877714, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_22 = composableLambdaInstance(-1606440856, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_23 = composableLambdaInstance(1803790633, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_24 = composableLambdaInstance(919054826, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_25 = composableLambdaInstance(34319019, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_26 = composableLambdaInstance(-850416788, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_27 = composableLambdaInstance(-1735152595, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_28 = composableLambdaInstance(1675078894, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * This is the last of the 29 fields. A new entry should use a key not already used above, so
     * that every key stays distinct.
     */
    internal val lambda_29 = composableLambdaInstance(790343087, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
}
