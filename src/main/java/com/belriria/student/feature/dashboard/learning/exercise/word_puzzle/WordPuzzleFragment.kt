/*
 * Shows the word's slots and the spare letters as two horizontal lists, each on an AnswerAdapter
 * whose click callback goes to the view model: a slot reports its position, a letter its answer
 * id. Each list follows its own flow, and a third collector combines the user's answer with the
 * evaluation so that the checked answer shows only once the evaluation has data. Both lists share
 * AnswerAdapter and AnswerDiff.
 */
package com.belriria.student.feature.dashboard.learning.exercise.word_puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import adapter.BindingViewHolder
import app.zalrovo.WordPuzzleViewModelImpl
import binding.FragmentWordPuzzleBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import elviren.AnswerItem
import elviren.AnswerStyle
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The word puzzle: a tapped letter fills the selected empty slot of the word, a tapped slot gives
 * its letter back; once checked, the placed word shows right or wrong.
 */
class WordPuzzleFragment : BaseFragment() {

    override lateinit var viewModel: WordPuzzleViewModelImpl

    /**
     * Slots report their position and ignore the item; letters report the id of their answer and
     * ignore the position.
     */
    private val wordAdapter = AnswerAdapter { _, position -> viewModel.onSolvingFieldItemClicked(position) }
    private val lettersAdapter = AnswerAdapter { item, _ -> viewModel.onLetterClicked(item.answer.id) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWordPuzzleBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentWordPuzzleBinding>(view)!!
        // Both lists lay out sideways, so the chips sit in a row.
        binding.word.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.word.adapter = wordAdapter
        binding.letters.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.letters.adapter = lettersAdapter
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.word.collect { wordAdapter.submitList(it) } }
            launch { viewModel.letters.collect { lettersAdapter.submitList(it) } }
            launch {
                // combine emits when either flow changes; takeIf gives null until the evaluation
                // carries data, which hides the label, and after that style CORRECT shows the word
                // on the correct colour while any other style shows it on the incorrect one.
                viewModel.userAnswer.combine(viewModel.evaluation) { answer, evaluation -> answer.takeIf { evaluation?.data != null } }.collect { answer ->
                    binding.answer.visibility = if (answer != null) View.VISIBLE else View.GONE
                    answer ?: return@collect
                    binding.answer.text = answer.answer.text
                    binding.answer.setBackgroundColor(ContextCompat.getColor(view.context,
                        if (answer.style == AnswerStyle.CORRECT) R.color.match_pair_correct else R.color.match_pair_incorrect))
                }
            }
        }
    }

    /** Answer chips on answer_item, side by side; a tap reports the chip and its position. */
    private class AnswerAdapter(private val onClick: (AnswerItem, Int) -> Unit) :
        ListAdapter<AnswerItem, BindingViewHolder<AnswerItem>>(AnswerDiff) {
        /**
         * The width is set to wrap content after inflating, so each chip is as wide as its text
         * and several fit side by side.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder(parent, R.layout.answer_item, onClick).also { it.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT }
        override fun onBindViewHolder(holder: BindingViewHolder<AnswerItem>, position: Int) = holder.bind(getItem(position))
    }

    /**
     * Chips with the same id count as the same item, so they are moved rather than removed and
     * re-added, and are rebound only when they differ by equals.
     */
    private object AnswerDiff : DiffUtil.ItemCallback<AnswerItem>() {
        override fun areItemsTheSame(oldItem: AnswerItem, newItem: AnswerItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AnswerItem, newItem: AnswerItem) = oldItem == newItem
    }
}
