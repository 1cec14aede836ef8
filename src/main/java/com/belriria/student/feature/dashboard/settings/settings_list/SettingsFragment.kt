package com.belriria.student.feature.dashboard.settings.settings_list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.DiffUtil
import app.settings.list.SettingsAction
import app.settings.list.SettingsViewModel
import binding.FragmentSettingsBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import coroutines.CoroutineLauncher
import javax.inject.Inject
import launcher.LessonLauncher
import recycler.ListBinding
import recycler.bindList
import settingslist.SettingsListAdapter

/**
 * The settings list in the settings host: the rows its view model builds for the user. A tap or a
 * switch goes to the list's view model, a sign-in provider's button to the host's; a web page
 * that the list asks for opens in the browser, a copied user id shows a toast, the developer row
 * opens the debug menu.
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
                    SettingsAction.OpenDeveloperSettings -> openDeveloperSettings()
                    else -> Unit
                }
            }
        }
    }

    /** The debug menu over the list, in a navigation host that holds the menu's one action (to its lessons list). */
    private fun openDeveloperSettings() {
        val fragments = parentFragmentManager
        val menu = NavHostFragment()
        fragments.beginTransaction().replace(R.id.settings_fragment_container, menu).setPrimaryNavigationFragment(menu).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        menu.navController.graph = menu.navController.createGraph(startDestination = R.id.jalreVikFragment) {
            fragment<JalreVikFragment>(R.id.jalreVikFragment) {
                action(R.id.action_jalreVikFragment_to_debugLessonsFragment) { destinationId = R.id.debugLessonsFragment }
            }
            fragment<DebugLessonsFragment>(R.id.debugLessonsFragment) { argument("content_type") { type = NavType.IntType } }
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
