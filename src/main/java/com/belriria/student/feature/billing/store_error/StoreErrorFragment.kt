/*
 * Shows a cancellable bottom-sheet dialog whose data-bound layout displays StoreErrorViewModel.
 * onCreateView inflates the binding, gives it the view lifecycle owner and the view model, and
 * marks the dialog cancellable. onViewCreated then launches ObserveStoreErrorCoroutine for this
 * fragment. The binding reference lives only between onCreateView and onDestroyView.
 */
package com.belriria.student.feature.billing.store_error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import bindings.StoreErrorBinding
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import coroutines.FragmentCoroutines
import javax.inject.Inject
import storeerror.ObserveStoreErrorCoroutine
import storeerror.StoreErrorViewModel

class StoreErrorFragment : BaseBottomSheetDialogFragment() {

    @Inject
    override lateinit var viewModel: StoreErrorViewModel

    private var currentBinding: StoreErrorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val it: StoreErrorBinding = DataBindingUtil.inflate(inflater, 2131558554, container, false)
        this.currentBinding = it
        it.lifecycleOwner = viewLifecycleOwner
        it.viewModel = viewModel
        // This lets the user dismiss the sheet with back or by tapping outside it.
        setCancelable(true)
        val storeErrorBinding = this.currentBinding!!
        return storeErrorBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentCoroutines.launch(this, ObserveStoreErrorCoroutine(this, null))
    }
}
