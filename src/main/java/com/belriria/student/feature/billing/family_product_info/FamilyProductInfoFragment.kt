/*
 * Shows a family product's details in a bottom sheet and hands the product back when the user
 * confirms. onCreate passes the "product" argument to the view model, the binding shows it, and
 * onViewCreated collects the view model's actions. A Confirm pops this sheet, then posts the
 * product as a fragment result under FAMILY_PRODUCT_INFO_REQUEST_KEY. The base class injects in
 * onAttach, so viewModel must be set by the time onCreate uses it.
 */
package com.belriria.student.feature.billing.family_product_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import binding.FragmentFamilyProductInfoBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.model.billing.Product
import coroutines.FragmentCoroutines
import familyproduct.FamilyProductInfoAction
import familyproduct.FamilyProductInfoViewModel
import navigation.MessageHandler
import navigation.Navigator

/**
 * The family product info sheet the shop opens for a family product (argument "product"); its
 * confirm hands the product back to the shop's result listener.
 */
class FamilyProductInfoFragment : BaseBottomSheetDialogFragment() {

    lateinit var navigator: Navigator

    lateinit var messageHandler: MessageHandler

    /**
     * Overrides the base's abstract view model with the specific type that the binding and the
     * actions need.
     */
    override lateinit var viewModel: FamilyProductInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing "product" argument, or one that isn't a Product, is skipped, and the view
        // model then gets no product.
        super.onCreate(savedInstanceState)
        (requireArguments().getSerializable("product") as? Product)?.let { viewModel.setProduct(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentFamilyProductInfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_product_info, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentCoroutines.launch(this) {
            viewModel.actions.collect { action ->
                when (action) {
                    is FamilyProductInfoAction.Confirm -> {
                        // closed first, so that the shop navigates from its own destination (to the price)
                        findNavController().popBackStack()
                        // The shop's listener must register this same key, and it reads the
                        // product back under "product".
                        setFragmentResult("FAMILY_PRODUCT_INFO_REQUEST_KEY", bundleOf("product" to action.product))
                    }
                }
            }
        }
    }
}
