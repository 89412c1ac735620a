/*
 * Holds the look's tuning values, mostly as compile-time constants that Kotlin inlines at each use
 * site, plus a few grouped objects. StrengthLevels values are read through toneCurve, which
 * interpolates from weakest to middle for controls up to 0.5 and from middle to strongest above.
 * ValuePair holds two numbers with no ordering rule: pressureInk, darkMassShare and
 * darkMassFaceShare have first larger than second.
 */
package gartevo.sketchar.sketcher.sketchify.look

/**
 * Tuning constants for the sketch look. Most sizes are given as fractions of the image rather than
 * in pixels.
 */
object SketchTuning {

    // --- Lines ----------------------------------------------------------------------------------

    const val lineInk: Float = 43f / 255f
    /**
     * 26/255 is about 0.102, below lineInk's 43/255 of about 0.169.
     */
    const val simpleLineInk: Float = 26f / 255f
    const val lineOpacity: Float = 0.85f
    /**
     * 255f / 255f is exactly 1, against 0.85 for lineOpacity and pencilLineOpacity.
     */
    const val simpleLineOpacity: Float = 255f / 255f
    const val lineFeatureScale: Float = 0.45f
    /**
     * lineSkinScale and lineBackgroundScale share the value 1.6 with mainLineCap, surroundRatio
     * and strongFactor; each is its own constant, so changing one leaves the others as they are.
     */
    const val lineSkinScale: Float = 1.6f
    const val lineBackgroundScale: Float = 1.6f

    /**
     * mainLineInk 0.6 is a plain fraction, not a level over 255 like lineInk and simpleLineInk.
     */
    const val mainLineInk: Float = 0.6f

    /**
     * The gate sits below zero by 0.02, the same magnitude as mainLineRange.
     */
    const val mainLineGate: Float = -0.02f

    const val mainLineRange: Float = 0.02f

    const val mainLineGrowFraction: Float = 0.002f
    const val mainLineSigma: Float = 2.5f

    const val mainLineEpsilon: Float = 0.6f

    const val mainLineCap: Float = 1.6f

    // --- Other tuning ----------------------------------------------------------------------------

    const val surroundRatio: Float = 1.6f
    const val reachInSigmas: Float = 2.0f
    const val backgroundEpsilon: Float = 1.3f

    const val alongInSigmas: Float = 2.5f
    const val alongMinimum: Float = 3.0f
    const val backgroundCrossPressure: Float = 0.9f
    const val backgroundCrossStart: Float = 0.35f
    const val backgroundPressure: Float = 0.95f
    const val backgroundReach: Float = 0.6f
    const val backgroundShareMax: Float = 0.97f
    const val backgroundShareOffset: Float = 0.35f
    const val backgroundStrokeScale: Float = 1.5f
    const val backgroundWhiteMax: Float = 0.93f
    const val backgroundWhiteMin: Float = 0.3f
    const val blackPercentile: Float = 0.02f
    const val chromaGain: Float = 1.15f
    const val chromaMidtoneBoost: Float = 0.3f
    const val chromaReach: Float = 0.35f
    const val colorBlurFraction: Float = 0.004f
    const val contrastSigmaFraction: Float = 0.03f
    const val darkBias: Float = 0.08f
    const val darkMassBackground: Float = 0.6f
    const val darkMassContrastSigmaFraction: Float = 0.0019f
    const val darkMassFeatherFraction: Float = 0.004f
    const val darkMassGrowFraction: Float = 0.006f
    const val darkMassInk: Float = 0.88f
    const val darkMassMinimumArea: Float = 0.003f
    const val darkMassMinimumGap: Float = 0.02f
    const val darkMassToneCeiling: Float = 0.14f
    const val deepColorMix: Float = 0.7f
    const val defaultStrokeAngle: Float = 0.7853982f
    const val faceAlongFraction: Float = 0.005f
    const val faceAlongMinimum: Float = 1.5f
    /**
     * faceEpsilonPower and objectEpsilonPower both hold 1.5, and faceInkGain matches
     * objectThinGain at 1.4, yet each can be changed on its own.
     */
    const val faceEpsilonPower: Float = 1.5f
    const val faceInkGain: Float = 1.4f
    const val faceSigmaFloorPixels: Float = 0.6f
    const val faceSigmaFraction: Float = 0.004f
    const val faceStrokeCalm: Float = 0.5f
    const val faceZoneFeather: Float = 0.08f
    const val faceZoneGrow: Float = 0.12f
    const val fineHatchAngle: Float = 0.34906584f
    const val fineHatchChroma: Float = 1.15f
    const val fineHatchDensity: Float = 0.9f
    const val fineHatchOpacity: Float = 0.3f
    const val fineHatchScale: Float = 0.55f
    const val fineHatchSoftness: Float = 1.0f
    const val flowPreBlurFraction: Float = 0.0015f
    const val flowReducedFromPixels: Int = 1024
    const val flowSlopeScale: Float = 16.0f
    const val flowTensorFraction: Float = 0.006f
    const val followForm: Float = 1.0f
    const val gapBlurFraction: Float = 0.006f
    const val grainBorderCrop: Int = 4
    /**
     * grainDeviation equals the first entry of grainLevelDeviations, 0.1046.
     */
    const val grainDeviation: Float = 0.1046f
    const val grainMean: Float = 0.2981f
    const val grainTexelFraction: Float = 0.00046296295f
    const val guidedEpsilon: Float = 0.004f
    const val guidedRadiusFraction: Float = 0.008f
    const val hairShare: Float = 0.85f
    /**
     * histogramSamplesPerShortSide and inkHistogramSamplesPerShortSide are separate constants that
     * both hold 512.
     */
    const val histogramSamplesPerShortSide: Int = 512
    const val inkFlowPreBlurPixels: Float = 0.7f
    const val inkFlowTensorPixels: Float = 1.5f
    const val inkHistogramSamplesPerShortSide: Int = 512
    const val inkStretchMinimumLevel: Float = 0.35f
    const val inkStretchMinimumSamples: Float = 50.0f
    const val inkStretchPercentile: Float = 0.9f
    const val minimumTexelPixels: Float = 0.35f
    const val objectChromaBackground: Float = 0.8f
    const val objectChromaFace: Float = 1.05f
    const val objectChromaObject: Float = 1.2f
    const val objectCleanFraction: Float = 0.004f
    const val objectEpsilon: Float = 0.7f
    const val objectEpsilonPower: Float = 1.5f
    const val objectFeatherFraction: Float = 0.01f
    const val objectGrowFraction: Float = 0.01f
    const val objectInk: Float = 1.45f
    const val objectMaskBlurFraction: Float = 0.002f
    const val objectMinimumPiece: Float = 0.002f
    const val objectPressure: Float = 1.15f
    const val objectShareOffset: Float = 0.1f
    const val objectSigmaScale: Float = 0.8f
    const val objectThinGain: Float = 1.4f
    const val paperSnap: Float = 0.97f
    const val pencilLineOpacity: Float = 0.85f
    const val pencilMiddle: Float = 0.25f
    const val pencilSharpness: Float = 25.0f
    const val pressureCellFraction: Float = 0.02f
    const val pressureContrast: Float = 0.3f
    const val pressureDeviation: Float = 0.155f
    const val pressureLengthFraction: Float = 0.03f
    const val pressureMinimumCell: Float = 2.0f
    const val pressureStepFraction: Float = 0.002f
    /**
     * previewThumbnailPixels 120 is exactly half of previewRenderPixels 240.
     */
    const val previewRenderPixels: Int = 240
    const val previewThumbnailPixels: Int = 120
    const val shortStrokeFade: Float = 0.7f
    const val shortStrokeFraction: Float = 0.012f
    const val shortStrokeGaps: Float = 2.0f
    const val shortStrokeHaloPixels: Float = 1.5f
    const val sigmaFloorFraction: Float = 0.0007f
    const val sigmaFloorPixels: Float = 0.8f
    const val silhouetteInk: Float = 1.3f
    const val silhouetteWiden: Float = 0.7f
    const val sliderMiddle: Float = 0.75f
    const val softToneSigmaFraction: Float = 0.005f
    const val streakContrast: Float = 0.28f
    const val streakDeviation: Float = 0.26f
    const val streakLengthFraction: Float = 0.012f
    const val strokeTexelFraction: Float = 0.00069444446f
    const val strongFactor: Float = 1.6f
    const val tensorSigmaFraction: Float = 0.02f
    const val toothBase: Float = 0.62f
    const val toothContrast: Float = 0.3f
    const val toothDepth: Float = 0.7f
    const val toothMinimumPixels: Float = 0.2f
    const val toothTexelFraction: Float = 0.0002037037f
    /**
     * Each Min here stays below its Max: 0.3 to 0.8 for the white point and 0.3 to 0.93 for the
     * background white.
     */
    const val whitePointMax: Float = 0.8f
    const val whitePointMin: Float = 0.3f

    // --- Pairs and strength levels ----------------------------------------------------------------

    val sigma = StrengthLevels(0.0019f, 0.0012f, 0.0007f)
    /**
     * These levels rise toward zero: toneCurve at control 0.75 gives lerp(-0.012, -0.006, 0.5) =
     * -0.009, and at 0.25 gives -0.0215. The sigma levels fall instead, 0.0019 down to 0.0007, so
     * control 0.25 gives 0.00155.
     */
    val epsilon = StrengthLevels(-0.031f, -0.012f, -0.006f)
    /**
     * Control 0.5 returns the middle level 0.45 exactly from either branch of toneCurve; 0 gives
     * 0.2 and 1 gives 0.75. lerp does not clamp, so control 1.2 extrapolates to 0.45 + 0.3 * 1.4 =
     * 0.87.
     */
    val shadedShare = StrengthLevels(0.2f, 0.45f, 0.75f)
    val darknessScale = ValuePair(0.8f, 1.0f)
    val skinShadowShare = ValuePair(0.25f, 0.55f)
    val formEnergy = ValuePair(9.0f, 73.0f)
    val hairEnergy = ValuePair(36.0f, 182.0f)
    val flatContrast = ValuePair(0.015f, 0.06f)
    val streakInk = ValuePair(0.45f, 0.85f)
    /**
     * Here the second value is smaller than the first, 0.6 then 0.5, so code reading a pair cannot
     * assume first is the lower one.
     */
    val pressureInk = ValuePair(0.6f, 0.5f)
    /**
     * Seven deviations, strictly decreasing from 0.1046 to 0.0258. As a FloatArray this cannot be
     * const, so it is built once when the object initialises.
     */
    val grainLevelDeviations = floatArrayOf(0.1046f, 0.0893f, 0.0694f, 0.0531f, 0.0393f, 0.0307f, 0.0258f)
    val gapInk = ValuePair(0.03f, 0.18f)
    val silhouetteBand = ValuePair(0.006f, 0.009f)
    val shortStrokeZone = ValuePair(0.3f, 0.7f)
    val darkMassShare = ValuePair(0.2f, 0.12f)
    val darkMassFaceShare = ValuePair(0.05f, 0.025f)
    val darkMassVoidContrast = ValuePair(0.01f, 0.0125f)
    /**
     * darkMassGrain repeats shortStrokeZone's 0.3 and 0.7 as a separate pair.
     */
    val darkMassGrain = ValuePair(0.3f, 0.7f)

    /** Two related tuning values. */
    class ValuePair(val first: Float, val second: Float)

    /** A tuning value at the weakest, middle and strongest setting. */
    class StrengthLevels(val weakest: Float, val middle: Float, val strongest: Float)
}
