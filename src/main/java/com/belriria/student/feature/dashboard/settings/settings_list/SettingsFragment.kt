package com.belriria.student.feature.dashboard.settings.settings_list

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import app.settings.items.UserInfoItem
import app.settings.list.SettingsAction
import app.settings.list.SettingsViewModel
import binding.FragmentSettingsBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import coroutines.CoroutineLauncher
import javax.inject.Inject
import launcher.LessonLauncher
import launcher.launchNotificationSettings
import recycler.ListBinding
import recycler.bindList
import settingslist.SettingsListAdapter

/**
 * The settings list, the start of the settings host's graph: the rows its view model builds for the
 * user. A tap or a switch goes to the list's view model, a sign-in provider's button to the host's.
 * What the list asks for opens in the graph (pro details, the consent sheet, the choice dialog, the
 * debug menu), in the browser (web pages), in the mail app (contact) or in the system's notification
 * settings; a copied user id shows a toast.
 */
class SettingsFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: SettingsViewModel

    private var currentBinding: FragmentSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FragmentSettingsBinding>(inflater, R.layout.fragment_settings, container, false)
            .also { currentBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = (requireActivity() as SettingsActivity).viewModel
        checkNotNull(currentBinding).recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.items,
            ListBinding(SettingsListAdapter(), { parent, _ -> SettingsRow(parent, viewModel, host) }, ItemDiff)
        )
        CoroutineLauncher.launchInFragment(this) {
            viewModel.actions.collect { action ->
                when (action) {
                    is SettingsAction.OpenUrl -> LessonLauncher.launch(requireActivity(), action.url, null)
                    SettingsAction.ShowCopiedToast -> Toast.makeText(requireContext(), R.string.settings_copied, Toast.LENGTH_SHORT).show()
                    SettingsAction.OpenDeveloperSettings -> findNavController().navigate(R.id.jalreVikFragment)
                    SettingsAction.OpenSubscriptionManagement -> findNavController().navigate(R.id.proDetailsFragment)
                    SettingsAction.OpenPersonalData -> findNavController().navigate(R.id.consentModeSettingsFragment)
                    is SettingsAction.ShowChoiceDialog -> findNavController().navigate(R.id.choiceFragment, bundleOf("args" to action.choiceType))
                    SettingsAction.OpenNotifications -> requireActivity().launchNotificationSettings()
                    SettingsAction.OpenLicenses -> LessonLauncher.launch(requireActivity(), getString(R.string.settings_licenses_url), null)
                    SettingsAction.OpenHelp -> LessonLauncher.launch(requireActivity(), getString(R.string.settings_help_url), null)
                    // An e-mail to the user's support address, the one the list's footer shows.
                    SettingsAction.OpenContact -> (viewModel.items.value.lastOrNull() as? UserInfoItem)?.let {
                        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${it.supportEmail}")))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        currentBinding = null
        super.onDestroyView()
    }

    /** Rows of one kind are the same row; their contents compare by equality. */
    private object ItemDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem::class == newItem::class

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
