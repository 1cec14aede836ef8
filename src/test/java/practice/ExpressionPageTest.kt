/*
 * Opens lesson 2101's flash cards through PracticeWiring.flashCards and checks the first card's
 * page. It expects the expression and translation texts, and a playback button that drives the
 * page's view model to PLAYING with the card's audio URL.
 */
package practice

import android.net.Uri
import android.widget.TextView
import com.belriria.student.R
import lesson.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState
import practice.PracticeWiring.card

/** A lesson's flash card is an expression page: it shows its expression and replays its audio. */
@RunWith(RobolectricTestRunner::class)
class ExpressionPageTest {

    @Test
    fun pageShowsTheExpressionAndPlaysItsAudio() {
        // The media info is registered before the page is made, so the shadow player can prepare
        // this URL, with a duration of 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("a-coffee-please.mp3")),
            ShadowMediaPlayer.MediaInfo(3_000, 0),
        )
        val page = PracticeWiring.flashCards().card(0)!!
        val view = page.requireView()
        assertEquals("a coffee, please", view.findViewById<TextView>(R.id.expression_text).text.toString())
        assertEquals("einen Kaffee, bitte", view.findViewById<TextView>(R.id.expression_translation).text.toString())

        view.findViewById<android.view.View>(R.id.expression_playback_button).performClick()
        until { page.viewModel.playerState.value.playbackState == PlaybackState.PLAYING }
        assertEquals("a-coffee-please.mp3", page.viewModel.playerState.value.audio!!.url)
    }
}
