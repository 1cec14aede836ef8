/*
 * Opens the favourites list through ExpressionListScreenTest.openList, taps its first row and
 * checks the flash card bottom sheet that appears among the list fragment's child fragments. The
 * checks cover the sheet's texts, its audio playback and two ways it closes. Before the tap,
 * openFirstCard stores the list's expressions in the expressions field and registers a two-second
 * media entry with ShadowMediaPlayer for each audio URL. Each test must call openFirstCard first,
 * because the field is lateinit.
 */
package practice

import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.model.learning.expression.Expression
import dashboardtests.awaitUntil
import expressions.ExpressionListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState

/** The sheet: a tapped expression of the list opens its flash card, which plays its audio and closes. */
@RunWith(RobolectricTestRunner::class)
class FlashCardSheetTest {

    @After
    fun close() = PracticeWiring.close()

    private lateinit var expressions: List<Expression>

    /** Opens the favourites list and taps its first row, as the user does; returns the list and the card's sheet. */
    private fun openFirstCard(): Pair<ExpressionListFragment, FlashCardBottomSheetFragment> {
        val list = ExpressionListScreenTest.openList { it.binding.favouriteButton }
        val rows = list.requireView().findViewById<RecyclerView>(R.id.expression_list_items)
        // Waits until the view model holds real expression items, no skeleton placeholder remains
        // and the adapter shows the same count, so that row 0 is bound to expressions[0].
        awaitUntil {
            val items = list.viewModel.expressionItems.value
            items.firstOrNull() is ExpressionListItem.ExpressionItem && items.none { it is ExpressionListItem.Skeleton } && rows.adapter?.itemCount == items.size
        }
        expressions = list.viewModel.expressionItems.value.filterIsInstance<ExpressionListItem.ExpressionItem>().map { it.expression }
        expressions.forEach {
            // ShadowMediaPlayer needs media info for a data source before it can prepare it;
            // without this the sheet's player would not play these URLs.
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(it.audio.url)),
                ShadowMediaPlayer.MediaInfo(2_000, 0),
            )
        }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()
        // The sheet counts as open once it is the only child fragment of the list and its view
        // exists; singleOrNull keeps the wait going while there are zero or several.
        awaitUntil { (list.childFragmentManager.fragments.singleOrNull() as? FlashCardBottomSheetFragment)?.view != null }
        return list to list.childFragmentManager.fragments.single() as FlashCardBottomSheetFragment
    }

    @Test
    fun cardShowsPlaysAndCloses() {
        val (list, sheet) = openFirstCard()
        val view = sheet.requireView()
        awaitUntil { sheet.viewModel.playerState.value.playbackState == PlaybackState.PLAYING }
        assertEquals(expressions[0].audio, sheet.viewModel.playerState.value.audio)
        assertEquals(expressions[0].expression, view.findViewById<TextView>(R.id.flash_card_expression).text.toString())
        assertEquals(expressions[0].translatedExpression, view.findViewById<TextView>(R.id.flash_card_translation).text.toString())

        view.findViewById<android.view.View>(R.id.flash_card_close_button).performClick()
        awaitUntil { list.childFragmentManager.fragments.isEmpty() }
    }

    @Test
    fun cardClosesWhenItsOpenerMovesToAnotherExpression() {
        val (list, sheet) = openFirstCard()
        // Selecting the second expression through the sheet's view model must dismiss the sheet,
        // leaving the list with no child fragments.
        sheet.viewModel.selectExpression(expressions[1].id, false)
        awaitUntil { list.childFragmentManager.fragments.isEmpty() }
    }
}
