package com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FillTheGapBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import common.FillTheGapAdapter
import coroutines.CoroutineLauncher
import dalsalix.FillTheGapViewModelImpl
import kotlinx.coroutines.launch
import navigation.MessageHandler
import navigation.Navigator
import shared.LessonSharedViewModelImpl
import youtubeplayer.bindVideo

/**
 * The fill-the-gap exercise screen, as its subcomponent injects it: the navigator, the message
 * handler, its own view model, the lesson's shared view model, its options adapter and the
 * keyboard controller. It shows the instruction, the exercise's video (if any), the gapped text
 * (its gaps coloured right or wrong once checked) and the options of the active gap; a tap on an
 * option fills the gap.
 */
class FillTheGapFragment : BaseFragment() {

    lateinit var navigator: Navigator

    lateinit var messageHandler: MessageHandler

    override lateinit var viewModel: FillTheGapViewModelImpl

    lateinit var sharedViewModel: LessonSharedViewModelImpl

    lateinit var fillTheGapAdapter: FillTheGapAdapter

    lateinit var keyboardController: InputMethodManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FillTheGapBinding>(inflater, R.layout.fragment_fill_the_gap, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FillTheGapBinding>(view)!!
        binding.video.bindVideo(this, viewModel)
        fillTheGapAdapter.onItemClick = { item, _ -> viewModel.fillTheGapWithOption(item) }
        binding.options.layoutManager = LinearLayoutManager(view.context)
        binding.options.adapter = fillTheGapAdapter
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.instructionText.collect { binding.instruction.text = it } }
            launch { viewModel.solvingFieldText.collect { binding.solvingText.text = it } }
            launch { viewModel.answerItems.collect { fillTheGapAdapter.submitList(it) } }
        }
    }
}
