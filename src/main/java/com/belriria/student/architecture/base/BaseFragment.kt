package com.belriria.student.architecture.base

import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import base.BaseViewModel
import coroutines.CoroutineLauncher
import kotlinx.coroutines.flow.Flow
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 * Every screen's fragment: injected by its Dagger subcomponent when attached, and the injector of
 * its child fragments.
 */
abstract class BaseFragment : Fragment(), HasAndroidInjector {

    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    abstract val viewModel: BaseViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    // billing: the loading overlay of the shop and pro details screens
    /** Shows a progress indicator over the screen's view while [loading] holds; call from onViewCreated. */
    fun bindLoading(loading: Flow<Boolean>) {
        val overlay = ProgressBar(requireContext()).apply { isVisible = false }
        (requireView() as? ViewGroup)?.addView(overlay, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        CoroutineLauncher.launchInFragment(this) { loading.collect { overlay.isVisible = it } }
    }
}
