/*
 * Tests the onboarding call-to-action row. Each OnboardingCtaModel value bound to the row shows
 * its own string resource as the title, and executing the bindings with no model set throws
 * IllegalArgumentException.
 */
package app.ui.binding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.onboarding.OnboardingCtaModel
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The onboarding call-to-action row, inflated through the app's binding mapper. */
@RunWith(RobolectricTestRunner::class)
class OnboardingCtaBindingTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun row(): OnboardingCtaBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_onboarding_cta, null, false)

    @Test
    fun primaryAndSecondaryCallsToAction() {
        val binding = row()

        // The model goes in through the generic setVariable; the same variable is reused below,
        // replacing Primary with Secondary.
        binding.setVariable(0, OnboardingCtaModel.Primary)
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.start), binding.titleView.text.toString())

        binding.setVariable(0, OnboardingCtaModel.Secondary)
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.common_my_stories), binding.titleView.text.toString())
    }

    @Test
    fun rowWithoutModelIsRefused() {
        val binding = row()
        // The empty catch is the passing path; any other exception type, or no exception at all,
        // fails the test.
        try {
            binding.executePendingBindings()
            fail("A row without a call to action must be refused")
        } catch (e: IllegalArgumentException) {
        }
    }
}
