package com.belriria.student.feature.dashboard.learning.lesson

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.lesson.shared.LessonSharedAction
import app.lesson.shared.LessonSharedViewModel
import app.ui.binding.LessonFragmentBinding
import base.BaseActivity
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import dropdown.DropdownNotification
import kotlinx.coroutines.launch
import launcher.LessonLauncher

/**
 * The lesson screen (started by LessonLauncher with the lesson's arguments): the shell with the
 * learning timer and the lesson's progress bar around the lesson's items, and the lesson menu
 * (the toolbar's item) shown over them.
 */
class LessonActivity : BaseActivity() {

    /** Set by the activity's subcomponent: the view model the lesson's screens share. */
    override lateinit var viewModel: LessonSharedViewModel

    lateinit var binding: LessonFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount++
        val arguments = IntentCompat.getParcelableExtra(intent, LessonLauncher.EXTRA_LESSON_ARGUMENTS, LessonArguments::class.java)!!
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lesson)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        if (savedInstanceState == null) {
            viewModel.loadLesson(arguments.lessonId, arguments.lessonType)
            supportFragmentManager.beginTransaction()
                .replace(R.id.lesson_content_fragment_container, LessonItemContainerFragment())
                .commit()
        }
        binding.toolbar.inflateMenu(R.menu.menu_lesson)
        binding.toolbar.setOnMenuItemClickListener { item ->
            // only the lesson menu's item is handled here
            (item.itemId == R.id.lesson_toolbar_menu).also { if (it) viewModel.onToolbarMenuItemClick() }
        }
        // while the lesson menu is open, back leaves its screens one by one; while it is closed, its host
        // (where the navigation leaves the menu's last screen) is off the screen, so that taps reach the lesson
        val menuNavigation = lessonMenu().navController
        val closeMenu = onBackPressedDispatcher.addCallback(this, false) { menuNavigation.popBackStack() }
        val menuHost = findViewById<View>(R.id.lesson_menu_host)
        lifecycleScope.launch { menuNavigation.currentBackStack.collect { closeMenu.isEnabled = it.isNotEmpty(); menuHost.isVisible = it.isNotEmpty() } }
        // the learning time counts down while the lesson is on screen
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.runTimer() } }
        lifecycleScope.launch {
            viewModel.lessonActions.collect { action ->
                when (action) {
                    LessonSharedAction.OpenShop -> LessonLauncher.startShop(this@LessonActivity)
                    LessonSharedAction.Finish -> finish()
                    LessonSharedAction.OpenLessonMenu -> openLessonMenu()
                    LessonSharedAction.LoadFailed -> binding.dropdownNotificationHud.setCard(
                        DropdownNotification.Message(getString(R.string.lesson_load_error_title), getString(R.string.lesson_load_error_message))
                    )
                    LessonSharedAction.ShowSummary -> supportFragmentManager.beginTransaction()
                        .replace(R.id.lesson_content_fragment_container, UserProgressSummaryFragment())
                        .commit()
                }
            }
        }
    }

    /** The lesson menu's navigation host over the lesson (graph nav_lesson_menu); empty while the menu is closed. */
    fun lessonMenu(): NavHostFragment = supportFragmentManager.findFragmentById(R.id.lesson_menu_host) as NavHostFragment

    private fun openLessonMenu() {
        val navigation = lessonMenu().navController
        if (navigation.currentBackStackEntry != null) return
        // the graph starts at the menu; once set, the closed menu is navigated to again
        if (runCatching { navigation.graph }.isSuccess) navigation.navigate(R.id.drariRiaFragment)
        else navigation.setGraph(R.xml.nav_lesson_menu)
    }

    override fun onDestroy() {
        instanceCount--
        super.onDestroy()
    }

    companion object {
        /** How many lesson screens are alive. */
        @JvmField
        var instanceCount = 0
    }
}
