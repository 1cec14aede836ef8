package com.belriria.student.feature.dashboard.learning.exercise.odd_one_out

import com.belriria.student.architecture.base.BaseFragment
import navigation.MessageHandler
import navigation.Navigator
import oddoneout.OddOneOutViewModel
import shared.LessonSharedViewModelImpl

/**
 * The odd-one-out exercise screen, as its subcomponent injects it: the navigator, the message
 * handler, its own view model and the lesson's shared view model.
 */
class OddOneOutFragment : BaseFragment() {

    lateinit var navigator: Navigator

    lateinit var messageHandler: MessageHandler

    override lateinit var viewModel: OddOneOutViewModel

    lateinit var sharedViewModel: LessonSharedViewModelImpl
}
