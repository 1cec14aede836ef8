package practice

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import expressionlist.ExpressionListArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J30 on screen: the favourites list shows its expressions in rows of item_expression. */
@RunWith(RobolectricTestRunner::class)
class ExpressionListScreenTest {

    @Test
    fun favouritesAreListed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ExpressionListFragment().apply { arguments = ExpressionListArgs(ExpressionListType.Favourite).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.expression_list_items)
        // The list's diffs are computed off the main thread: wait for the list they give.
        dashboardtests.awaitUntil { list.adapter?.itemCount == 3 }

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val texts = (0 until list.childCount)
            .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.expression_item_text)?.text?.toString() }
        val favourites = PracticeWiring.component.practiceApiProvider.get()
            .expressions("favourite", null, 0).expressions.map { it.expression }
        assertEquals(favourites, texts)
        assertEquals(3, list.adapter!!.itemCount)
    }
}
