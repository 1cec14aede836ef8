/*
 * Inflates the profile layout through data binding and wires its toolbar, review button and scroll
 * view to ProfileViewModel. One coroutine, started through CoroutineLauncher.launchInFragment,
 * collects the review button's visibility and the view model's one-shot events, and turns the
 * events into moves: the shop, the info screen with its type as an argument, or popping the back
 * stack. onStart and onStop are forwarded to the view model, and the binding only exists between
 * onCreateView and onDestroyView.
 */
package profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.ui.binding.DashboardBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import launcher.LessonLauncher
import review.LeaveReviewButtonVisibility

/**
 * The profile (a destination of the dashboard): the user's name, language, level and learning
 * results; its toolbar closes it and opens the settings, its review button the review screen.
 */
class ProfileFragment : BaseFragment() {

    override lateinit var viewModel: ProfileViewModel

    private var currentBinding: DashboardBinding? = null
    /**
     * The !! makes any read before onCreateView or after onDestroyView throw, so view work must
     * stay inside the view's lifetime.
     */
    val binding get() = currentBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        // viewModel is lateinit, so it has to be assigned before the view is created; reading it
        // unset throws.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { viewModel.onCloseClicked() }
        binding.toolbar.setOnMenuItemClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
            true
        }
        val review = view.findViewById<Button>(R.id.profile_leave_review)
        review.setOnClickListener { findNavController().navigate(R.id.leaveReviewFragment) }
        // canScrollVertically(1) is false once the view cannot move further down, so the view
        // model gets true exactly when the bottom is reached.
        binding.scrollView.setOnScrollChangeListener { v: View, _: Int, _: Int, _: Int, _: Int ->
            viewModel.setScrolledToBottom(!v.canScrollVertically(1))
        }
        CoroutineLauncher.launchInFragment(this) {
            // Only SHOW makes the button visible; every other value hides it (GONE).
            launch { viewModel.getLeaveReviewButtonVisibility().collect { review.isVisible = it == LeaveReviewButtonVisibility.SHOW } }
            launch {
                // Event types not matched below are ignored.
                viewModel.getActionEvents().collect { event ->
                    when (event) {
                        DragAndDropEvent.Upgrade -> LessonLauncher.startShop(requireActivity())
                        is DragAndDropEvent.ShowInfo ->
                            findNavController().navigate(R.id.infoFragment, bundleOf(InfoFragment.ARG_INFO_TYPE to event.infoType))
                        DragAndDropEvent.CloseProfile -> findNavController().popBackStack()
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        // The view model is stopped before the fragment, mirroring onStart, which starts it after.
        viewModel.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy; the fragment itself may
        // outlive it.
        currentBinding = null
        super.onDestroyView()
    }
}
