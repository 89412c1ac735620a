/*
 * Renders a news destination as a media preview dialog, taking the media url, title, subtitle and
 * button text from the navigation key.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.main.ui.MediaPreviewDialog
import gartevo.sketchar.navigation.Destination

/**
 * The button and dismiss callbacks are new NewsViewModelAction and NewsDismissAction wrappers
 * around the same view model.
 */
internal class NewsContentLambda(private val navKey: Destination.News, private val viewModel: NewsViewModel) { @Composable operator fun invoke() = MediaPreviewDialog(navKey.mediaUrl, navKey.title, navKey.subtitle, navKey.buttonText, NewsViewModelAction(viewModel), NewsDismissAction(viewModel)) }
