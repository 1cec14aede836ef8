package com.belriria.student.feature.dashboard.level_chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dashboard.levelchooser.IsCancelableCollector
import app.dashboard.levelchooser.LevelChooserArgs
import app.dashboard.levelchooser.ModeCollector
import app.ui.binding.PlacementTestBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The level chooser bottom sheet (argument "mode"): its view model comes from the app's Dagger
 * root; the sheet follows the view model's cancelable state and the button's label its mode.
 */
class LevelChooserFragment : BottomSheetDialogFragment() {

    internal lateinit var viewModel: LevelChooserViewModelImpl
    lateinit var binding: PlacementTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = (requireActivity().application as StudentApplication).appComponent
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { graph.levelChooserViewModelProvider.get() }
        })[LevelChooserViewModelImpl::class.java]
        viewModel.setMode(LevelChooserArgs.fromBundle(requireArguments()).mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_level_chooser, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { IsCancelableCollector.collect(this@LevelChooserFragment) }
                launch { ModeCollector.collect(this@LevelChooserFragment) }
            }
        }
    }

    fun applyDismissable(isDismissable: Boolean) {
        isCancelable = isDismissable
    }
}
