/*
 * Turns each emitted classroom action into a side effect on the hosting activity: finishing it,
 * opening the menu dialog, or launching the shop. As a FlowCollector it handles actions one at a
 * time, in emission order, on whichever coroutine collects the stream.
 */
package app.classroom.parent

import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import kotlinx.coroutines.flow.FlowCollector
import launcher.LessonLauncher

class ClassroomActionCollector(private val activity: ClassroomActivity) : FlowCollector<ClassroomAction> {
    override suspend fun emit(value: ClassroomAction) {
        when (value) {
            ClassroomAction.NavigateBack -> {
                activity.finish()
            }
            ClassroomAction.ShowMenu -> {
                // Shows the menu only when there are no fragments or the last fragment in the
                // manager's list isn't already a menu, so repeated ShowMenu actions don't stack
                // duplicate dialogs. The isEmpty check must come first, because last() throws on
                // an empty list.
                if (activity.supportFragmentManager.fragments.isEmpty() || activity.supportFragmentManager.fragments.last() !is ClassroomMenuFragment) {
                    ClassroomMenuFragment().show(activity.supportFragmentManager, null)
                }
            }
            ClassroomAction.NavigateToShop -> {
                LessonLauncher.startShopActivity(activity, ShopActivityStartDestination.Shop)
            }
        }
    }
}
