/*
 * Shows a bottom-sheet choice dialog whose content comes from the ChoiceType argument. The type is
 * given to the view model, decides whether the sheet can be cancelled, and supplies the button
 * texts set on the binding. The view model's actions are collected while the view exists. Selected
 * and cancelled choices go back to the opener as a fragment result, and the others are carried out
 * on the activity: sign-out, app restart, clearing the cache, and opening store, settings and web
 * pages. Resume and cancel are forwarded to the view model.
 */
package com.belriria.student.feature.choice_dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.choice.ChoiceDialogView
import app.ui.binding.ChoiceDialogBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import coroutines.CoroutineLauncher
import javax.inject.Inject
import launcher.LessonLauncher
import launcher.launchNotificationSettings
import util.openPlayStorePage

/**
 * The choice dialog, a bottom sheet over the screen that opens it with its [ChoiceType] under "args".
 * A chosen answer goes back as the fragment result "CHOICE_REQUEST_KEY" (the Choice under "CHOICE");
 * the other answers are carried out here (sign-out, app restart, cache, store and system pages, links).
 */
class ChoiceFragment : BaseBottomSheetDialogFragment() {

    @Inject
    override lateinit var viewModel: ChoiceDialogView

    private val choiceType: ChoiceType
        get() = requireArguments().getSerializable("args") as ChoiceType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.selectChoiceType(choiceType)
        isCancelable = choiceType.isCancellable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<ChoiceDialogBinding>(inflater, R.layout.fragment_choice, container, false).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setOnTextClicked { viewModel.showMessage(it) }
            binding.setViewModel(viewModel)
            binding.primaryButton.setText(getString(choiceType.primaryButtonText))
            binding.secondaryButton.setText(getString(choiceType.secondaryButtonText))
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoroutineLauncher.launchInFragment(this) {
            viewModel.actions.collect { action ->
                when (action) {
                    is ChoiceAction.ChoiceSelected -> answer(action.choice)
                    is ChoiceAction.ChoiceCancelled -> setFragmentResult(REQUEST_KEY, bundleOf("CHOICE" to action.choice))
                    // The session is over on the server: sign out of the provider, then start again.
                    ChoiceAction.Logout, ChoiceAction.DeleteUser -> viewModel.onLogout(requireActivity())
                    ChoiceAction.LogoutCompleted -> LessonLauncher.restartApplication(requireActivity())
                    ChoiceAction.ClearCache -> {
                        // Every entry in the cache directory is deleted, folders with their
                        // contents; listFiles gives null when the directory cannot be listed, and
                        // then nothing is deleted.
                        requireContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                        dismiss()
                    }
                    is ChoiceAction.OpenAppStore -> requireActivity().openPlayStorePage(action.packageName)
                    is ChoiceAction.OpenAppSettings ->
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", action.packageName, null)))
                    ChoiceAction.EnablePushNotifications -> requireActivity().launchNotificationSettings()
                    ChoiceAction.ConsentUpdated, ChoiceAction.Dismissed -> dismiss()
                    is ChoiceAction.OpenUrl -> LessonLauncher.launch(requireActivity(), action.url, null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This is reached only when the user cancels the sheet, which isCancelable allows only for
        // cancellable types.
        viewModel.onCancel()
    }

    private fun answer(choice: Choice) {
        setFragmentResult(REQUEST_KEY, bundleOf("CHOICE" to choice))
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "CHOICE_REQUEST_KEY"
    }
}
