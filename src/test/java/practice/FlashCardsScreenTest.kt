package practice

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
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
import java.time.Duration

/** J33 on screen: the cards are expression pages; paging reports the card shown; next on the last card finishes. */
@RunWith(RobolectricTestRunner::class)
class FlashCardsScreenTest {

    /** A parent screen with a container for the pager, as a lesson would be. */
    class Host : Fragment() {
        val containerId = View.generateViewId()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FragmentContainerView(inflater.context).apply { id = containerId }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun cardsPageAndFinish() {
        val expressions = runBlocking {
            PracticeWiring.component.expressionRepositoryProvider.get().loadPage(ExpressionListType.Active, 0).first().expressions
        }.take(2)
        expressions.forEach {
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(it.audio.url)),
                ShadowMediaPlayer.MediaInfo(2_000, 0),
            )
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val current = mutableListOf<Long>()
        var finished: FlashCardsPagerViewModelImpl.ExpressionsFavouriteState? = null
        activity.supportFragmentManager.setFragmentResultListener("FLASH_CARDS_PAGER_CURRENT_ITEM_KEY", activity) { _, bundle ->
            current += bundle.getLong("FLASH_CARDS_PAGER_CURRENT_ITEM")
        }
        activity.supportFragmentManager.setFragmentResultListener("FLASH_CARDS_PAGER_REQUEST_KEY", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            finished = bundle.getParcelable("FLASH_CARDS_PAGER_FINISHED")
        }
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val pager = FlashCardsPagerFragment().apply { arguments = FlashCardsPagerFragment.arguments(expressions, true) }
        host.childFragmentManager.beginTransaction().add(host.containerId, pager).commitNow()
        idle()

        val firstCard = pager.childFragmentManager.findFragmentByTag("f0") as ExpressionItemFragment
        assertEquals(expressions[0].expression, firstCard.requireView().findViewById<TextView>(R.id.expression_text).text.toString())
        val next = pager.requireView().findViewById<Button>(R.id.flash_cards_next_button)
        next.performClick()
        idle()
        assertEquals("Finish", next.text.toString())
        next.performClick()
        idle()

        assertEquals(expressions.map { it.id }, current)
        assertEquals(expressions.associate { it.id to it.isFavourite }, finished!!.states)
    }
}
