/*
 * Shows a paged list of expressions and turns ExpressionListViewModel's flows into navigation,
 * flash-card sheets and button state. The navigation arguments reach the view model twice: as a
 * route description in onCreate and in full through loadDetails once the view exists. View events
 * go back to the view model: taps, reaching the list's end, the toolbar arrow and item-count
 * changes. onStart and onStop are forwarded unchanged. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.belriria.student.feature.dashboard.practice.expression_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import animation.SuspendedAnimationRunner
import binding.ExpressionListBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment
import coroutines.flowOnScope
import expressionlist.ExpressionListAction
import expressionlist.ExpressionListArgs
import expressionlist.ExpressionListViewModel
import expressions.ExpressionItemDiffCallback
import extensions.bindSuspendedAnimation
import extensions.updateActivityStyling
import javax.inject.Inject
import launcher.LessonLauncher
import recycler.BindingListAdapter
import recycler.bindItems
import recycler.liftAppBarOnScroll
import recycler.observeItemChanges

class ExpressionListFragment : BaseFragment() {

    /**
     * Throws when read outside the view's lifetime, because currentBindingOrNull is null then.
     */
    val currentBinding: ExpressionListBinding
        get() = currentBindingOrNull!!

    @Inject
    override lateinit var viewModel: ExpressionListViewModel

    @Inject
    lateinit var suspendedAnimationRunner: SuspendedAnimationRunner

    private var currentBindingOrNull: ExpressionListBinding? = null

    private val args by navArgs<ExpressionListArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, so the route is set before onViewCreated starts collecting.
        viewModel.setArgs(args.asRouteDescription())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on each view creation, so coming back from the back stack applies the colour again.
        requireActivity()
            .updateActivityStyling(statusBarsColor = R.color.Background_900)

        return (ExpressionListBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ExpressionListFragment.viewModel
            currentBindingOrNull = this
        }).root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Done while the binding is still set, since currentBinding throws after the next line.
        currentBinding.expressionItems.adapter = null

        currentBindingOrNull = null
    }

    override fun onStart() {
        super.onStart()

        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()

        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        flowOnScope {
            viewModel.backPressEvents.collect {
                // The list is its activity's start: with nothing to pop, the activity finishes.
                if (!findNavController().popBackStack()) requireActivity().finish()
            }
        }

        flowOnScope {
            viewModel.screenActions.collect {
                // Only OpenLesson and OpenSales start anything, both through LessonLauncher with
                // the host activity; every other action is ignored.
                when (it) {
                    is ExpressionListAction.OpenLesson -> LessonLauncher.startLesson(requireActivity(), it.lessonArguments)
                    is ExpressionListAction.OpenSales -> LessonLauncher.startShop(requireActivity(), ShopActivityStartDestination.Sales(it.salesMode))
                    else -> Unit
                }
            }
        }
        flowOnScope { viewModel.isStartLessonButtonEnabled.collect { currentBinding.startLessonButton.isEnabled = it } }
        currentBinding.startLessonButton.setOnClickListener { viewModel.onStartLessonButtonClicked() }
        // The list's end asks for its next page.
        currentBinding.expressionItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is fully in view, so each
                // later scroll callback there calls again. A list too short to scroll does the
                // same after layout, so the view model can get repeated calls.
                if (!recyclerView.canScrollVertically(1)) viewModel.onListBottomReached()
            }
        })

        flowOnScope {
            // A tapped expression opens its flash card in a sheet.
            viewModel.openedExpressions.collect {
                // Each emission shows a new untagged sheet, so several emissions stack several
                // sheets.
                FlashCardBottomSheetFragment.newInstance(it).show(childFragmentManager, null)
            }
        }

        flowOnScope {
            // Gets the full args, where onCreate passed only their route description.
            viewModel.loadDetails(args)
        }

        currentBinding.toolbar.setNavigationOnClickListener {
            // The arrow only notifies the view model; the pop itself happens only in the
            // backPressEvents collector above.
            viewModel.onBackPressed()
        }

        bindSuspendedAnimation(
            viewModel.state,
            currentBinding.emptyState.root,
            suspendedAnimationRunner
        )

        // Rows are diffed by ExpressionItemDiffCallback and keyed by item id; a tap goes to
        // onItemClick.
        currentBinding.expressionItems.bindItems(
            viewLifecycleOwner.lifecycleScope,
            viewModel.dataFlow,
            BindingListAdapter(
                ExpressionItemDiffCallback,
                { item -> viewModel.onItemClick(item) },
                { item -> item.id }
            )
        )

        // The first callback reports hasData = true and the second false; the view model decides
        // what these mean for the screen.
        currentBinding.expressionItems.observeItemChanges(
            viewLifecycleOwner,
            { viewModel.updateOnItemsChange(hasData = true) },
            { viewModel.updateOnItemsChange(hasData = false) }
        )

        currentBinding.expressionItems.liftAppBarOnScroll(
            viewLifecycleOwner,
            currentBinding.appbar
        )
    }
}
