/*
 * Shows the sales offer for the mode given in its arguments, lists every pro benefit as a text
 * row, and forwards back, purchase and restore taps to the view model. The view model answers
 * through two flows that are collected while the view exists. One is the sales info, which is set
 * on the binding. The other is UI events, which either navigate (to the shop or the trial
 * explainer) or finish the whole activity. The mode is handed over only on a fresh start, and
 * onStart tells the view model each time the screen becomes visible.
 */
package com.belriria.student.feature.billing.sales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import binding.FragmentSalesBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.billing.sales.SalesMode
import coroutines.FragmentCoroutines
import navigation.navigateSafely
import sales.SalesBenefit
import sales.SalesUiEvent
import sales.SalesViewModel

/**
 * The sales screen: the offer of its sales mode (argument [ARG_SALES_MODE]) with the pro benefits; its
 * purchase leads to the trial explainer or the shop, its restore and back close the shop.
 */
class SalesFragment : BaseFragment() {

    override lateinit var viewModel: SalesViewModel

    private var currentBinding: FragmentSalesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is skipped when restoring from saved state, so a recreated fragment does not set
        // its mode again; a missing argument fails the cast here.
        if (savedInstanceState == null) viewModel.setSalesMode(requireArguments().getSerializable(ARG_SALES_MODE) as SalesMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSalesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sales, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        currentBinding = binding
        // Rows are added once per view creation, one per SalesBenefit value, each as "title:
        // description".
        SalesBenefit.values().forEach { benefit ->
            binding.benefits.addView(TextView(requireContext()).apply { text = "${getString(benefit.titleResId)}: ${getString(benefit.descriptionResId)}" })
        }
        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClicked() }
        binding.purchaseButton.setOnClickListener { viewModel.onPurchaseClicked() }
        binding.restoreButton.setOnClickListener { viewModel.onRestoreClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLoading(viewModel.loading)
        // currentBinding is null after onDestroyView, so a value that arrives late is dropped.
        FragmentCoroutines.launch(this) { viewModel.salesInfo.collect { currentBinding?.salesInfo = it } }
        FragmentCoroutines.launch(this) {
            viewModel.actions.collect { event ->
                when (event) {
                    is SalesUiEvent.OpenShop -> findNavController().navigateSafely(event.direction)
                    is SalesUiEvent.OpenTrialExplainer -> findNavController().navigateSafely(event.direction)
                    SalesUiEvent.Close -> requireActivity().finish()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    companion object {
        /** The sales mode of the shop's start destination. */
        const val ARG_SALES_MODE = "salesMode"
    }
}
