/*
 * Contract for the classroom menu: an observable item list, an item-selection entry point and a
 * stream of menu actions.
 */
package app.classroom.menu

import base.BaseViewModel
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

interface ClassroomMenuViewModel : BaseViewModel, UiEventSource<MenuAction> {
  val menuItems: StateFlow<List<ClassroomMenuItem>>

  fun selectMenuItem(menuItem: ClassroomMenuItem)
}
