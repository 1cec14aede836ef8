/*
 * Shows the blocking update screen. The message and button label from the navigation arguments go
 * to the view model in onCreate, and the layout binds to that view model. A subscriber started in
 * onViewCreated handles the view model's actions.
 */
package com.belriria.student.feature.full_screen_blocker.update_version

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import binding.FragmentUpdateVersionBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.FragmentCoroutines
import javax.inject.Inject
import updateversion.UpdateVersionActionsSubscriber
import updateversion.UpdateVersionFragmentArgs
import updateversion.UpdateVersionViewModel

/** The screen that blocks the app until it is updated: the message and a button to the store. */
class UpdateVersionFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: UpdateVersionViewModel

    /**
     * Read lazily from the fragment's arguments, so it is only usable from onCreate on.
     */
    private val args: UpdateVersionFragmentArgs by navArgs()
    private var currentBinding: FragmentUpdateVersionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the binding already sees the message when it is first laid
        // out.
        viewModel.setMessage(args.message, args.primaryButtonLabel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentUpdateVersionBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_update_version, container, false)
        currentBinding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentCoroutines.launch(this) { UpdateVersionActionsSubscriber(this@UpdateVersionFragment).subscribe() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        currentBinding = null
    }
}
