/*
 * Publishes every ClassroomMenuItem entry, in declaration order, as the menu list and turns a
 * selected item into a MenuAction sent on its action channel.
 */
package app.classroom.menu

import app.user.repository.UserRepository
import base.BaseViewModelImpl
import action.createCustomChannel
import kotlinx.coroutines.flow.MutableStateFlow
import crashlytics.CrashlyticsLogger

internal class DefaultClassroomMenuViewModel(
  crashlytics: CrashlyticsLogger,
  userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository),
  ClassroomMenuViewModel {
  override val actions = createCustomChannel<MenuAction>()

  override val menuItems = MutableStateFlow(ClassroomMenuItem.entries)

  override fun selectMenuItem(menuItem: ClassroomMenuItem) {
    // This when has no else branch, so each new ClassroomMenuItem entry needs its own branch here.
    when (menuItem) {
      ClassroomMenuItem.Leave -> actions.send(MenuAction.NavigateToLeave)
    }
  }
}
