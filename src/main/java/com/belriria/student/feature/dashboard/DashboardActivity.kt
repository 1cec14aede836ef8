package com.belriria.student.feature.dashboard

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.dashboard.DashboardAction
import app.dashboard.DashboardViewModelImpl
import app.navigation.BottomNavigationViewState
import base.BaseActivity
import binding.ActivityDashboardBinding
import com.belriria.student.R
import extensions.applyInsets
import kotlinx.coroutines.launch
import launching.launchInActivity

/**
 * The home screen: the tabs (learn, practice and, for a classroom member, classroom) in a
 * navigation host, chosen with the bottom navigation, whose item ids are the graph's destination ids.
 */
class DashboardActivity : BaseActivity() {

    override lateinit var viewModel: DashboardViewModelImpl

    private var currentBinding: ActivityDashboardBinding? = null
    val binding get() = currentBinding!!

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.dashboard_nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentBinding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)
        binding.lifecycleOwner = this
        binding.root.applyInsets()
        val navigation = binding.bottomNavigation
        navigation.setOnItemSelectedListener { item ->
            viewModel.onMenuItemSelected(item.itemId)
            // a tab replaces the one shown; the learn tab stays at the bottom of the back stack
            navController.navigate(item.itemId, null, NavOptions.Builder().setLaunchSingleTop(true)
                .setPopUpTo(navController.graph.startDestinationId, false).build())
            true
        }
        // the profile opens from the toolbar
        binding.toolbar.setOnMenuItemClickListener { navController.navigate(it.itemId); true }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            navigation.menu.findItem(destination.id)?.isChecked = true
        }
        // the tab's state is reported when it changes, not again at each restart of the screen
        lifecycleScope.launch {
            viewModel.showClassroomTab.collect { show ->
                navigation.menu.findItem(R.id.classroomClassListFragment).isVisible = show
                viewModel.onBottomNavigationViewStateChanged(
                    if (show) BottomNavigationViewState.WITH_CLASSROOM else BottomNavigationViewState.WITHOUT_CLASSROOM
                )
            }
        }
        launchInActivity {
            launch {
                viewModel.classroomBadgeNumber.collect { count ->
                    if (count > 0) navigation.getOrCreateBadge(R.id.classroomClassListFragment).number = count
                    else navigation.removeBadge(R.id.classroomClassListFragment)
                }
            }
            launch {
                viewModel.actions.collect { action ->
                    when (action) {
                        DashboardAction.NavigateToClassroom -> navigation.selectedItemId = R.id.classroomClassListFragment
                        DashboardAction.NavigateToDefault -> navigation.selectedItemId = R.id.learnFragment
                        DashboardAction.ProviderEventReceived -> Unit
                    }
                }
            }
        }
        viewModel.updateBottomNavigationViewBadges()
    }

    override fun onDestroy() {
        currentBinding = null
        super.onDestroy()
    }
}
