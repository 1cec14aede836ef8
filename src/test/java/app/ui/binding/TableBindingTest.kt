/*
 * Tests the lesson table binding. table holds three rows with a header row, one column span and
 * one row span. inflate creates an activity per test and makes the binding root its content. The
 * tests bind a TableViewModel and check the grid's size, cell order, span positions and the
 * background chosen by TableAppearance. They also check that a rebind replaces the cells and the
 * look, and that an empty table yields no cells.
 */
package app.ui.binding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import com.belriria.student.model.learning.lesson.Table
import exercise.common.ExerciseWiring.idle
import lesson.LessonContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.emptystate.TableAppearance

@RunWith(RobolectricTestRunner::class)
class TableBindingTest {

    /**
     * Worked layout: the header row spans 1 + 1 + 2 = 4 columns. Row two has four cells, and "wir
     * sind" covers column 2 in both rows two and three, so row three's "-" lands in column 3. Ten
     * cells give ten children.
     */
    private val table = Table(
        listOf(
            listOf(Table.Cell("", isHeader = true), Table.Cell("Singular", isHeader = true), Table.Cell("Plural", colSpan = 2, isHeader = true)),
            listOf(Table.Cell("1st"), Table.Cell("ich bin"), Table.Cell("wir sind", rowSpan = 2), Table.Cell("-")),
            listOf(Table.Cell("2nd"), Table.Cell("du bist"), Table.Cell("-")),
        )
    )

    /** The table as a screen shows it: inflated through the app's binding mapper, in a window. */
    private fun inflate(): TableBinding {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding: TableBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), R.layout.item_lesson_content_table, null, false,
        )
        activity.setContentView(binding.root)
        return binding
    }

    @Test
    fun aLessonTableIsLaidOutAsAGridWithItsSpans() {
        val binding = inflate()
        binding.setViewModel(LessonContent.TableViewModel(table, TableAppearance.LESSON_CONTENT))
        binding.executePendingBindings()
        // The cells bind on the next frame.
        idle()

        val grid = binding.gridLayout
        // The column count of 4 comes from the widest row's spans; there are 3 rows and 10
        // children, in row order.
        assertEquals(4, grid.columnCount)
        assertEquals(3, grid.rowCount)
        assertEquals(10, grid.childCount)
        assertEquals(listOf("", "Singular", "Plural", "1st", "ich bin", "wir sind", "-", "2nd", "du bist", "-"),
            (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() })
        // Laid out: "Plural" spans the last two columns, and "wir sind" the last two rows, which
        // moves the second row's "-" under the first row's.
        grid.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        grid.layout(0, 0, grid.measuredWidth, grid.measuredHeight)
        // Child indexes: 2 is "Plural", 5 is "wir sind", 6 is the first "-" and 9 is the second
        // "-".
        assertEquals(grid.getChildAt(5).left, grid.getChildAt(2).left)
        assertEquals(grid.getChildAt(6).right, grid.getChildAt(2).right)
        assertEquals(grid.getChildAt(6).left, grid.getChildAt(9).left)
        // The shadow drawable records the resource id it was created from, which identifies the
        // LESSON_CONTENT background.
        assertEquals(R.drawable.table_background_lesson_content, shadowOf(grid.background).createdFromResId)
    }

    @Test
    fun aRebindReplacesTheCellsInTheGrammarHelperLook() {
        val binding = inflate()
        binding.setViewModel(LessonContent.TableViewModel(table, TableAppearance.LESSON_CONTENT))
        binding.executePendingBindings()
        // A one-row, two-cell table: the ten earlier cells must be removed, leaving 2 children and
        // 2 columns.
        binding.setViewModel(LessonContent.TableViewModel(Table(listOf(listOf(Table.Cell("a"), Table.Cell("b")))), TableAppearance.GRAMMAR_HELPER))
        binding.executePendingBindings()
        idle()
        assertEquals(2, binding.gridLayout.childCount)
        assertEquals(2, binding.gridLayout.columnCount)
        assertEquals(R.drawable.table_background_grammar_helper, shadowOf(binding.gridLayout.background).createdFromResId)
    }

    @Test
    fun anEmptyTableLeavesTheGridEmpty() {
        val binding = inflate()
        binding.setViewModel(LessonContent.TableViewModel(Table(emptyList()), TableAppearance.GRAMMAR_HELPER))
        binding.executePendingBindings()
        // Zero rows leave the grid with no children.
        assertTrue(binding.gridLayout.childCount == 0)
    }
}
