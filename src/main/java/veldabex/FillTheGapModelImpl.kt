/*
 * Keeps the state of one fill-the-gap exercise in three flows: the active gap, the option chosen
 * for each gap, and per-gap results. selectAnswer writes an option into the active gap, then moves
 * to the next unanswered gap, wrapping around to the start. solvingFieldText combines the three
 * flows and rebuilds the displayed text from the fragments on each change. Clicking a gap in that
 * text sets the active gap.
 */
package veldabex

import android.text.SpannableString
import app.scope.CloseableCoroutineScope
import exercise.DragOption
import dalsalix.FillTheGapElement
import dalsalix.SolvingFieldTextBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FillTheGapModelImpl(
    solvingFieldTextBuilder: SolvingFieldTextBuilder,
    scope: CloseableCoroutineScope,
    isFirstGapActive: Boolean,
    fragments: List<FillTheGapElement>
) : FillTheGapModel {

    private val scope: CoroutineScope = scope
    /**
     * Only GapElement fragments count; selectAnswer treats gap indexes as 0 until gapsCount.
     */
    private val gapsCount =
        fragments
            .filterIsInstance<FillTheGapElement.GapElement>()
            .size

    /**
     * The first gap starts active only when requested and at least one gap exists; otherwise
     * selections are ignored until a gap becomes active.
     */
    private val _activeGapIndex =
        MutableStateFlow<GapIndex?>(if (isFirstGapActive && gapsCount > 0) 0L else null)
    private val activeGapIndex = _activeGapIndex.asStateFlow()

    private val _selectedAnswerByGapIndex = MutableStateFlow<Map<GapIndex, DragOption>>(emptyMap())
    private val selectedAnswerByGapIndex = _selectedAnswerByGapIndex.asStateFlow()

    /**
     * Runs in scope as a coroutine, so the answers and active gap change after this call returns,
     * not during it.
     */
    override fun selectAnswer(selectedOption: DragOption) {
        scope.launch {
            // With no active gap, the selection is ignored
            val activeGapIndex = _activeGapIndex.first() ?: return@launch

            // Step 1: set selected option to selectedAnswers
            _selectedAnswerByGapIndex.update { oldMap: Map<GapIndex, DragOption> ->
                oldMap + (activeGapIndex to selectedOption)
            }

            // Step 2: find first gap without answer, starting at the active gap and wrapping around
            val selectedAnswers = _selectedAnswerByGapIndex.first()
            val answeredIndexes = selectedAnswers.keys
            // Example: with 4 gaps, active gap 2 and answers for 0 and 2, the order is [2, 3, 0,
            // 1], filtered to [3, 1], so gap 3 becomes active.
            val nextGapIndex =
                ((activeGapIndex until gapsCount) + (0 until activeGapIndex))
                    .run {
                        if (answeredIndexes.isEmpty()) {
                            toMutableList()
                        } else {
                            filterNot { it in answeredIndexes }
                        }
                    }
                    .firstOrNull()

            // Step 3: activate that gap
            if (nextGapIndex != null) {
                // Reached only when some gap lacks an answer; once every gap is filled, the active
                // gap stays where it was.
                _activeGapIndex.value = nextGapIndex
            }
        }
    }

    override fun getGapsCount(): Int = gapsCount

    override fun clearActiveGap() {
        // Keeps the selected answers; selectAnswer does nothing until a gap becomes active again.
        _activeGapIndex.value = null
    }

    override fun getSelectedAnswers(): StateFlow<Map<GapIndex, DragOption>> =
        selectedAnswerByGapIndex

    /**
     * Per-gap result flags, empty until setGapResults is called; read only by solvingFieldText.
     */
    private val resultByGapIndex = MutableStateFlow<Map<GapIndex, Boolean>>(emptyMap())

    override fun setGapResults(resultByGapIndex: Map<GapIndex, Boolean>) {
        // Replaces the whole map rather than merging it into the old one.
        this.resultByGapIndex.value = resultByGapIndex
    }

    override fun getActiveGapIndex(): StateFlow<GapIndex?> =
        activeGapIndex

    /**
     * Created on first access; it collects only while subscribed and starts as an empty
     * SpannableString.
     */
    override val solvingFieldText: StateFlow<CharSequence> by lazy {
        combine(
            activeGapIndex,
            _selectedAnswerByGapIndex,
            resultByGapIndex
        ) { activeGapPosition, selectedAnswers, gapResults ->
            currentSolvingFieldTextBuilder.forActiveGap(activeGapPosition).apply {
                setSelectedAnswers(selectedAnswers)
                setResults(gapResults)
            }.build()
        }.stateIn(
            scope = this.scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = SpannableString("")
        )
    }

    // Clicking a gap in the text makes it the active one
    private val currentSolvingFieldTextBuilder: SolvingFieldTextBuilder by lazy {
        solvingFieldTextBuilder.withFragments(fragments) {
            // Stores the clicked gap's index as a Long, the same index type selectAnswer uses.
            _activeGapIndex.value = it.index.toLong()
        }
    }
}
