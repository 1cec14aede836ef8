package soltatix

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment

// Closes the guide whenever the view model sends a Close action.
internal suspend fun subscribeToActions(fragment: SoltaTixFragment) {
    // Only Close actions reach the collector; every other action is dropped.
    fragment.viewModel
        .actions
        .collect(FilterIsInstanceCollector(createCollector(fragment)))
}
