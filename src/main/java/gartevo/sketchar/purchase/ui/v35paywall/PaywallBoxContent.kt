/*
 * Lays out a purchase screen inside a BoxWithConstraintsScope: a top bar, a title with subtitle
 * and four feature rows, trial and plan controls, a footnote, a continue button and terms links.
 * Two Boolean states, switchIsOn and yearlySelected, are created here and handed to
 * TrialSwitchRow, PlanOptions and PlanCard, which also receive onProductSelected. The button's
 * text and subtitle are chosen from switchIsOn. Each callback passed in is only forwarded to a
 * child, and none is called here.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.foundation.layout.A
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.F0
import androidx.compose.foundation.layout.U0
import androidx.compose.foundation.layout.W0
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.x
import androidx.compose.foundation.y
import androidx.compose.material3.w2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.i2
import androidx.compose.runtime.z
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.I
import androidx.compose.ui.graphics.t0
import androidx.compose.ui.m
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.rememberValue
import gartevo.sketchar.account.compose.setComposeContent
import gartevo.sketchar.onboarding.ui.shared.ContinueButtonWithTitle
import gartevo.sketchar.purchase.ui.investpaywall.TermsText
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.purchase.ui.longpaywall.PaywallTopBar
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP2mediumSemiboldThemed
import gartevo.sketchar.shared.ui.statusBarSpacer

/**
 * Holds every callback and the paywall state. As a Function3 of BoxWithConstraintsScope, Composer
 * and Int, it can be passed wherever such content is expected, and each invoke rebuilds the whole
 * body.
 */
internal class PaywallBoxContent(
  private val onRestoreClick: () -> Unit,
  private val onBackPressed: () -> Unit,
  private val onProductSelected: (Int) -> Unit,
  private val paywallState: State<PaywallState>,
  private val onContinueClickListener: () -> Unit,
  private val onTermsClick: () -> Unit,
  private val onPrivacyClick: () -> Unit,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
  override fun invoke(
    scope: BoxWithConstraintsScope,
    composer: Composer,
    changed: Int,
  ) {
    // dirty starts as changed. Only when none of the bits in 14 are set does composer.M(scope)
    // choose whether 4 or 2 is added; for example, changed 0 with M returning false gives dirty 2.
    var dirty = changed
    if ((changed and 14) == 0) {
      dirty =
        changed or
        if (composer.M(scope)) {
          4
        } else {
          2
        }
    }
    // The body runs unless dirty and 91 equals 18 while composer.i() returns true, and in that
    // case only composer.F() runs. Example: changed 16 with M false gives dirty 18, and 18 and 91
    // is 18, so composer.i() decides; dirty 2 masks to 2, so the body runs.
    if ((dirty and 91) != 18 || !composer.i()) {
      val opaqueKey = z.a
      scope.g()
      val baseModifier = Modifier.a
      val backgroundModifier =
        y.b(
          U0.d(baseModifier, 1f),
          SketcharColors.grayExtraLite2,
          t0.a,
        )
      // topArrangement is read once and used again for the plans layout, so changing it affects
      // both.
      val topArrangement = androidx.compose.foundation.layout.d.d_3
      val columnPolicy = x.a(topArrangement, androidx.compose.ui.d.a_2.n, composer, 0)
      val columnKeyHash = composer.l().hashCode()
      val columnLocalMap = composer.n()
      val columnModifier = m.c(composer, backgroundModifier)
      val nodeConstructor = androidx.compose.ui.node.k.a_2.b_5
      // A null from composer.j() makes the code call androidx.compose.runtime.m.b() and throw
      // NullPointerException before any node is opened. The same guard comes before every later
      // node.
      if (composer.j() == null) {
        androidx.compose.runtime.m.b()
        throw NullPointerException()
      }
      composer.D()
      // composer.f() picks the branch: true hands nodeConstructor to composer.E, and false calls
      // composer.o(). The setters below run in both cases.
      if (composer.f()) {
        composer.E(nodeConstructor)
      } else {
        composer.o()
      }
      // These setter values are read once and reused by every later node, each of which applies
      // policy, local map, key hash, check and modifier in this same order.
      val setMeasurePolicy = androidx.compose.ui.node.k.a_2.f_3
      i2.c(composer, columnPolicy, setMeasurePolicy)
      val setLocalMap = androidx.compose.ui.node.k.a_2.e_3
      i2.c(composer, columnLocalMap, setLocalMap)
      val setKeyHash = androidx.compose.ui.node.k.a_2.g_3
      i2.a(composer, columnKeyHash, setKeyHash)
      val applyNodeCheck = androidx.compose.ui.node.k.a_2.h_2
      i2.b(composer, applyNodeCheck)
      val setModifier = androidx.compose.ui.node.k.a_2.d_3
      i2.c(composer, columnModifier, setModifier)
      val columnScope = A.a
      PaywallTopBar(
        onRestoreClick = onRestoreClick,
        onBackPressed = onBackPressed,
        iconTint = SketcharColors.graySelected,
        iconResId = R.drawable.logo_black_pro,
        composer = composer,
        changed = 0x180,
        changed1 = 0,
      )
      val weightModifier = columnScope.a(baseModifier, 1.0f, true)
      val boxAlignment = androidx.compose.ui.d.a_2.b
      val boxPolicy = androidx.compose.foundation.layout.m.d(boxAlignment, false)
      val boxKeyHash = composer.l().hashCode()
      val boxLocalMap = composer.n()
      val boxModifier = m.c(composer, weightModifier)
      if (composer.j() == null) {
        androidx.compose.runtime.m.b()
        throw NullPointerException()
      }
      composer.D()
      if (composer.f()) {
        composer.E(nodeConstructor)
      } else {
        composer.o()
      }
      i2.c(composer, boxPolicy, setMeasurePolicy)
      i2.c(composer, boxLocalMap, setLocalMap)
      // From here on, the key hash and applyNodeCheck go through setComposeContent with the
      // composer passed twice, where the outer layout called i2.a and i2.b itself.
      setComposeContent(boxKeyHash, composer, setKeyHash, composer, applyNodeCheck)
      i2.c(composer, boxModifier, setModifier)
      val boxScope = r.a
      val fullWidthModifier = U0.d(baseModifier, 1f)
      val horizontalPadding = 12f
      val featuresPaddedModifier = F0.k(fullWidthModifier, horizontalPadding, 0f, 2)
      val featuresArrangement = androidx.compose.foundation.layout.d.f
      val horizontalAlignment = androidx.compose.ui.d.a_2.o
      val featuresPolicy = x.a(featuresArrangement, horizontalAlignment, composer, 54)
      val featuresKeyHash = composer.l().hashCode()
      val featuresLocalMap = composer.n()
      val featuresModifier = m.c(composer, featuresPaddedModifier)
      if (composer.j() == null) {
        androidx.compose.runtime.m.b()
        throw NullPointerException()
      }
      composer.D()
      if (composer.f()) {
        composer.E(nodeConstructor)
      } else {
        composer.o()
      }
      i2.c(composer, featuresPolicy, setMeasurePolicy)
      i2.c(composer, featuresLocalMap, setLocalMap)
      setComposeContent(featuresKeyHash, composer, setKeyHash, composer, applyNodeCheck)
      i2.c(composer, featuresModifier, setModifier)
      var title = androidx.compose.ui.res.h.b(composer, R.string.growth_plan_title)
      // Capitalize the first letter of the plan title
      if (title.length > 0) {
        // Only the first char is uppercased, with Locale.ROOT, and the rest keeps its case, so
        // "growth plan" becomes "Growth plan". One char can turn into several, as "ß" gives "SS".
        val firstLetter =
          title[0].toString().uppercase(Locale.ROOT)
        val rest = title.substring(1)
        title = firstLetter + rest
      }
      // text is built from the capitalized title, a newline and the plan_finished_subtitle_free
      // string, so title and subtitle share the single w2.d call below.
      val text =
        android.support.v4.media.a_2.D(
          title,
          "\n",
          androidx.compose.ui.res.h.b(composer, R.string.plan_finished_subtitle_free),
        )
      val textStyle = getTextP2mediumSemiboldThemed(composer)
      w2.d(
        text,
        null,
        0L,
        0L,
        null,
        null,
        0L,
        null,
        androidx.compose.ui.text.style.h.a(androidx.compose.ui.text.style.h.e),
        0L,
        0,
        false,
        0,
        0,
        null,
        textStyle,
        composer,
        0,
        0,
        130046,
      )
      // The sizes passed are 16f before the first feature row, then spacing (8f) three times
      // between the four rows; the same spacing is used again after PlanCard.
      W0.a(composer, U0.n(baseModifier, 16f))
      FeatureRow(R.string.onboarding35_paywall_feature_1, composer, 0)
      val spacing = 8f
      W0.a(composer, U0.n(baseModifier, spacing))
      FeatureRow(R.string.onboarding35_paywall_feature_2, composer, 0)
      W0.a(composer, U0.n(baseModifier, spacing))
      FeatureRow(R.string.onboarding35_paywall_feature_3, composer, 0)
      W0.a(composer, U0.n(baseModifier, spacing))
      FeatureRow(R.string.onboarding35_paywall_feature_4, composer, 0)
      composer.r()
      composer.r()
      // Remembered switch state (off by default) and yearly selection (on by default)
      composer.x(996646871)
      // A new false state is created and passed to composer.q only when the read returns
      // emptyValue. Any other result is cast to MutableState<Boolean> and used as is.
      var switchValue = composer.y()
      val emptyValue = Composer.a_2.b
      if (switchValue == emptyValue) {
        switchValue = androidx.compose.runtime.P1.g(false)
        composer.q(switchValue)
      }
      val switchIsOn = switchValue as MutableState<Boolean>
      // This state is read through rememberValue with its own key but checked against the same
      // emptyValue, so a new true state is made only on that match.
      var yearlyValue = rememberValue(composer, 996646939)
      if (yearlyValue == emptyValue) {
        yearlyValue = androidx.compose.runtime.P1.g(true)
        composer.q(yearlyValue)
      }
      val yearlySelected = yearlyValue as MutableState<Boolean>
      composer.L()
      val plansPaddedModifier = F0.k(U0.e(baseModifier, 1f), horizontalPadding, 0f, 2)
      val plansPolicy = x.a(topArrangement, horizontalAlignment, composer, 48)
      val plansKeyHash = composer.l().hashCode()
      val plansLocalMap = composer.n()
      val plansModifier = m.c(composer, plansPaddedModifier)
      if (composer.j() == null) {
        androidx.compose.runtime.m.b()
        throw NullPointerException()
      }
      composer.D()
      if (composer.f()) {
        composer.E(nodeConstructor)
      } else {
        composer.o()
      }
      i2.c(composer, plansPolicy, setMeasurePolicy)
      i2.c(composer, plansLocalMap, setLocalMap)
      setComposeContent(plansKeyHash, composer, setKeyHash, composer, applyNodeCheck)
      i2.c(composer, plansModifier, setModifier)
      // TrialSwitchRow and PlanOptions take switchIsOn before yearlySelected, while PlanCard takes
      // them the other way round. Both are MutableState<Boolean>, so swapping them in these
      // positional calls still compiles but mixes the states.
      TrialSwitchRow(switchIsOn, yearlySelected, onProductSelected, composer, 54)
      PlanOptions(paywallState, switchIsOn, yearlySelected, onProductSelected, composer, 432)
      W0.a(composer, U0.n(baseModifier, 4f))
      PlanCard(paywallState, yearlySelected, switchIsOn, onProductSelected, composer, 432)
      W0.a(composer, U0.n(baseModifier, spacing))
      PurchaseFootnote(composer, 0)
      composer.r()
      val buttonPolicy = androidx.compose.foundation.layout.m.d(boxAlignment, false)
      val buttonKeyHash = composer.l().hashCode()
      val buttonLocalMap = composer.n()
      val buttonModifier = m.c(composer, baseModifier)
      if (composer.j() == null) {
        androidx.compose.runtime.m.b()
        throw NullPointerException()
      }
      composer.D()
      if (composer.f()) {
        composer.E(nodeConstructor)
      } else {
        composer.o()
      }
      i2.c(composer, buttonPolicy, setMeasurePolicy)
      i2.c(composer, buttonLocalMap, setLocalMap)
      setComposeContent(buttonKeyHash, composer, setKeyHash, composer, applyNodeCheck)
      i2.c(composer, buttonModifier, setModifier)
      // Both resource choices read switchIsOn.value. With the switch on, the button gets
      // onboarding35_paywall_subscribe_button_trial with purchase_offer_text_trial_on; with it
      // off, it gets continue_title_uppercase with -1 in place of a subtitle id.
      val textRes =
        if (switchIsOn.value) {
          R.string.onboarding35_paywall_subscribe_button_trial
        } else {
          R.string.continue_title_uppercase
        }
      val buttonColor = SketcharColors.sketcharARBlueColor
      val subtitleRes =
        if (switchIsOn.value) {
          R.string.purchase_offer_text_trial_on
        } else {
          -1
        }
      // onContinueClickListener is forwarded without a wrapper, so nothing here reads switchIsOn
      // or yearlySelected at click time. The selection is reported to the caller through
      // onProductSelected.
      ContinueButtonWithTitle(
        textRes,
        onContinueClickListener,
        buttonColor,
        0L,
        subtitleRes,
        false,
        null,
        composer,
        384,
        104,
      )
      // The terms modifier starts from boxScope with alignment androidx.compose.ui.d.a_2.c, and
      // 90f is the only non-zero value handed to F0.m.
      val termsModifier =
        F0.m(
          boxScope.a(baseModifier, androidx.compose.ui.d.a_2.c),
          0f,
          90f,
          0f,
          0f,
          13,
        )
      val inactiveColor = SketcharColors.graySelected
      TermsText(
        modifier = termsModifier,
        onTermsClick = onTermsClick,
        onPrivacyClick = onPrivacyClick,
        inActiveButtonTextColor = inactiveColor,
        activeButtonTextColor = I.c,
        composer = composer,
        changed = 27648,
        changed1 = 0,
      )
      composer.r()
      statusBarSpacer(composer, 0)
      composer.r()
    } else {
      // On the skip path nothing is laid out, and this code touches neither remembered state.
      composer.F()
    }
  }
}
