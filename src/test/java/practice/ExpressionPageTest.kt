package practice

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.expression.ExpressionItemFragmentFactoryImpl
import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState
import android.widget.TextView
import java.time.Duration

/** J32: an expression page shows its expression, replays its audio and toggles its favourite. */
@RunWith(RobolectricTestRunner::class)
class ExpressionPageTest {

    private val component = PracticeWiring.component

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun pageShowsTheExpressionPlaysItsAudioAndTogglesTheFavourite() {
        val repository = component.expressionRepositoryProvider.get()
        val expression = runBlocking { repository.loadPage(ExpressionListType.Active, 0).first().expressions.first() }
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(expression.audio.url)),
            ShadowMediaPlayer.MediaInfo(3_000, 0),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ExpressionItemFragmentFactoryImpl().create(expression)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()

        val view = fragment.requireView()
        assertEquals(expression.expression, view.findViewById<TextView>(R.id.expression_text).text.toString())
        assertEquals(expression.translatedExpression, view.findViewById<TextView>(R.id.expression_translation).text.toString())

        view.findViewById<android.view.View>(R.id.expression_playback_button).performClick()
        idle()
        assertEquals(PlaybackState.PLAYING, fragment.viewModel.playerState.value.playbackState)
        assertEquals(expression.audio, fragment.viewModel.playerState.value.audio)

        view.findViewById<android.view.View>(R.id.expression_favourite_button).performClick()
        idle()
        val favourites = runBlocking { repository.loadPage(ExpressionListType.Favourite, 0).first().expressions.map { it.id } }
        assertEquals(!expression.isFavourite, fragment.viewModel.expression.value!!.isFavourite)
        assertEquals(!expression.isFavourite, expression.id in favourites)
    }
}
