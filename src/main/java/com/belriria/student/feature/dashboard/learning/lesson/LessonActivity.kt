package com.belriria.student.feature.dashboard.learning.lesson

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
 * learning timer and the lesson's progress bar around the lesson's items.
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
        // the learning time counts down while the lesson is on screen
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.runTimer() } }
        lifecycleScope.launch {
            viewModel.lessonActions.collect { action ->
                when (action) {
                    LessonSharedAction.OpenShop -> LessonLauncher.startShop(this@LessonActivity)
                    LessonSharedAction.Finish -> finish()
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
