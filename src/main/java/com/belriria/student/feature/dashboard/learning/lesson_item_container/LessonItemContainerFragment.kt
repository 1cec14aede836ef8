/*
 * Shows one lesson item at a time as a child fragment in the lesson item container and drives the
 * shared button under it. The shared view model's lesson goes into the container's view model.
 * That view model's events come back through onAction. A selected item is handed to show, which
 * swaps the child fragment. For an exercise, show also connects the exercise's evaluation and
 * filled state to the button and to the evaluated exercise id. Flash cards and content pages
 * report their progress and finish through fragment results on the parent manager instead. The
 * shown exercise's view model and its collecting job are shared state, and show resets both each
 * time it runs.
 */
package com.belriria.student.feature.dashboard.learning.lesson_item_container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.lesson.shared.LessonSharedViewModel
import app.wrapper.LessonItemContainerAction
import app.wrapper.LessonItemContainerViewModel
import app.wrapper.LessonScrollListener
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.PictureFinderFragment
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.WordPuzzleFragment
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.YoutubeChooserFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment
import app.result.ResultState
import com.belriria.student.model.learning.exercise.BaseFillTheGapExercise
import com.belriria.student.model.learning.exercise.BlanksExercise
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import com.belriria.student.model.learning.exercise.YoutubeChooserExercise
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.exercise.PictureFinderExercise
import com.belriria.student.model.learning.exercise.PronunciationExercise
import com.belriria.student.model.learning.exercise.MatchThePairsExercise
import com.belriria.student.model.learning.exercise.WordPuzzleExercise
import com.belriria.student.model.learning.lesson.FlashCards
import com.belriria.student.model.learning.lesson.LessonContent
import exercise.common.LessonSharedViewModelImpl as ExerciseScreenViewModel
import kotlinx.coroutines.Job
import databinding.LessonItemContainerBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import learning.LessonItem

/**
 * The lesson's flow inside LessonActivity: shows the lesson's current item (flash cards in their
 * pager, an exercise in its screen where the project has one), checks an exercise and moves on
 * with the button below it or with the flash cards' finish, and hands progress and the lesson's end
 * to the shell.
 */
class LessonItemContainerFragment : BaseFragment() {

    /** Set by the fragment's subcomponent (built by AudioDropdownViewModelFactory). */
    override lateinit var viewModel: LessonItemContainerViewModel

    /** Set by the fragment's subcomponent: the lesson activity's shared view model. */
    lateinit var sharedViewModel: LessonSharedViewModel

    /**
     * Backing field for binding. It is null outside the view's lifetime and is cleared in
     * onDestroyView so the destroyed view hierarchy is not kept alive.
     */
    private var _binding: LessonItemContainerBinding? = null

    /** The view model of the exercise screen shown, while one is. */
    private var exerciseScreen: ExerciseScreenViewModel<*, *>? = null
    /**
     * Holds the collectors that show starts for the current exercise. It is cancelled before the
     * next item is shown.
     */
    private var evaluationJob: Job? = null

    /** Only valid between onCreateView and onDestroyView. */
    val binding: LessonItemContainerBinding
        get() = _binding!!

    /**
     * The result listeners are registered with this fragment as their lifecycle owner, so they
     * outlive view recreation and are dropped only when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the flash cards pager reports to this screen's parent manager
        parentFragmentManager.setFragmentResultListener("FLASH_CARDS_PAGER_CURRENT_ITEM_KEY", this) { _, result ->
            viewModel.onNavigateToExpression(result.getLong("FLASH_CARDS_PAGER_CURRENT_ITEM"))
        }
        // The flash cards pager's finish counts as pressing next.
        parentFragmentManager.setFragmentResultListener("FLASH_CARDS_PAGER_REQUEST_KEY", this) { _, _ -> viewModel.onNextClicked() }
        // The lesson content page has no button of its own, so its result is what ends that item.
        parentFragmentManager.setFragmentResultListener(LessonContentFragment.REQUEST_KEY, this) { _, _ -> viewModel.onLessonContentFinished() }
        // This runs in the fragment's scope, not the view's, so the lesson argument is taken even
        // without a view. filterNotNull waits until the shared view model has a lesson.
        // sharedViewModel must already be injected here, or the lateinit read throws.
        lifecycleScope.launch { sharedViewModel.exerciseLesson.filterNotNull().collect { viewModel.setLessonArgument(it) } }
    }

    /**
     * Storing the binding here is what makes the binding getter usable until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LessonItemContainerBinding.inflate(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scrollListener = LessonScrollListener(this, binding)
        // All five scroll arguments are forwarded unchanged to the scroll listener.
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int ->
            scrollListener.invoke(v, x, y, oldX, oldY)
        }
        // an exercise is checked first; once evaluated the button moves on
        binding.continueButton.setOnClickListener {
            // A local copy lets the mutable exerciseScreen be smart-cast after the null check.
            val screen = exerciseScreen
            // While an exercise shows the check label, a tap asks it to evaluate, and after
            // evaluation the same button continues. Example: exercise shown with showCheckButton
            // true leads to onEvaluationRequested; once showCheckButton is false it leads to
            // onContinueClicked. With no exercise (exerciseScreen null) it always continues.
            if (screen != null && screen.showCheckButton.value) screen.onEvaluationRequested() else viewModel.onContinueClicked()
        }
        // Events are collected in the view's scope, so onAction, which touches binding, never runs
        // without a view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getEvents().collect { onAction(it) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Actions other than these three are ignored.
     */
    private fun onAction(action: LessonItemContainerAction) {
        when (action) {
            is LessonItemContainerAction.LessonItemSelected -> show(action.id, action.lessonItem, action.isFirstItem)
            is LessonItemContainerAction.ProgressChanged -> sharedViewModel.onLessonProgressChanged(action.progress)
            LessonItemContainerAction.LessonFinished -> sharedViewModel.onLessonFinished()
            else -> Unit
        }
    }

    /** The item's screen in the container; flash cards and content pages bring their own next button. */
    private fun show(lessonId: Long, item: LessonItem, isFirstItem: Boolean) {
        // Without this cancel, the previous exercise's collectors would keep relabelling the
        // button and reporting the old item's id as evaluated.
        evaluationJob?.cancel()
        exerciseScreen = null
        // Removing the old child and adding the new one in one transaction swaps them in a single
        // step.
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentById(R.id.lesson_item_container)?.let { transaction.remove(it) }
        // An item of any unlisted type gives null. The container is then left empty while the
        // button shows continue.
        val screen = when (item) {
            is FlashCards -> FlashCardsPagerFragment().apply { arguments = FlashCardsPagerFragment.arguments(item.expressions, isFirstItem) }
            is MatchThePairsExercise -> MatchThePairsFragment()
            is DragAndDropExercise -> DragAndDropFragment()
            is PictureFinderExercise -> PictureFinderFragment()
            is BaseFillTheGapExercise -> FillTheGapFragment()
            is YoutubeChooserExercise -> YoutubeChooserFragment()
            is Chatbot -> ChatbotFragment()
            is SingleChoiceExercise -> SingleChoiceFragment()
            is WordPuzzleExercise -> WordPuzzleFragment()
            is BlanksExercise -> BlanksFragment()
            is PronunciationExercise -> PronunciationFragment()
            is LessonContent -> LessonContentFragment().apply { content = item }
            else -> null
        }
        screen?.let { transaction.add(R.id.lesson_item_container, it) }
        // commitNow runs the new child through creation synchronously, so its viewModel can be
        // read just below.
        transaction.commitNow()
        // Flash cards and content pages finish through their fragment results, so the shared
        // button is hidden for them.
        binding.continueButton.visibility = if (item is FlashCards || item is LessonContent) View.GONE else View.VISIBLE
        // The label and enabled state are reset for every item because the previous exercise may
        // have left the button on check or disabled.
        binding.continueButton.setText(R.string.lesson_item_continue)
        binding.continueButton.isEnabled = true
        // Only exercises shown by a BaseFragment are connected. The cast on the next line throws
        // if that fragment's view model is not an ExerciseScreenViewModel.
        if (item is Exercise && screen is BaseFragment) {
            val exerciseViewModel = screen.viewModel as ExerciseScreenViewModel<*, *>
            exerciseViewModel.updateArguments(lessonId, item)
            exerciseScreen = exerciseViewModel
            // the exercise's successful evaluation (either kind of success) lets the lesson move on from it
            evaluationJob = viewLifecycleOwner.lifecycleScope.launch {
                // The evaluation collector runs in a child coroutine beside the combine below, so
                // both run at once and cancelling evaluationJob stops both.
                launch {
                    exerciseViewModel.evaluation.collect {
                        // Only the two success states record the id; any other evaluation state is
                        // ignored.
                        if (it is ResultState.Success || it is ResultState.UiStateSuccess) viewModel.setCurrentEvaluatedExerciseId(item.id)
                    }
                }
                // the button works once the exercise is filled
                combine(exerciseViewModel.showCheckButton, exerciseViewModel.exerciseIdIfFilled) { check, filledId -> check to filledId }
                    .collect { (check, filledId) ->
                        binding.continueButton.setText(if (check) R.string.lesson_item_check else R.string.lesson_item_continue)
                        // Example: check true and filledId null gives a disabled check button.
                        // Once the exercise is filled it becomes enabled. After evaluation, check
                        // false gives an enabled continue.
                        binding.continueButton.isEnabled = filledId != null
                    }
            }
        }
    }

    /**
     * onContentScrolled lifts the app bar only when the activity is a LessonActivity, and only
     * while the scroll offset y is above 0.
     */
    companion object {
        /** Scrolled content lifts the lesson shell's app bar over it. */
        @JvmStatic
        fun onContentScrolled(fragment: LessonItemContainerFragment, binding: LessonItemContainerBinding, view: NestedScrollView, y: Int): Any {
            (fragment.activity as? LessonActivity)?.let { it.binding.lessonAppBar.setLifted(y > 0) }
            // The return value is always Unit.
            return Unit
        }
    }
}
