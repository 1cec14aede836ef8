package com.belriria.student.feature.dashboard.learning.exercise.blanks

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import binding.FragmentBlanksBinding
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import feature.blanks.BlanksAction
import feature.blanks.BlanksViewModelImpl
import keyboard.KeyboardManager
import kotlinx.coroutines.launch

/**
 * The typed blanks exercise: a tapped gap opens the answer input (user_input_view) with the
 * keyboard; a submitted answer fills the gap; once every gap is filled the keyboard closes, and a
 * closed keyboard leaves no gap active.
 */
class BlanksFragment : BaseFragment() {

    override lateinit var viewModel: BlanksViewModelImpl

    /** Set by the fragment's subcomponent: the device's keyboard. */
    lateinit var keyboardController: InputMethodManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBlanksBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentBlanksBinding>(view)!!
        binding.solvingField.movementMethod = LinkMovementMethod.getInstance()
        binding.userInput.setViewModel(viewModel)
        binding.userInput.lifecycleOwner = viewLifecycleOwner
        val input = binding.userInput.textInput
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.getSolvingFieldText().collect { binding.solvingField.text = it } }
            launch {
                viewModel.getActiveGapIndex().collect { gap ->
                    binding.userInput.root.visibility = if (gap != null) View.VISIBLE else View.GONE
                    if (gap != null && input.requestFocus()) keyboardController.showSoftInput(input, 0)
                }
            }
            launch { KeyboardManager(view).getState().collect { viewModel.onKeyboardVisibilityChanged(it) } }
            launch {
                viewModel.actions.collect {
                    if (it == BlanksAction.Filled) keyboardController.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
        }
    }
}
