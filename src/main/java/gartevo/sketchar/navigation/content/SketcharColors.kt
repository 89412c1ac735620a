package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Semantic color tokens, one set for the light theme and one for the dark theme.
 */
@Immutable
data class SketcharColors(
  val isDark: Boolean,

  // ── Backgrounds ──────────────────────────────────────────────
  val backgroundPrimary: Color,
  val backgroundSecondary: Color,
  val backgroundTertiary: Color,
  val backgroundElevated: Color,

  // ── Fills / surfaces ─────────────────────────────────────────
  val fillPrimary: Color,
  val fillSecondary: Color,
  val fillTertiary: Color,
  val fillQuarternary: Color,

  // ── Labels / text ────────────────────────────────────────────
  val labelPrimary: Color,
  val labelSecondary: Color,
  val labelTertiary: Color,

  // ── Brand ────────────────────────────────────────────────────
  val brand: Color,

  // ── Hub-specific ─────────────────────────────────────────────
  /** Base cell background for Canvas/Textbased mode cards. */
  val hubCanvasCellBackground: Color,
  /** Text-based hint box background. */
  val hubHintBackground: Color,
  /** Challenge sticker badge background. */
  val hubChallengeBackground: Color,
  /** Image based cell gradient background. */
  val hubImageBasedBackground: Color,
  /** Image based mode label color. */
  val hubImageBasedLabel: Color,
  /** Canvas/Textbased mode label color. */
  val hubCanvasLabel: Color,
  /** Selfie mode gradient start. */
  val hubSelfieGradientStart: Color,
  /** Selfie mode gradient end. */
  val hubSelfieGradientEnd: Color,
  /** Selfie mode label color. */
  val hubSelfieLabel: Color,

  // ── Featured hero banner ─────────────────────────────────────
  /** Big uncategorised hero BG section. */
  val featuredBannerGradientStart: Color,
  val featuredBannerGradientEnd: Color,

  // ── Nav / chrome ─────────────────────────────────────────────
  val tabBarBackground: Color,
  val separator: Color,

  // ── Overlays / buttons ───────────────────────────────────────
  /** Image-draw toggle neutral fill. */
  val overlayFill: Color,
  /** Large neutral button background. */
  val buttonNeutralBackground: Color,
  /** Subtle border for canvas grid cells. */
  val hubCanvasCellBorder: Color,

  // ── Surfaces ─────────────────────────────────────────────────
  /** Card / accordion panel background. */
  val cardBackground: Color,
  /** Card / accordion panel border. */
  val cardBorder: Color,

  // ── Backgrounds (additional) ─────────────────────────────────
  /** Grey elevated background. */
  val backgroundGreyElevated: Color,

  // ── Labels on specific colored backgrounds ───────────────────
  /** Text on tricolor pill / accent-colored surfaces. */
  val labelOnColorPill: Color,
  /** Brand-green text that remains readable over varied cluster photos. */
  val labelBrandSafe: Color,
  /** AR Camera button background. */
  val arButtonBackground: Color,
  /** AR Camera button label color. */
  val arButtonLabel: Color,
  /** Canvas size box background. */
  val canvasSizeBackground: Color,
  /** Popup card background. */
  val popupCardBackground: Color,
  /** Popup secondary button icon tint. */
  val popupSecondaryButton: Color,
) {
  // The tokens above under the names many screens read them by.
  val background: Color get() = backgroundPrimary
  val accent: Color get() = brand
  val textPrimary: Color get() = labelPrimary
  val primaryText: Color get() = labelPrimary
  val textSecondary: Color get() = labelSecondary
}
