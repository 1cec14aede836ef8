/*
 * Pops the given fragment's navigation back stack once for each Close action it receives.
 */
package soltatix

import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment
import kotlinx.coroutines.flow.FlowCollector

internal fun createCollector(fragment: SoltaTixFragment) = object: FlowCollector<SoltaTixAction.Close> {
    override suspend fun emit(value: SoltaTixAction.Close) {
        // popBackStack's Boolean result is ignored, so a Close with nothing left to pop has no
        // further effect here.
        fragment
            .findNavController()
            .popBackStack()
    }
}
