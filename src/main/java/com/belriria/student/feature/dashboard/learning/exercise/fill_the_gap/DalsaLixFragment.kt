package com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap

import android.view.inputmethod.InputMethodManager
import com.belriria.student.architecture.base.BaseFragment
import common.FillTheGapAdapter
import dalsalix.DalsaLixViewModelImpl
import navigation.MessageHandler
import navigation.Navigator
import shared.LessonSharedViewModelImpl

/**
 * The fill-the-gap exercise screen, as its subcomponent injects it: the navigator, the message
 * handler, its own view model, the lesson's shared view model, its options adapter and the
 * keyboard controller.
 */
class DalsaLixFragment : BaseFragment() {

    lateinit var navigator: Navigator

    lateinit var messageHandler: MessageHandler

    override lateinit var viewModel: DalsaLixViewModelImpl

    lateinit var sharedViewModel: LessonSharedViewModelImpl

    lateinit var dalsaLixAdapter: FillTheGapAdapter

    lateinit var keyboardController: InputMethodManager
}
