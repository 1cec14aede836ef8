/*
 * Robolectric test of MatchThePairsFragment added to a plain FragmentActivity. answers lays the
 * pairs list out at a fixed 1080 by 2000 size so that row views exist, then reads one row's answer
 * text. pair taps a row, waits for an option button with the wanted text, taps it and waits until
 * the row shows that answer. The test loads an exercise through the fragment's view model, pairs
 * the rows with one swap, requests evaluation and checks each row's state.
 */
package app.soldelio

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment
import com.belriria.student.model.learning.exercise.MatchThePairsExercise
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchThePairsScreenTest {

    /**
     * Assigned in the test before any helper runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screen: MatchThePairsFragment

    private fun answers(row: Int): String {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.match_the_pairs_list)
        // Exact specs give the RecyclerView a fixed size, so layout binds child views, and
        // getChildAt(row) matches the adapter position while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list.getChildAt(row)?.findViewById<TextView>(R.id.match_the_pairs_item_answer)?.text.toString()
    }

    /** Taps pair row [row], then the answer [answer]. */
    private fun pair(row: Int, answer: String) {
        // Called only for its layout, so the row view exists before it is clicked.
        answers(row)
        screen.requireView().findViewById<RecyclerView>(R.id.match_the_pairs_list).getChildAt(row).performClick()
        val options = screen.requireView().findViewById<android.widget.LinearLayout>(R.id.match_the_pairs_options)
        // The options appear after the row tap; every child of the options layout is cast to
        // Button.
        awaitUntil { (0 until options.childCount).any { (options.getChildAt(it) as Button).text == answer } }
        (0 until options.childCount).map { options.getChildAt(it) as Button }.first { it.text == answer }.performClick()
        awaitUntil { answers(row) == answer }
    }

    // The screen, injected through the Application's injector, pairs a tapped row with a tapped answer.
    @Test
    fun tappedRowsPairAndAWrongPairIsIncorrect() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        screen = MatchThePairsFragment()
        // commitNow creates the view at once, so the view model and requireView can be used on the
        // next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        screen.viewModel.updateArguments(3L, exercise<MatchThePairsExercise>(102))
        awaitUntil { answers(2).isNotBlank() || screen.viewModel.pairs.value.size == 3 }

        // dog - Katze, cat - Hund (swapped), bird - Vogel
        pair(2, "Vogel")
        pair(0, "Katze")
        pair(1, "Hund")
        screen.viewModel.onEvaluationRequested()
        // Evaluation settles asynchronously; the wait ends only when no pair is left in any other
        // state.
        awaitUntil { screen.viewModel.pairs.value.all { it.state == PairState.CORRECT || it.state == PairState.INCORRECT } }
        // The states follow row order: rows 0 and 1 hold the swapped answers, and row 2 holds the
        // right one.
        assertEquals(listOf(PairState.INCORRECT, PairState.INCORRECT, PairState.CORRECT), screen.viewModel.pairs.value.map { it.state })
    }
}
