/*
 * Hosts a classroom screen with two tabs of assignments for one class, one for open and one for
 * closed assignments. onCreate reads the class from the launching intent's navigation arguments
 * and hands it to the view model. It then builds one AssignmentsFragment template per tab and
 * wires the data-bound layout: the pager adapter, the tab titles, the suspended view driven by
 * timerStatusFlow, the view-model actions and the toolbar. The pager adapter keeps the template
 * list, which bindTabTitle also reads for each tab's label, so the list order fixes both the page
 * order and the title order. onDestroy detaches and drops the adapter.
 */
package com.belriria.student.feature.classroom.parent

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import animation.SuspendedAnimationRunner
import assignments.AssignmentsFragmentArgs
import app.classroom.parent.subscribeToActions
import app.classroom.parent.ClassroomActivityArgs
import app.classroom.parent.ClassroomViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belriria.student.R
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.model.classroom.AssignmentsType
import base.BaseActivity
import app.ui.binding.ClassroomActivityBinding
import extensions.AnimatedStateCollector
import extensions.MenuItemClickHandler
import extensions.applyInsets
import extensions.overrideTransition
import extensions.setNavigationBarColor
import extensions.setStatusBarColor
import launching.launchInActivity
import androidx.navigation.NavArgsLazy as ArgsLazy
import androidx.viewpager2.adapter.FragmentStateAdapter as PagerFragmentAdapter
import support.ClassroomPagerFragmentFactory

class ClassroomActivity : BaseActivity() {
    companion object {
        const val INITIAL_TAB = 0
    }

    // the navigation arguments are read from the extras of the launching intent
    private val args by ArgsLazy(ClassroomActivityArgs::class) {
        val activity: Activity = this
        val intent = activity.intent ?: throw IllegalStateException("Activity $activity has a null Intent")
        // The lambda only runs when args is first read, here in onCreate; a missing intent or
        // missing extras then fails with IllegalStateException.
        intent.extras ?: throw IllegalStateException("Activity $activity has null extras in $intent")
    }

    override lateinit var viewModel: ClassroomViewModel

    lateinit var classroomPagerFragmentFactory: ClassroomPagerFragmentFactory

    private var currentBinding: ClassroomActivityBinding? = null

    lateinit var suspendedAnimationRunner: SuspendedAnimationRunner

    private var adapter: ClassroomPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideTransition(R.anim.slide_in_right_appear, R.anim.activity_hold)
        setStatusBarColor(color = R.color.colorPrimary)
        setNavigationBarColor(color = R.color.grey5)
        viewModel.setClassroomClass(args.classroomClass)
        // one assignments page for the open and one for the closed assignments
        val fragments = classroomPagerFragmentFactory.let {
            // Both tabs share the class id and the target language code and differ only in
            // AssignmentsType; index 0, OPEN, becomes the first tab.
            val classId = args.classroomClass.id
            val targetLanguage = args.classroomClass.targetLanguage.code
            listOf(
                    AssignmentsFragment().apply {
                        arguments = AssignmentsFragmentArgs(AssignmentsType.OPEN, classId, targetLanguage).toBundle()
                    },
                    AssignmentsFragment().apply {
                        arguments = AssignmentsFragmentArgs(AssignmentsType.CLOSED, classId, targetLanguage).toBundle()
                    })
        }
        // The adapter is built before setContentView and keeps the template list that
        // createFragment and bindTabTitle index by position.
        adapter = ClassroomPagerAdapter(this, fragments)
        currentBinding = DataBindingUtil.setContentView(this, R.layout.activity_classroom)
        currentBinding!!.lifecycleOwner = this
        currentBinding!!.viewModel = viewModel
        currentBinding!!.viewPager.setAdapter(adapter)
        currentBinding!!.root.applyInsets()
        // Collects timerStatusFlow into the suspended view's root, animated through the injected
        // suspendedAnimationRunner.
        launchInActivity(AnimatedStateCollector(viewModel.timerStatusFlow, currentBinding!!.suspendedView.root,
                suspendedAnimationRunner, null))
        launchInActivity { subscribeToActions(this@ClassroomActivity) }
        // TabLayoutMediator needs the ViewPager2 to have an adapter when attach() is called, so
        // this must follow setAdapter; each tab's text comes from bindTabTitle.
        TabLayoutMediator(currentBinding!!.tabLayout, currentBinding!!.viewPager) { tab, position -> bindTabTitle(tab, position) }.attach()
        // showMenuFlow is read once here, so the inflated menu and the end padding match its value
        // at creation and do not follow later emissions.
        val showMenu = viewModel.showMenuFlow.value
        val toolbar = currentBinding!!.toolbar
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        if (showMenu) {
            toolbar.inflateMenu(R.menu.toolbar_menu_classroom)
            toolbar.setOnMenuItemClickListener(MenuItemClickHandler(this, 5))
        }
        // The end padding uses one dimension when the menu was inflated and another when it was
        // not; getDimension's float is truncated by toInt.
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop, toolbar.resources.getDimension(if (showMenu) {
            R.dimen.classroom_menu_inset_end
        } else {
            R.dimen.classroom_menu_inset_end_no_menu
        }).toInt(), toolbar.paddingBottom)
    }

    override fun onDestroy() {
        // The adapter is detached from the pager before the reference is cleared; currentBinding
        // must be set, which holds only if onCreate reached setContentView.
        currentBinding!!.viewPager.setAdapter(null)
        adapter = null
        super.onDestroy()
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // The type is read back from the template's arguments, so a template without arguments
        // makes requireArguments throw; the adapter must still be set when a tab is bound.
        with(adapter!!.fragments[position].requireArguments()) {
            tab.setText(when (AssignmentsFragmentArgs.fromBundle(this).type) {
                AssignmentsType.OPEN -> getString(R.string.open_assignments)
                AssignmentsType.CLOSED -> getString(R.string.closed_assignments)
            })
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the closing transition uses the slide-out and hold
        // animations.
        overrideTransition(R.anim.slide_in_right_disappear, R.anim.activity_hold)
    }

    /**
     * The fragments list holds templates that are never given to the pager themselves;
     * createFragment uses only their class and arguments, and bindTabTitle only their arguments.
     */
    class ClassroomPagerAdapter(activity: ClassroomActivity, val fragments: List<Fragment>)
        : PagerFragmentAdapter(activity.supportFragmentManager, activity.lifecycle) {
        override fun getItemCount() = fragments.size
        /**
         * The pager gets a new instance of the fragment built in onCreate for each position, with a
         * copy of the arguments set there.
         */
        override fun createFragment(position: Int): Fragment = fragments[position].let { template ->
            template.javaClass.getDeclaredConstructor().newInstance().apply {
                // A template with no arguments yields a page whose arguments are null.
                arguments = template.arguments?.let { Bundle(it) }
            }
        }
    }
}
