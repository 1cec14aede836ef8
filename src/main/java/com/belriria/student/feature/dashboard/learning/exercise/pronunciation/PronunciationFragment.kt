/*
 * Wires the pronunciation screen to its view model: touches on the record button become TouchEvent
 * values, the play and settings buttons forward their clicks, and four flows drive the expression,
 * the blocker, the result label and one-off actions. The microphone permission is asked through
 * the injected requester when the view is created, and again on resume when it is already granted,
 * each answer going to onPermissionStateChanged. Actions are handled in onAction, where
 * ExerciseFilled asks for the evaluation at once. The view model's onDestroy is called from the
 * fragment's onDestroy.
 */
package com.belriria.student.feature.dashboard.learning.exercise.pronunciation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import binding.FragmentPronunciationBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.choice_dialog.ChoiceType
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import permission.PermissionRequester
import pronunciation.PronunciationActionsState
import pronunciation.PronunciationViewModelImpl
import pronunciation.TouchEvent

/**
 * The pronunciation exercise: the learner holds the record button and says the expression, which
 * is checked as soon as it is recognised; play plays the expression. Without the microphone a
 * blocker leads to the app's settings page.
 */
class PronunciationFragment : BaseFragment() {

    override lateinit var viewModel: PronunciationViewModelImpl

    /** Set by the fragment's subcomponent: the view model's own permission requester. */
    lateinit var permissionRequester: PermissionRequester

    /**
     * Read fresh on each call, so a permission granted or revoked on the settings page is seen on
     * the next touch or resume.
     */
    private fun hasMicrophone() =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPronunciationBinding.inflate(inflater, container, false).root

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentPronunciationBinding>(view)!!
        viewModel.markAudioPlayerSet()
        binding.playButton.setOnClickListener { viewModel.onPlayButtonClicked() }
        // Returning true consumes every event, so the button receives the whole gesture up to its
        // up or cancel; without a microphone each event goes out as Ignored, and moves or other
        // actions map to null and are not sent.
        binding.recordButton.setOnTouchListener { _, event ->
            val touch = when {
                !hasMicrophone() -> TouchEvent.Ignored
                event.action == MotionEvent.ACTION_DOWN -> TouchEvent.Down
                event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> TouchEvent.Up
                else -> null
            }
            touch?.let(viewModel::onTouchEvent)
            true
        }
        binding.blocker.settingsButton.setOnClickListener { viewModel.onSettingsButtonClicked() }
        // Asked every time the view is created, with the answer going to onPermissionStateChanged.
        permissionRequester.request(requireActivity(), Manifest.permission.RECORD_AUDIO, viewModel::onPermissionStateChanged)
        CoroutineLauncher.launchInFragment(this) {
            launch {
                viewModel.flashCardModel.collect {
                    binding.expression.text = it?.expression?.expression
                    binding.translation.text = it?.expression?.translatedExpression
                }
            }
            launch { viewModel.shouldShowBlockerView.collect { binding.blocker.root.visibility = if (it) View.VISIBLE else View.GONE } }
            launch {
                // A null evaluation, or one without data, hides the result label and stops there;
                // otherwise text and colour follow isCorrect, so false gives the incorrect string
                // on the incorrect colour.
                viewModel.evaluation.collect { evaluation ->
                    val correct = evaluation?.data?.isCorrect
                    binding.result.visibility = if (correct != null) View.VISIBLE else View.GONE
                    correct ?: return@collect
                    binding.result.setText(if (correct) R.string.pronunciation_correct else R.string.pronunciation_incorrect)
                    binding.result.setBackgroundColor(ContextCompat.getColor(view.context, if (correct) R.color.match_pair_correct else R.color.match_pair_incorrect))
                }
            }
            launch { viewModel.actions.collect(::onAction) }
        }
    }

    private fun onAction(action: PronunciationActionsState) {
        when (action) {
            // what was said is checked at once
            PronunciationActionsState.ExerciseFilled -> viewModel.onEvaluationRequested()
            // Opens the system details page for this app's own package, where the microphone can
            // be allowed by hand.
            PronunciationActionsState.NavigateToSettings -> startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
            )
            // the speech recognizer's service is missing: the choice dialog leads to its store page
            PronunciationActionsState.SpeechServiceError -> ChoiceFragment()
                .apply { arguments = bundleOf("args" to ChoiceType.MissingSpeechRecognizerService) }
                .show(childFragmentManager, null)
            is PronunciationActionsState.LanguageNotSupported -> Toast.makeText(
                requireContext(), getString(R.string.pronunciation_language_not_supported, getString(action.languageNameRes)), Toast.LENGTH_LONG
            ).show()
            PronunciationActionsState.Idle -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // back from the settings page: a microphone allowed there takes the blocker away
        if (hasMicrophone()) permissionRequester.request(requireActivity(), Manifest.permission.RECORD_AUDIO, viewModel::onPermissionStateChanged)
        // Called on every resume, whatever the permission state.
        viewModel.onPermissionGrantedNavigated()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass's onDestroy, once per fragment instance, not on each teardown
        // of the view.
        viewModel.onDestroy()
    }
}
