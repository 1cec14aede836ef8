/*
 * Suspends while it reads the menu view model's action stream, and the nested collector carries
 * out each action against the menu fragment.
 */
package app.classroom.menu

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import kotlinx.coroutines.flow.FlowCollector

internal class MenuActionsCollector(
  private val fragment: ClassroomMenuFragment,
) {
  suspend fun collect() {
    fragment.viewModel.actions.collect(LeaveActionCollector(fragment))
  }

  private class LeaveActionCollector(
    private val fragment: ClassroomMenuFragment,
  ) : FlowCollector<MenuAction> {
    override suspend fun emit(value: MenuAction) {
      when (value) {
        MenuAction.NavigateToLeave -> {
          // The menu is dismissed before the leave dialog is shown, and the dialog goes to the
          // parent manager with no tag, so it does not depend on the dismissed menu.
          fragment.dismiss()
          ClassroomMenuLeaveFragment().show(fragment.parentFragmentManager, null)
        }
      }
    }
  }
}
