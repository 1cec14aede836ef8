/*
 * Shows the discount success screen with the current user's promotion code in an inflated coupon
 * view. The continue tap goes to the onboarding activity's view model, which moves the onboarding
 * on.
 */
package com.belriria.student.feature.onboarding.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import binding.DiscountCouponBinding
import binding.FragmentDiscountSuccessBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.launch

/** The onboarding's answer to a discount coupon: the user's redeemed code; continue goes on with the onboarding. */
class DiscountSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentDiscountSuccessBinding>(inflater, R.layout.fragment_discount_success, container, false)
        // The coupon layout is attached straight into the coupon container of the screen layout,
        // so only the screen's root is returned.
        val coupon = DataBindingUtil.inflate<DiscountCouponBinding>(inflater, R.layout.discount_coupon, binding.coupon, true)
        val users = (requireActivity().application as StudentApplication).appComponent.userRepositoryProvider.get()
        // The code is filled in after the current user loads. A user without a promotion code gets
        // a null text. The job is tied to the view lifecycle, so it stops with the view.
        viewLifecycleOwner.lifecycleScope.launch { coupon.code.text = users.getCurrentUser().promotionCode?.code }
        // The cast makes this fragment usable only inside OnboardingActivity.
        binding.continueButton.setOnClickListener { (requireActivity() as OnboardingActivity).viewModel.continueAfterLogin() }
        return binding.root
    }
}
