/*
 * Opens lessons by id and type and plays each exercise screen as a user would: tapping rows,
 * touching images, typing answers and holding the record button. Each test finds the current
 * item's fragment inside the LessonItemContainerFragment, reads its data binding and waits with
 * until after every action, because screens update through the main looper. The container's button
 * is the shared control: it reads "Check" once the answer is complete, "Continue" after the check,
 * and a second tap moves on. Robolectric's shadow media player, speech recognizer, input method
 * manager and permission grants provide the device side.
 */
package lesson

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.speech.SpeechRecognizer
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FillTheGapBinding
import app.ui.binding.LessonContentBinding
import app.ui.binding.TableBinding
import binding.FragmentBlanksBinding
import binding.FragmentDragAndDropBinding
import binding.FragmentPictureFinderBinding
import binding.FragmentPronunciationBinding
import binding.FragmentWordPuzzleBinding
import binding.FragmentYoutubeChooserBinding
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.PictureFinderFragment
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.WordPuzzleFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.YoutubeChooserFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.core.LessonType
import dashboardtests.dashboardFromLauncher
import exercise.common.ExerciseWiring
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState

@RunWith(RobolectricTestRunner::class)
class ExerciseScreensTest {

    /** Checks the exercise with the container's button, then continues. */
    private fun checkAndContinue(container: LessonItemContainerFragment, afterCheck: () -> Unit) {
        // The test waits for both the enabled state and the "Check" label, because the same button
        // later reads "Continue". afterCheck runs while the checked state is still showing, and
        // the second click then moves on.
        val button = container.binding.continueButton
        until { button.isEnabled && button.text.toString() == "Check" }
        button.performClick()
        until { button.text.toString() == "Continue" }
        afterCheck()
        button.performClick()
    }

    // A class's lesson 704; the words tapped in reverse land in order (each at the answer's front)
    @Test
    fun dragAndDropPlacesTappedWordsAndIsChecked() {
        val container = openLesson(704, LessonType.GRAMMAR)
        val binding = DataBindingUtil.getBinding<FragmentDragAndDropBinding>(container.itemScreen<DragAndDropFragment>().requireView())!!
        // a placed word goes back with a tap
        row(binding.options, "go").performClick()
        // Tapping a placed word in the answer row sends it back; with the answer empty, Continue
        // stays disabled.
        row(binding.answer, "go").performClick()
        until { binding.answer.childCount == 0 }
        assertFalse(container.binding.continueButton.isEnabled)
        listOf("school", "to", "go", "I").forEach { row(binding.options, it).performClick() }
        until { binding.answer.childCount == 4 }
        assertEquals(listOf("I", "go", "to", "school"), (0 until 4).map { (binding.answer.getChildAt(it) as TextView).text.toString() })
        // After the check, the "I" row takes the correct colour.
        checkAndContinue(container) { until { row(binding.answer, "I").shows(R.color.match_pair_correct) } }
        until { container.lessonEnded() }
    }

    // A class's lesson 707; next before an answer goes round the questions; a touch answers, the last next checks
    @Test
    fun pictureFinderTakesTouchesAndShowsRightAndWrong() {
        val container = openLesson(707, LessonType.VOCABULARY_PRACTICE)
        val binding = DataBindingUtil.getBinding<FragmentPictureFinderBinding>(container.itemScreen<PictureFinderFragment>().requireView())!!
        // Pressing next before answering goes from the cup to the window and back to the cup, so
        // there are two questions.
        until { binding.question.text.toString() == "the cup" }
        binding.next.performClick()
        until { binding.question.text.toString() == "the window" }
        binding.next.performClick()
        until { binding.question.text.toString() == "the cup" }
        // x and y are fractions of the image's width and height, so the touch lands at the same
        // relative spot whatever size layout gives the view. Only ACTION_DOWN is dispatched.
        fun touch(x: Float, y: Float) = binding.image.dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x * binding.image.width, y * binding.image.height, 0))
        // The cup is touched at (0.2, 0.6) and the window at (0.1, 0.9); the results below judge
        // the first touch right and the second wrong.
        touch(0.2f, 0.6f)
        binding.next.performClick()
        until { binding.question.text.toString() == "the window" }
        touch(0.1f, 0.9f)
        binding.next.performClick()
        // The last next checks the answers and fills the results list with one row per question.
        until { binding.results.childCount == 2 }
        assertTrue(row(binding.results, "the cup").shows(R.color.match_pair_correct))
        assertTrue(row(binding.results, "the window").shows(R.color.match_pair_incorrect))
        val button = container.binding.continueButton
        // The check already happened, so a single click on the container button moves on.
        until { button.isEnabled }
        button.performClick()
        until { container.lessonEnded() }
    }

    // The learn tab's lesson 2102; its video on the player, a wrong and a right word, then the next item
    @Test
    fun fillTheGapFillsGapsFromOptionsAndMovesOn() {
        val container = openLesson(2102, LessonType.AUDIO_VIDEO_LESSON)
        val binding = DataBindingUtil.getBinding<FillTheGapBinding>(container.itemScreen<FillTheGapFragment>().requireView())!!
        // The video control appears once the player is ready; clicking it starts playback and
        // changes its label to "Pause the video".
        until { binding.video.visibility == View.VISIBLE }
        binding.video.performClick()
        until { binding.video.text.toString() == "Pause the video" }
        // Tapped words fill the gaps in order: "six" goes into the first gap and "five" into the
        // second.
        row(binding.options, "six").performClick()
        row(binding.options, "five").performClick()
        until { binding.solvingText.text.toString() == "One, two, six, four, five." }
        checkAndContinue(container) {
            // "One, two, six, four, five." is 26 characters long, so the range covers the whole
            // sentence. The check colours both filled gaps, and the two spans have different
            // colours, one for the wrong word and one for the right word.
            until { (binding.solvingText.text as? Spanned)?.getSpans(0, 26, ForegroundColorSpan::class.java)?.size == 2 }
            val spans = (binding.solvingText.text as Spanned).getSpans(0, 26, ForegroundColorSpan::class.java)
            assertEquals(2, spans.map { it.foregroundColor }.distinct().size)
            assertEquals(View.GONE, binding.video.visibility)
        }
        // After Continue, the next item is the video chooser.
        container.itemScreen<YoutubeChooserFragment>()
    }

    // The learn tab's lesson 3102; the video plays, a wrong answer is picked and shown wrong, the lesson ends
    @Test
    fun videoAnswerTakesTheTappedAnswer() {
        val container = openLesson(3102, LessonType.AUDIO_VIDEO_LESSON)
        val binding = DataBindingUtil.getBinding<FragmentYoutubeChooserBinding>(container.itemScreen<YoutubeChooserFragment>().requireView())!!
        val video = binding.video
        until { video.visibility == View.VISIBLE }
        video.performClick()
        until { video.text.toString() == "Pause the video" }
        // The chosen answer row is the one the check later marks in the incorrect colour.
        row(binding.answersView.answers, "She says good night.").performClick()
        checkAndContinue(container) { until { row(binding.answersView.answers, "She says good night.").shows(R.color.match_pair_incorrect) } }
        until { container.lessonEnded() }
    }

    /** Checks the exercise with the container's button (Check once filled, then Continue). */
    private fun check(container: LessonItemContainerFragment) {
        // Stops at "Continue" without tapping it, so the caller can inspect the checked state
        // first.
        val button = container.binding.continueButton
        until { button.isEnabled && button.text.toString() == "Check" }
        button.performClick()
        until { button.text.toString() == "Continue" }
    }

    /** The practice lesson 102's single choice: a wrong answer to the first question, the right one to the second; checked. */
    private fun answerSingleChoice(): LessonItemContainerFragment {
        val container = openLesson(102, LessonType.GRAMMAR)
        val questions = container.itemScreen<SingleChoiceFragment>().requireView() as ViewGroup
        // The screen's root holds one child per question, and each child has its own answers list,
        // which is searched by text.
        fun answer(question: Int, text: String) = row(questions.getChildAt(question).findViewById(R.id.question_card_answers), text)
        answer(0, "in Paris").performClick()
        // Before the check, a tapped answer shows the selected colour.
        until { answer(0, "in Paris").shows(R.color.match_pair_selected) }
        answer(1, "teacher").performClick()
        check(container)
        // After the check, the wrong choice on the first question and the right choice on the
        // second show their result colours.
        assertTrue(answer(0, "in Paris").shows(R.color.match_pair_incorrect))
        assertTrue(answer(1, "teacher").shows(R.color.match_pair_correct))
        return container
    }

    // A chosen answer per question; checked, each chosen answer shows right or wrong
    @Test
    fun singleChoiceAnswersAreCheckedPerQuestion() {
        val container = answerSingleChoice()
        container.binding.continueButton.performClick()
        until { container.lessonEnded() }
    }

    // The finished lesson's summary: the level's progress that the server holds (Anna has finished
    // 1 of the 6 lessons of her level), the skills practised; its primary button leads to the shop's sales
    @Test
    fun aFinishedLessonShowsTheProgressSummary() {
        // Signing in from the launcher first means the lesson and its summary run for a signed-in
        // user.
        dashboardFromLauncher() // Anna signs in
        val container = answerSingleChoice()
        val activity = container.requireActivity()
        container.binding.continueButton.performClick()
        // Continue on the last item swaps the activity's content container to the summary
        // fragment.
        until { activity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container) is UserProgressSummaryFragment }
        val summary = (activity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container) as UserProgressSummaryFragment).binding
        // The assertions start only once the progress container is fully opaque.
        until { summary.progressContainer.alpha == 1f }
        // 17 matches one of six lessons as a rounded percentage: 100 / 6 is about 16.7.
        assertEquals(17, summary.levelProgress.progress)
        assertEquals(listOf("Reading"), summary.skills.children.map { (it as TextView).text.toString() }.toList())
        assertEquals("Get Pro", summary.primaryButton.text.toString())
        summary.primaryButton.performClick()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        // The primary button starts LessonLauncher.SHOP_ACTIVITY with a Sales start destination,
        // and that destination carries preloaded sales info.
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shop.component!!.className)
        val sales = shop.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION) as ShopActivityStartDestination.Sales
        assertEquals("Unlock every lesson", (sales.salesMode as SalesMode.Preloaded).salesInfo.title)
    }

    // The learn tab's lesson 1102 opens with a content page: its instruction, its player and its table;
    // Start plays the recording, Next moves the lesson on
    @Test
    fun aContentPageShowsItsPlayerAndTableAndMovesOn() {
        // Gives the shadow media player a 3,000 ms duration and no preparation delay for the
        // lesson's recording, so the page can prepare it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file:///lessons/numbers.mp3")), ShadowMediaPlayer.MediaInfo(3_000, 0),
        )
        val container = openLesson(1102, LessonType.AUDIO_VIDEO_LESSON)
        val page = container.itemScreen<LessonContentFragment>()
        val binding = DataBindingUtil.getBinding<LessonContentBinding>(page.requireView())!!
        // The page's content list holds a single item, the table.
        until { binding.instructionText.text.toString() == "Listen to the recording." && binding.contentList.childCount == 1 }
        assertEquals(View.VISIBLE, binding.audioContainer.visibility)
        // The container button is hidden on a content page; the page's own Next button moves the
        // lesson on.
        assertEquals(View.GONE, container.binding.continueButton.visibility)
        val table = DataBindingUtil.getBinding<TableBinding>(binding.contentList.getChildAt(0))!!.gridLayout
        // The table's grid fills in with nine children, and child 5 reads "one".
        until { table.childCount == 9 }
        assertEquals("one", (table.getChildAt(5) as TextView).text.toString())
        binding.startButton.performClick()
        // Playback is read from the page view model's player state.
        until { page.viewModel.audioPlayer.playerState.value.playbackState == PlaybackState.PLAYING }
        binding.nextButton.performClick()
        container.itemScreen<YoutubeChooserFragment>()
        // One item done leaves the lesson progress indicator at 1.
        assertEquals(1, (container.requireActivity() as LessonActivity).binding.lessonProgressIndicator.progress)
    }

    // The learn tab's lesson 3101 opens with a word puzzle; a letter fills the selected slot, a tapped slot gives its letter back; the checked word shows right
    @Test
    fun wordPuzzleLettersFillTheWordsSlots() {
        val container = openLesson(3101, LessonType.GRAMMAR)
        val binding = DataBindingUtil.getBinding<FragmentWordPuzzleBinding>(container.itemScreen<WordPuzzleFragment>().requireView())!!
        // Joins each slot's trimmed text and shows an empty slot as "_". "_p__e" therefore means
        // that only the second and fifth letters are given.
        fun word() = binding.word.children.joinToString("") { (it as TextView).text.trim().ifEmpty { "_" } }
        fun tap(list: RecyclerView, text: String) = row(list, text).performClick()
        until { word() == "_p__e" }
        // A letter fills the selected slot, which is the first empty one here: "_p__e" becomes
        // "pp__e".
        tap(binding.letters, "p")
        until { word() == "pp__e" }
        // Tapping the first slot gives its letter back and returns the word to "_p__e".
        binding.word.getChildAt(0).performClick()
        until { word() == "_p__e" }
        // a, p and l fill the first, third and fourth slots in turn, giving "apple".
        listOf("a", "p", "l").forEach { tap(binding.letters, it) }
        until { word() == "apple" }
        check(container)
        assertEquals("apple", binding.answer.text.toString())
        assertTrue(binding.answer.shows(R.color.match_pair_correct))
    }

    // The practice lesson 101 opens with typed blanks; a tapped gap opens the answer input with the keyboard; each submitted answer fills its gap;
    // all filled, the keyboard closes, a filled gap tapped again brings its answer back; the check colours each gap
    @Test
    fun blanksTypedAnswersFillTheTappedGaps() {
        val container = openLesson(101, LessonType.GRAMMAR)
        val screen = container.itemScreen<BlanksFragment>()
        val binding = DataBindingUtil.getBinding<FragmentBlanksBinding>(screen.requireView())!!
        // The shadow InputMethodManager reports whether the soft keyboard is showing.
        val keyboard = shadowOf(screen.requireContext().getSystemService(InputMethodManager::class.java))
        val input = binding.userInput
        // Takes the clickable span with the smallest start, the first gap, and calls its onClick
        // directly on the text view.
        fun tapFirstGap() = (binding.solvingField.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).minBy(it::getSpanStart).onClick(binding.solvingField) }
        // The test waits until the sentence has loaded into the solving field.
        until { binding.solvingField.text.contains("Kaffee") }
        tapFirstGap()
        until { input.root.visibility == View.VISIBLE && keyboard.isSoftInputVisible }
        // Each answer is typed and submitted once the submit button is enabled; the input clears
        // after each submit, and the second answer goes into the next gap.
        listOf("trinkt", "lese").forEach { answer ->
            input.textInput.setText(answer)
            until { input.submitButton.isEnabled }
            input.submitButton.performClick()
            until { input.textInput.text.toString().isEmpty() }
        }
        // With every gap filled, the keyboard closes by itself.
        until { !keyboard.isSoftInputVisible }
        tapFirstGap()
        // Tapping a filled gap again puts its answer back into the input.
        until { input.textInput.text.toString() == "trinkt" }
        // Sends insets to the screen's root that report the IME as not visible, as the system does
        // when the keyboard goes away.
        ViewCompat.dispatchApplyWindowInsets(screen.requireView(), WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), false).build())
        check(container)
        val checked = binding.solvingField.text as Spanned
        // The checked text keeps the answers as typed, right or wrong.
        assertEquals("Ich trinkt jeden Tag Kaffee und lese die Zeitung.", checked.toString())
        // Two colour spans, sorted by start, belong to the "trinkt" gap and then the "lese" gap,
        // and each has a fixed colour value.
        assertEquals(listOf(0xFFC62828.toInt(), 0xFF2E7D32.toInt()),
            checked.getSpans(0, checked.length, ForegroundColorSpan::class.java).sortedBy { checked.getSpanStart(it) }.map { it.foregroundColor })
    }

    /** Holds the record button of the pronunciation screen [binding]: the recognizer it started. */
    private fun record(binding: FragmentPronunciationBinding): ShadowSpeechRecognizer {
        // Touches the record button at (1, 1): a press starts a recognizer, and the release
        // follows only once that recognizer exists. The shadow of that recognizer is returned so
        // the test can feed it results or errors.
        fun touch(action: Int) = binding.recordButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        touch(MotionEvent.ACTION_DOWN)
        until { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        touch(MotionEvent.ACTION_UP)
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
    }

    /**
     * Returns the pronunciation binding only after the expression shows "Guten Morgen".
     */
    private fun LessonItemContainerFragment.pronunciation() =
        DataBindingUtil.getBinding<FragmentPronunciationBinding>(itemScreen<PronunciationFragment>().requireView())!!.also { until { it.expression.text == "Guten Morgen" } }

    // The learn tab's lesson 2201 opens with a pronunciation exercise; without the microphone a blocker leads to the app's settings; allowed there, the held record
    // button's recognised speech is checked at once; play plays the expression
    @Test
    fun pronunciationAsksForTheMicrophoneAndChecksTheSpeech() {
        // The activity controller is kept so that the test can pause and resume the activity
        // later.
        val lesson = openLessonActivity(2201, LessonType.EXPRESSION_EXERCISE)
        val activity = lesson.get()
        val container = activity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container) as LessonItemContainerFragment
        val binding = container.pronunciation()
        // Opening the lesson requests RECORD_AUDIO and nothing else; answering DENIED brings up
        // the blocker.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        until { binding.blocker.root.visibility == View.VISIBLE }
        binding.blocker.settingsButton.performClick()
        // The blocker's settings button opens the app's details page in the system settings.
        until { shadowOf(activity).peekNextStartedActivity()?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission is granted while the app is away, and the pause and resume lead the
        // screen to hide the blocker.
        lesson.pause().resume()
        until { binding.blocker.root.visibility == View.GONE }

        // "guten  Morgen", with a lower-case g and a double space, still earns "Well said!", so
        // the comparison allows for those differences.
        record(binding).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("guten  Morgen")) })
        until { binding.result.visibility == View.VISIBLE && container.binding.continueButton.isEnabled }
        assertEquals("Well said!", binding.result.text.toString())
        // Registers a 2,000 ms duration for the expression's recording before play is pressed.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(activity, Uri.parse("file:///expressions/guten-morgen-short.mp3")), ShadowMediaPlayer.MediaInfo(2_000, 0),
        )
        binding.playButton.performClick()
        until { container.itemScreen<PronunciationFragment>().viewModel.playerState.value.playbackState == PlaybackState.PLAYING }
        container.binding.continueButton.performClick()
        // After Continue, the next item is the flash cards.
        container.itemScreen<FlashCardsPagerFragment>()
    }

    // The recognizer's error (21: no speech service) brings the choice dialog that leads to the
    // service's store page, and the empty answer is checked wrong
    @Test
    fun aRecognizerErrorIsToldAndTheAnswerIsWrong() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val container = openLesson(2201, LessonType.EXPRESSION_EXERCISE)
        val binding = container.pronunciation()
        record(binding).triggerOnError(21)
        until { binding.result.visibility == View.VISIBLE }
        // An error leaves an empty answer, which is checked as wrong.
        assertEquals("Not quite. Listen and try again.", binding.result.text.toString())
        // The choice dialog must be the pronunciation screen's only child fragment, and its "args"
        // must name the missing recognizer service.
        val dialog = container.itemScreen<PronunciationFragment>().childFragmentManager.fragments.single() as ChoiceFragment
        assertEquals(ChoiceType.MissingSpeechRecognizerService, dialog.requireArguments().getSerializable("args"))
    }

    // Once the played expression has ended, the held record button records again and the speech is checked
    @Test
    fun recordingAfterThePlayedExpressionChecksTheSpeech() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val container = openLesson(2201, LessonType.EXPRESSION_EXERCISE)
        val binding = container.pronunciation()
        // A 500 ms recording lets playback end within the following wait.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(container.requireActivity(), Uri.parse("file:///expressions/guten-morgen-short.mp3")), ShadowMediaPlayer.MediaInfo(500, 0),
        )
        val player = container.itemScreen<PronunciationFragment>().viewModel.playerState
        binding.playButton.performClick()
        until { player.value.playbackState == PlaybackState.PLAYING }
        // Recording starts only after the played expression has stopped.
        until { player.value.playbackState != PlaybackState.PLAYING }

        record(binding).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Guten Morgen")) })
        until { binding.result.visibility == View.VISIBLE }
        assertEquals("Well said!", binding.result.text.toString())
    }
}
