package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.contestentry.ContestEntryViewModel
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.onboarding.OnBoardingStep
import gartevo.sketchar.server.query.ContestEntryData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The UI kit's video players on the screens that use them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class VideoPlayersTest {

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The entry viewer as ContestEntryComposeActivity.start opens it, kept by its controller to move it to the background. */
    private fun entryViewer(id: Long): ActivityController<ContestEntryComposeActivity> {
        val from = launcher()
        ContestEntryComposeActivity.start(from, id, null)
        return Robolectric.buildActivity(ContestEntryComposeActivity::class.java, shadowOf(from).nextStartedActivity).setup()
    }

    /** One second of silent 16-bit mono PCM at 8 kHz in a WAV file: media that plays with no decoder. */
    private fun silence(): File = File(app.cacheDir, "take.wav").also { file ->
        val data = 16_000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8_000).putInt(16_000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        file.writeBytes(header.array() + ByteArray(data))
    }

    @Test
    fun aVideoEntryPlaysInTheKitsPlayerPausesWhileTheViewerIsAwayAndIsReleasedWithIt() {
        signIn("mira@example.com")
        // an entry whose media is a recording uploaded to the stand-in, as the app publishes one
        val contest = runBlocking { api.getContestEntry(7L).data!!.contest_id!! }
        val stored = runBlocking { api.uploadFiles(arrayListOf(silence()), null).data!!.single().storageName!! }
        val media = runBlocking { api.uploadMedia(MediaData(url = stored, type = "ARVideo")).data!!.id!! }
        val entry = runBlocking { api.addContestEntry(ContestEntryData().apply { contestId = contest; mediaIds = listOf(media) }).data!!.id!! }

        val controller = entryViewer(entry)
        val viewer = controller.get()
        val model = ViewModelProvider(viewer)[ContestEntryViewModel::class.java]
        until("the entry") { model.uiState.value.videoUrl != null }
        // a video entry opens on its picture; the card's switch turns the video on
        model.emitEvent(ContestEntryEvent.ToggleVideoMode)
        until("the player view") { views(viewer.window.decorView).any { it is PlayerView } }
        val view = views(viewer.window.decorView).filterIsInstance<PlayerView>().single()
        val player = view.player as ExoPlayer
        // the viewer's black behind the video
        assertEquals(android.graphics.Color.BLACK, (view.background as ColorDrawable).color)
        until("playing") { player.playbackState == Player.STATE_READY && player.playWhenReady }

        controller.pause().stop()
        settle(1)
        assertFalse(player.playWhenReady)
        controller.start().resume()
        until("playing again") { player.playWhenReady }
        // leaving the video for the picture lets its player go
        model.emitEvent(ContestEntryEvent.ToggleVideoMode)
        until("released") { player.isReleased }
    }

    @Test
    fun onboardingsMissingVideosFailInTheirPlayersAndThePagesStay() {
        // the steps that show a bundled video (the app's assets hold none of them)
        for (step in listOf(OnBoardingStep.PERSONALIZING, OnBoardingStep.AR_DRAWING)) {
            val intent = Intent(app, OnBoardingActivity3::class.java).putStringArrayListExtra("onboarding_pages", arrayListOf(step.name))
            val activity = Robolectric.buildActivity(OnBoardingActivity3::class.java, intent).setup().get()
            settle(1)
            val player = views(activity.window.decorView).filterIsInstance<StyledPlayerView>().single().player!!
            until("the player's error") { player.playerError != null }
            assertEquals(PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND, player.playerError!!.errorCode)
            assertEquals(Player.STATE_IDLE, player.playbackState)
            settle(2)
            // the personalizing step moves on only when its video ends: it stays
            assertEquals(step.name, activity.viewModel.navigationAction.value.pageName)
            assertFalse(activity.isFinishing)
            activity.finish()
        }
    }

    @Test
    fun theKitsPlayerFitsItsVideoByDefault() {
        val intent = Intent(app, OnBoardingActivity3::class.java).putStringArrayListExtra("onboarding_pages", arrayListOf(OnBoardingStep.PERSONALIZING.name))
        val activity = Robolectric.buildActivity(OnBoardingActivity3::class.java, intent).setup().get()
        settle(1)
        // the personalizing step's player takes the kit's default, ContentScale.Fit: letterboxed, not cropped
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, views(activity.window.decorView).filterIsInstance<StyledPlayerView>().single().resizeMode)
        activity.finish()
    }

    @Test
    fun thePersonalizingStepMovesOnWhenItsVideoEnds() {
        val steps = arrayListOf(OnBoardingStep.PERSONALIZING.name, OnBoardingStep.STYLE.name)
        val activity = Robolectric.buildActivity(OnBoardingActivity3::class.java,
            Intent(app, OnBoardingActivity3::class.java).putStringArrayListExtra("onboarding_pages", steps)).setup().get()
        settle(1)
        val player = views(activity.window.decorView).filterIsInstance<StyledPlayerView>().single().player as com.google.android.exoplayer2.ExoPlayer
        // the bundled video is absent: the step's own player gets a recording that plays on this host, once
        player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(android.net.Uri.fromFile(silence())))
        player.prepare()
        until("the next step") { activity.viewModel.navigationAction.value.pageName == OnBoardingStep.STYLE.name }
    }
}
