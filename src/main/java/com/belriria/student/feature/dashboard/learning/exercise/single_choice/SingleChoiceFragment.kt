/*
 * Rebuilds the whole set of question cards each time the view model's questions flow emits: every
 * question gets a card with its text, and one answer card per option coloured by the option's
 * state. A tap on an answer card sends the question's id and the option's id to
 * onAnswerSelectedForQuestion. Cards are inflated straight into the containers rather than kept in
 * an adapter.
 */
package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import answeroption.OptionState
import app.singlechoice.SingleChoiceViewModelImpl
import binding.FragmentSingleChoiceBinding
import binding.ItemAnswerCardBinding
import binding.ItemQuestionCardBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher

/** The single choice exercise: a card per question; a tap on an answer card chooses it for its question. */
class SingleChoiceFragment : BaseFragment() {

    override lateinit var viewModel: SingleChoiceViewModelImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSingleChoiceBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentSingleChoiceBinding>(view)!!
        CoroutineLauncher.launchInFragment(this) {
            // A single collector runs here, so no inner launch is used; clearing the container
            // first keeps cards from piling up on each emission.
            viewModel.questions.collect { questions ->
                binding.questions.removeAllViews()
                questions.forEach { question ->
                    val card = ItemQuestionCardBinding.inflate(layoutInflater, binding.questions, true)
                    card.questionText.text = question.text
                    question.options.forEach { option ->
                        val answer = ItemAnswerCardBinding.inflate(layoutInflater, card.answers, true)
                        answer.answerText.text = option.option.text
                        // Each of the four states maps to its own colour, so an option in state
                        // SELECTED shows the selected colour until a later emission brings another
                        // state.
                        answer.answerText.setBackgroundColor(ContextCompat.getColor(view.context, when (option.state) {
                            OptionState.CORRECT -> R.color.match_pair_correct
                            OptionState.INCORRECT -> R.color.match_pair_incorrect
                            OptionState.SELECTED -> R.color.match_pair_selected
                            OptionState.PLACED -> R.color.match_pair_filled
                        }))
                        // The ids are captured when the card is built, so a tap reports the
                        // question and option shown at that emission.
                        answer.root.setOnClickListener { viewModel.onAnswerSelectedForQuestion(question.id, option.option.id) }
                    }
                }
            }
        }
    }
}
