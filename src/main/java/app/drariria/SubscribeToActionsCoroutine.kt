/*
 * Turns each DrariRiaAction emitted by the fragment's view model into a navigation step. Depending
 * on the action, it pops the back stack, navigates to a generated destination, posts a fragment
 * result, or starts a lesson or the shop. Calling the instance collects the action flow through
 * ActionCollector and suspends the caller while collection runs. Because the handlers call
 * findNavController and requireActivity on the fragment, it belongs in a coroutine tied to the
 * fragment's lifetime.
 */
package app.drariria

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.FlowCollector
import launcher.LessonLauncher.startLesson
import launcher.LessonLauncher.startShopActivity as startShop
import navigation.navigateSafely

class SubscribeToActionsCoroutine internal constructor(private val fragment: DrariRiaFragment) {

    internal class ActionCollector internal constructor(private val fragment: DrariRiaFragment) :
        FlowCollector<DrariRiaAction> {

        /**
         * The when is exhaustive over the sealed class, so adding a DrariRiaAction subtype fails
         * to compile until it is handled here.
         */
        override suspend fun emit(value: DrariRiaAction) {
            when (value) {
                DrariRiaAction.NavigateToLessonTranscript -> {
                    fragment.findNavController().popBackStack()
                    fragment.sharedViewModel.hideLoader()
                }

                DrariRiaAction.DoRestartConversation -> {
                    // The result is stored on the parent fragment manager under the
                    // "restart_conversation" key before popping, so a listener registered there
                    // for that key receives the bundle.
                    val bundle =
                        bundleOf("restart_conversation_bundle_key" to "restart_conversation_result")
                    fragment.parentFragmentManager.setFragmentResult("restart_conversation", bundle)
                    fragment.findNavController().popBackStack()
                }

                is DrariRiaAction.ShowSoltaTix -> {
                    val action = SoltaTixDirections(value.chatbot)
                    fragment.findNavController().navigateSafely(action)
                }
                is DrariRiaAction.NavigateToConversationSpeed -> {
                    val action = ConversationSpeedDirections(value.chatbot)
                    fragment.findNavController().navigateSafely(action)
                }
                is DrariRiaAction.NavigateToVocabularyLesson -> {
                    // Pops this screen, then starts a vocabulary practice lesson for the id
                    // carried by the action.
                    fragment.findNavController().popBackStack()
                    startLesson(
                        fragment.requireActivity(),
                        LessonArguments(value.vocabularyLessonId, LessonType.VOCABULARY_PRACTICE)
                    )
                }
                DrariRiaAction.NavigateToShop -> {
                    // Unlike most actions, this one opens the shop without popping this screen.
                    startShop(fragment.requireActivity(), ShopActivityStartDestination.Shop)
                }
                DrariRiaAction.Close -> fragment.findNavController().popBackStack()
            }
        }
    }

    /**
     * Each emission is handled to completion before the next is taken, because collect calls emit
     * sequentially.
     */
    suspend operator fun invoke() {
        fragment.viewModel
            .actions
            .collect(ActionCollector(fragment))
    }
}
