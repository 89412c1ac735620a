/*
 * Defines a multipreview annotation for Compose tooling: putting it on a composable renders that
 * composable once for each listed locale.
 */
package gartevo.sketchar.ui

import androidx.compose.ui.tooling.preview.Preview

/**
 * Twelve previews, all in the "languages" group, each named after the locale it sets.
 */
@Retention(AnnotationRetention.RUNTIME)
@Preview(group = "languages", name = "en", locale = "en")
@Preview(group = "languages", name = "ru", locale = "ru")
@Preview(group = "languages", name = "de", locale = "de")
@Preview(group = "languages", name = "es", locale = "es")
@Preview(group = "languages", name = "fr", locale = "fr")
@Preview(group = "languages", name = "ja", locale = "ja")
@Preview(group = "languages", name = "ko", locale = "ko")
@Preview(group = "languages", name = "pt", locale = "pt")
@Preview(group = "languages", name = "tr", locale = "tr")
@Preview(group = "languages", name = "uk", locale = "uk")
@Preview(group = "languages", name = "vi", locale = "vi")
@Preview(group = "languages", name = "zh", locale = "zh")
annotation class LanguagePreview
