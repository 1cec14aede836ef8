/*
 * Runs the join screen. Every input is forwarded to ClassroomJoinViewModel, and every view state
 * is set from one of its flows, so the view model holds the state and the views only mirror it.
 * The code lookup's result names the class found, reports that none was found, or clears the text.
 * The view model's actions open a URL or close the screen. The binding lives only between
 * onCreateView and onDestroyView.
 */
package com.belriria.student.feature.classroom.join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import binding.FragmentClassroomJoinBinding
import classroom.join.ClassroomJoinViewModel
import classroom.join.DragAndDropEvent
import classroom.repository.ClassroomClassResult
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.flowOnScope
import launcher.LessonLauncher

/** Joins a class by its 6-character code, with the student's name and the class terms where asked for. */
class ClassroomJoinFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: ClassroomJoinViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var currentBinding: FragmentClassroomJoinBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FragmentClassroomJoinBinding>(inflater, R.layout.fragment_classroom_join, container, false)
            .also { currentBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to unwrap here, because onCreateView has just set it.
        val binding = currentBinding!!
        binding.toolbar.setNavigationOnClickListener { viewModel.onCloseClicked() }
        // Every edit, including a partial code, is passed on; the view model decides when to look
        // the class up.
        binding.codeInput.doAfterTextChanged { viewModel.updateClassroomCode(it.toString()) }
        binding.nameInput.doAfterTextChanged { viewModel.setUserName(it.toString()) }
        // A click only asks for a toggle. The checked state shown is set back from
        // termsAndConditionState and privacyPolicyState below.
        binding.termsCheckBox.setOnClickListener { viewModel.toggleTermsAndConditionState() }
        binding.privacyCheckBox.setOnClickListener { viewModel.togglePrivacyPolicyState() }
        binding.termsLink.setOnClickListener { viewModel.openTermsAndConditions() }
        binding.privacyLink.setOnClickListener { viewModel.openPrivacyPolicy() }
        binding.joinButton.setOnClickListener { viewModel.onJoinButtonClicked() }

        flowOnScope {
            viewModel.classroomClassResult.collect {
                // Success shows the class and teacher names; NotFound shows a message. A null
                // result, such as before any lookup, clears the text.
                binding.classText.text = when (it) {
                    is ClassroomClassResult.Success -> getString(R.string.classroom_join_class_found, it.classroom.name, it.classroom.teacher.name)
                    ClassroomClassResult.NotFound -> getString(R.string.classroom_join_class_not_found)
                    null -> null
                }
            }
        }
        // The name field and the consent block appear only when the view model asks for them.
        flowOnScope { viewModel.showNameInput.collect { binding.nameInput.isVisible = it } }
        flowOnScope { viewModel.showTaCAndPp.collect { binding.consents.isVisible = it } }
        flowOnScope { viewModel.termsAndConditionState.collect { binding.termsCheckBox.isChecked = it } }
        flowOnScope { viewModel.privacyPolicyState.collect { binding.privacyCheckBox.isChecked = it } }
        // The view model decides when a join may be sent.
        flowOnScope { viewModel.isJoinButtonEnabled.collect { binding.joinButton.isEnabled = it } }
        flowOnScope {
            // OpenUrl opens the terms or privacy link through LessonLauncher; Close acts as a back
            // press.
            viewModel.actions.collect {
                when (it) {
                    is DragAndDropEvent.OpenUrl -> LessonLauncher.launch(requireActivity(), it.url, null)
                    DragAndDropEvent.Close -> requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
