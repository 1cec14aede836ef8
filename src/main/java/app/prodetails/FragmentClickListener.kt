/*
 * Maps a click to one view model call chosen by an integer code. Codes 0 and 1 go back from the
 * pro details and onboarding screens. Any other value continues from the terms screen.
 */
package app.prodetails

import android.view.View
import androidx.fragment.app.Fragment
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment

/**
 * Click listener shared by several fragments; [kind] selects which fragment's view model is called.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener{
    /**
     * The fragment is cast only when the click arrives, so a fragment that doesn't match its code
     * throws ClassCastException then.
     */
    override fun onClick(v: View) { when(kind){
        0 -> (fragment as ProDetailsFragment).viewModel.onBackClicked()
        1 -> (fragment as OnboardingItemContainerFragment).viewModel.onBackClicked()
        else -> (fragment as TermsAndConditionsFragment).viewModel.onContinueButtonClicked()
    } } }
