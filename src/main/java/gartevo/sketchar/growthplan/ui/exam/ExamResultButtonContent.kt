/*
 * Draws the result action: an outer clickable node that holds a colored button node with a label,
 * plus an arrow icon only in the SUCCESS phase. The click callback is wrapped in
 * OnButtonClickAction and cached in the composition, so the same function object reaches
 * throttledClickable on later runs until onButtonClick changes. The label, button color and arrow
 * read type.element each time this lambda runs. Each x call is matched by an L call, and each D()
 * by an r().
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.F0
import androidx.compose.foundation.layout.U0
import androidx.compose.material3.h0
import androidx.compose.material3.w2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.I
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.ThrottledClickModifiersKt
import gartevo.sketchar.shared.ui.TypographyKt

// Clickable button below the results: "continue" with an arrow on success, "try again" otherwise.
internal class ExamResultButtonContent(
    private val onButtonClick: Function0<Unit>,
    private val type: Ref.ObjectRef<ExamCheckPhase>
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The click action is remembered and recreated only when the callback changes.
        composer.x(-373839883)
        // The action is rebuilt when A reports a different callback, or when y() returns the
        // Composer.a_2.b value, as on the first run.
        val callbackChanged: Boolean = composer.A(onButtonClick)
        var clickAction: Any? = composer.y()
        if (callbackChanged || clickAction === Composer.a_2.b) {
            // Storing the action with q lets later runs find it through y() and pass the same
            // object on.
            clickAction = OnButtonClickAction(onButtonClick)
            composer.q(clickAction)
        }
        @Suppress("UNCHECKED_CAST")
        val clickFunction = clickAction as Function0<Unit>
        composer.L()
        // The click handler is set on the outer node, so the whole outer node takes clicks, not
        // only the inner button.
        val clickable: Modifier = ThrottledClickModifiersKt.throttledClickable(Modifier.a, clickFunction)
        val center = androidx.compose.ui.d.a_2.b
        val measurePolicy = androidx.compose.foundation.layout.m.d(center, false)
        val compositeKeyHash: Int = composer.l().hashCode()
        val localMap = composer.n()
        val materializedModifier: Modifier = androidx.compose.ui.m.c(composer, clickable)
        val factory = androidx.compose.ui.node.k.a_2.b_5
        if (composer.j() == null) {
            androidx.compose.runtime.m.b()
        }
        composer.D()
        if (composer.f()) {
            composer.E(factory)
        } else {
            composer.o()
        }
        // These setters are kept in locals because the inner button node below reuses them, along
        // with factory.
        val setMeasurePolicy = androidx.compose.ui.node.k.a_2.f_3
        i2.c(composer, measurePolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.k.a_2.e_3
        i2.c(composer, localMap, setLocalMap)
        val setCompositeKeyHash = androidx.compose.ui.node.k.a_2.g_3
        i2.a(composer, compositeKeyHash, setCompositeKeyHash)
        val applyOnReuse = androidx.compose.ui.node.k.a_2.h_2
        i2.b(composer, applyOnReuse)
        val setModifier = androidx.compose.ui.node.k.a_2.d_3
        i2.c(composer, materializedModifier, setModifier)
        val box = androidx.compose.foundation.layout.r.a
        // Any phase other than SUCCESS, including CHECKING and LOADING, gets the try-again label
        // and the I.c color.
        val continueTitle: Int =
            if (type.element == ExamCheckPhase.SUCCESS) R.string.continue_title_uppercase else R.string.exam_fail_try_again
        val buttonColor: Long =
            if (type.element == ExamCheckPhase.SUCCESS) SketcharColors.getSuccessButtonColor() else I.c
        // topPadding and horizontalPadding are reused in the arrow's modifier, and
        // horizontalPadding is also passed to h.b for the shape, so changing either one affects
        // several places.
        val topPadding = 12f
        val horizontalPadding = 24f
        // The chain is built inside out: F0.m with 12f, then F0.k with 24f, then U0.e with 1.0f,
        // then U0.g with 56f, then y.b with the color and the shape.
        val buttonModifier: Modifier = androidx.compose.foundation.y.b(
            U0.g(
                U0.e(
                    F0.k(
                        F0.m(Modifier.a, 0.0f, topPadding, 0.0f, 0.0f, 13),
                        horizontalPadding,
                        0.0f,
                        2
                    ),
                    1.0f
                ),
                56f
            ),
            buttonColor,
            androidx.compose.foundation.shape.h.b(horizontalPadding)
        )
        // The inner button node is opened inside the outer one and uses the same factory and
        // setters.
        val buttonPolicy = androidx.compose.foundation.layout.m.d(center, false)
        val buttonKeyHash: Int = composer.l().hashCode()
        val buttonLocalMap = composer.n()
        val buttonMaterialized: Modifier = androidx.compose.ui.m.c(composer, buttonModifier)
        if (composer.j() == null) {
            androidx.compose.runtime.m.b()
        }
        composer.D()
        if (composer.f()) {
            composer.E(factory)
        } else {
            composer.o()
        }
        i2.c(composer, buttonPolicy, setMeasurePolicy)
        i2.c(composer, buttonLocalMap, setLocalMap)
        // Here a helper receives the key hash together with both the hash setter and the reuse
        // setter, where the outer node calls i2.a and i2.b directly.
        ComposeHelpers.updateKeyHashAndReuse(buttonKeyHash, composer, setCompositeKeyHash, composer, applyOnReuse)
        i2.c(composer, buttonMaterialized, setModifier)
        val buttonText: String = androidx.compose.ui.res.h.b(composer, continueTitle)
        val buttonStyle = TypographyKt.getTextP4mediumWhite()
        val textAlign = androidx.compose.ui.text.style.h.e
        // The label uses the white P4 style, with box.a(Modifier.a, a_2.f) as its modifier.
        w2.d(
            buttonText,
            box.a(Modifier.a, androidx.compose.ui.d.a_2.f),
            0L, 0L, null, null, 0L, null,
            androidx.compose.ui.text.style.h.a(textAlign), 0L, 0, false, 0, 0,
            null, buttonStyle, composer, 0, 0, 130044
        )
        // This r() pairs with the inner node's D(), so the arrow below is emitted after the button
        // node but still inside the outer node.
        composer.r()
        // This group is entered on every run, whether or not the phase is SUCCESS, and is left by
        // the L() after the if.
        composer.x(-373838684)
        if (type.element == ExamCheckPhase.SUCCESS) {
            // Emitted only for SUCCESS, matching the continue label.
            val arrow = androidx.compose.ui.res.d.a(R.drawable.black_arrow, composer, 0)
            val arrowTint: Long = I.g
            h0.a(
                arrow,
                "",
                U0.n(
                    box.a(
                        F0.m(
                            F0.k(Modifier.a, horizontalPadding, 0.0f, 2), 0.0f, 16f, topPadding, 0.0f, 9
                        ), androidx.compose.ui.d.a_2.g
                    ), 30f
                ),
                arrowTint,
                composer,
                3128,
                0
            )
        }
        composer.L()
        // The last r() pairs with the outer node's D().
        composer.r()
    }

}
