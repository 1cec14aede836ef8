package com.belriria.student.feature.billing.price_communication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import binding.FragmentPriceCommunicationBinding
import com.belriria.student.R
import com.belriria.student.model.billing.Product
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The price of the product the shop is about to buy (argument "product", as ActionToPriceCommunication
 * puts it); its confirm hands the purchase back to the shop (request [REQUEST_KEY]), which starts it in the store.
 */
class PriceCommunicationFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentPriceCommunicationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_price_communication, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        val product = requireArguments().getSerializable("product") as Product
        binding.product = product
        binding.confirmButton.setOnClickListener {
            // closed first, so that the shop navigates from its own destination (to the store error)
            findNavController().popBackStack()
            setFragmentResult(REQUEST_KEY, bundleOf("product" to product))
        }
        return binding.root
    }

    companion object {
        const val REQUEST_KEY = "PRICE_COMMUNICATION_REQUEST_KEY"
    }
}
