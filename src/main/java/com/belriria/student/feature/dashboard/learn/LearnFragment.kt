package com.belriria.student.feature.dashboard.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import binding.ItemLevelDropdownBinding
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import coroutines.CoroutineLauncher
import app.ui.binding.LearnBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment

/** The learn tab (the dashboard's start): the current level's content with its section tabs, the timer and the FAB. */
class LearnFragment : BaseFragment() {

    override lateinit var viewModel: LearnViewModelImpl

    private var currentBinding: LearnBinding? = null
    val binding get() = currentBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_learn, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the level header: the current level, a tap opens the level chooser
        val level = DataBindingUtil.bind<ItemLevelDropdownBinding>(view.findViewById(R.id.learn_level_dropdown))!!
        level.root.setOnClickListener {
            findNavController().navigate(R.id.levelChooserFragment, bundleOf("mode" to LevelChooserMode.ChangeLevel()))
        }
        CoroutineLauncher.launchInFragment(this) {
            viewModel.currentLevelInfo.collect { level.title.text = it?.level?.title?.text }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        viewModel.onDestroyView()
        currentBinding = null
        super.onDestroyView()
    }
}
