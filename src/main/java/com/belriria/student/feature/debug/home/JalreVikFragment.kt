package com.belriria.student.feature.debug.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.jalrevik.JalreVikClickListener
import app.jalrevik.JalreVikContract
import binding.FragmentDebugBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.Navigator

/** The debug menu: the current user, the version copy, and shortcuts to the shop, pro welcome, lessons and the debug lessons list. */
class JalreVikFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: JalreVikContract

    @Inject
    lateinit var navigator: Navigator

    private var currentBinding: FragmentDebugBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentDebugBinding>(inflater, R.layout.fragment_debug, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        currentBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the keyboard and collects the menu's actions while the view lives: one collector
        // serves every button.
        JalreVikClickListener(this).onClick(view)
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.navigationDirection.collect { navigator.navigate(this@JalreVikFragment, it) } }
            viewModel.showCopySuccessToast.collect { copied ->
                if (copied) Toast.makeText(requireContext(), R.string.debug_version_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
