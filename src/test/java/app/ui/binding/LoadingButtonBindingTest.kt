/*
 * Tests the loading button layout inflated through DataBindingUtil. A click before loading proves
 * the handler is wired. Loading then shows the spinner, empties the button text and disables the
 * button. Once loading ends, the text returns and enabling follows hasSelection alone. Each setter
 * takes effect only after executePendingBindings.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadingButtonBindingTest {

    @Test
    fun whileLoadingTheSpinnerReplacesTheTextAndClicksAreOff() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding: LoadingButtonBinding = DataBindingUtil.inflate(inflater, R.layout.loading_button, null, false)
        var clicks = 0
        binding.setText("Continue")
        binding.setOnClick { clicks++ }
        binding.executePendingBindings()
        binding.button.performClick()
        assertEquals(1, clicks)
        assertEquals("Continue", binding.button.text.toString())

        binding.setLoading(true)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.progress.visibility)
        assertEquals("", binding.button.text.toString())
        assertFalse(binding.button.isEnabled)

        binding.setLoading(false)
        binding.setHasSelection(false)
        binding.executePendingBindings()
        assertEquals("Continue", binding.button.text.toString())
        // Ending the loading is not enough: with no selection the button stays disabled.
        assertFalse(binding.button.isEnabled)
        binding.setHasSelection(true)
        binding.executePendingBindings()
        assertTrue(binding.button.isEnabled)
    }
}
