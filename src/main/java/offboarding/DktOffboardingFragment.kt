package offboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import binding.FragmentDktOffboardingBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import launcher.LessonLauncher

/**
 * The DKT offboarding, at the end of the move to the school account: go on (the app starts again
 * as the school account's user), or log out and leave (the app starts again at its start).
 */
class DktOffboardingFragment : BaseFragment() {

    override lateinit var viewModel: OffboardingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentDktOffboardingBinding>(inflater, R.layout.fragment_dkt_offboarding, container, false)
        viewModel.setContent(getString(R.string.dkt_offboarding_title), getString(R.string.dkt_offboarding_description),
            getString(R.string.institutional_login_continue), getString(R.string.dkt_offboarding_log_out))
        binding.primaryButton.setOnClickListener { viewModel.onPrimaryButtonClicked() }
        binding.secondaryButton.setOnClickListener { viewModel.onSecondaryButtonClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentDktOffboardingBinding>(view)!!
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.title.collect { binding.title.text = it } }
            launch { viewModel.description.collect { binding.description.text = it } }
            launch { viewModel.primaryButtonLabel.collect { binding.primaryButton.text = it } }
            launch { viewModel.secondaryButtonLabel.collect { binding.secondaryButton.text = it } }
            launch { viewModel.isLogoutInProgress.collect { binding.progress.isVisible = it } }
            // Proceed and Dismiss (after the logout) both start the app again
            viewModel.actions.collect { LessonLauncher.restartApplication(requireActivity()) }
        }
    }
}
