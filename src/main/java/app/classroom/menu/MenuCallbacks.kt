/*
 * Packs several unrelated two-argument callbacks into one Function2 type, and kind picks the
 * branch.
 */
package app.classroom.menu

import adapter.BindingViewHolder
import android.view.ViewGroup
import answer.AnswerListener
import com.belriria.student.R
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import evaluation.EvaluationPoint
import search.emptystate.EmptyStateModel
import elviren.AnswerItem

// Shared two-argument callbacks; [kind] selects which one runs against [target].
class MenuCallbacks(
  private val target: Any?,
  private val kind: Int,
) : Function2<Any?, Any?, Any?> {
  /**
   * Each branch casts target and the arguments to its own types, so a mismatched pairing throws
   * ClassCastException. Kind 0 builds a menu row, kinds 1 to 3 forward an event and return Unit,
   * and any other kind value, negative ones included, falls to the comparator.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? =
    when (kind) {
      0 -> {
        val fragment = target as ClassroomMenuFragment
        // A click on a row passes its item to the menu view model, and the position argument is
        // ignored.
        BindingViewHolder<ClassroomMenuItem>(
          parent = p1 as ViewGroup,
          layoutRes = R.layout.item_classroom_menu,
          actionCallback = { item: ClassroomMenuItem, _: Int ->
            fragment.viewModel.selectMenuItem(item)
          },
        )
      }
      1 -> {
        val fragment = target as SearchLessonsFragment
        fragment.viewModel.onItemClicked(p1 as EmptyStateModel)
        Unit
      }
      2 -> {
        val fragment = target as LearnFragment
        fragment.viewModel.onResultReceived()
        Unit
      }
      3 -> {
        val listener = target as AnswerListener
        // Only the answer's id is passed on, not the whole AnswerItem.
        listener.onAnswerSelected((p1 as AnswerItem).answer.id)
        Unit
      }
      else -> {
        // Orders two points by the position of their type in the given list
        val order = target as List<*>
        val first = p1 as EvaluationPoint
        val second = p2 as EvaluationPoint
        // indexOf gives -1 for a type missing from the list, so such points sort before all listed
        // ones. With order [A, B], a B point against an A point gives 1.compareTo(0) = 1.
        order.indexOf(first.type).compareTo(order.indexOf(second.type))
      }
    }
}
