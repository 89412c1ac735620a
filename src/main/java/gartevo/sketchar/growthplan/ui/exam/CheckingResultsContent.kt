/*
 * Draws the results header: a title and a subtitle stacked in one column, each picked from string
 * resources by the phase held in a shared Ref. The Ref is a plain holder, not Compose state, so
 * the texts follow whatever phase it holds when this lambda runs, and writing it does not make the
 * lambda run again. The dots State is read only while building the title, so only the title
 * depends on it. The dark flag picks the text colors.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.F0
import androidx.compose.material3.w2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.i2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.I
import androidx.compose.ui.text.f0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.text.StringsKt
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.TypographyKt

// Column with the title and subtitle that match the current check state.
internal class CheckingResultsContent(
    private val type: Ref.ObjectRef<ExamCheckPhase>,
    private val dark: Boolean,
    private val dots: State<String>
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // LOADING shares CHECKING's title, so only SUCCESS and FAILED have their own titles. This
        // when is an expression over the enum, so adding a phase to ExamCheckPhase stops this from
        // compiling until the new phase is mapped here and in the subtitle when below.
        val title: Int = when (type.element) {
            ExamCheckPhase.CHECKING -> {
                R.string.exam_checking_results_title
            }

            ExamCheckPhase.SUCCESS -> {
                R.string.exam_success_title
            }

            ExamCheckPhase.FAILED -> {
                R.string.exam_fail_title
            }

            ExamCheckPhase.LOADING -> {
                R.string.exam_checking_results_title
            }
        }
        // Uses the same mapping as the title: LOADING shows the CHECKING subtitle.
        val subtitle: Int = when (type.element) {
            ExamCheckPhase.CHECKING -> {
                R.string.exam_checking_results_subtitle
            }

            ExamCheckPhase.SUCCESS -> {
                R.string.exam_success_subtitle
            }

            ExamCheckPhase.FAILED -> {
                R.string.exam_fail_subtitle
            }

            ExamCheckPhase.LOADING -> {
                R.string.exam_checking_results_subtitle
            }
        }
        // Built before D() and handed to the node by the first i2.c call after the branch.
        val measurePolicy = androidx.compose.foundation.layout.x.a(
            androidx.compose.foundation.layout.d.d_3,
            androidx.compose.ui.d.a_2.n,
            composer,
            0
        )
        val compositeKeyHash: Int = composer.l().hashCode()
        val localMap = composer.n()
        val modifier: Modifier = androidx.compose.ui.m.c(composer, Modifier.a)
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
        i2.c(composer, measurePolicy, androidx.compose.ui.node.k.a_2.f_3)
        i2.c(composer, localMap, androidx.compose.ui.node.k.a_2.e_3)
        i2.a(composer, compositeKeyHash, androidx.compose.ui.node.k.a_2.g_3)
        i2.b(composer, androidx.compose.ui.node.k.a_2.h_2)
        i2.c(composer, modifier, androidx.compose.ui.node.k.a_2.d_3)
        // Each text's modifier is passed through column.b together with centered.
        val column = androidx.compose.foundation.layout.A.a
        // The "..." in the title is replaced by the animated dots.
        val titleText: String = StringsKt.J(
            androidx.compose.ui.res.h.b(composer, title),
            "...",
            dots.value
        )
        // Starts from the themed semibold P2 typography. Apart from the 32 and the style.o value,
        // every argument is left at zero or null.
        val titleStyle: f0 = f0.a(
            TypographyKt.getTextP2mediumSemiboldThemed(composer),
            0L, 0L, null, null, 0L, null, 0,
            androidx.compose.ui.unit.x.d(32),
            null, null,
            androidx.compose.ui.text.style.o.e,
            8257535
        )
        // Not dark gives I.l for both title and subtitle. Dark gives I.g here and a gray from
        // SketcharColors for the subtitle.
        val titleColor: Long = if (dark) I.g else I.l
        // This value is passed to F0.k for both texts, so changing it moves both together.
        val horizontalPadding = 24f
        val centered = androidx.compose.ui.d.a_2.o
        val textAlign = androidx.compose.ui.text.style.h.e
        // Title and subtitle differ only in the value passed to F0.m (12f against 10f), their
        // style and their color. Alignment and centering are the same for both.
        w2.d(
            titleText,
            column.b(
                F0.k(
                    F0.m(Modifier.a, 0.0f, 12f, 0.0f, 0.0f, 13),
                    horizontalPadding,
                    0.0f,
                    2
                ),
                centered
            ),
            titleColor, 0L, null, null, 0L, null,
            androidx.compose.ui.text.style.h.a(textAlign), 0L, 0, false, 0, 0,
            null, titleStyle, composer, 0, 0, 130040
        )
        // The subtitle is shown exactly as the resource gives it, with no dots substituted.
        val subtitleText: String = androidx.compose.ui.res.h.b(composer, subtitle)
        val subtitleStyle: f0 = f0.a(
            TypographyKt.getTextP4mediumThemed(composer),
            0L, 0L, null, null, 0L, null, 0,
            androidx.compose.ui.unit.x.d(22),
            null, null, null,
            16646143
        )
        val subtitleColor: Long = if (dark) SketcharColors.getGrayMedium6To60() else I.l
        w2.d(
            subtitleText,
            column.b(
                F0.k(
                    F0.m(Modifier.a, 0.0f, 10f, 0.0f, 0.0f, 13),
                    horizontalPadding,
                    0.0f,
                    2
                ),
                centered
            ),
            subtitleColor, 0L, null, null, 0L, null,
            androidx.compose.ui.text.style.h.a(textAlign), 0L, 0, false, 0, 0,
            null, subtitleStyle, composer, 0, 0, 130040
        )
        // This r() pairs with the D() above, and both texts are emitted between the two.
        composer.r()
    }
}
