/*
 * Tests the app-feedback card through ProgressCardBinding, inflated from item_app_feedback in an
 * activity from ScreenHost. The binding is executed three times: with nothing set; with the label,
 * description and visible flag set; and with the description cleared and the flag false. After
 * each run the test asserts that the description and the visibleContainer layer follow the bound
 * values.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Layer
import androidx.databinding.DataBindingUtil
import billing.screens.ScreenHost
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressCardBindingTest {

    // The app-feedback card shows its label and description; a missing description keeps its
    // space (INVISIBLE); the layer follows the visible flag (hidden while it is null).
    @Test
    fun theCardShowsItsTextsAndItsLayer() {
        val activity = ScreenHost.activity()
        val binding = DataBindingUtil.inflate<ProgressCardBinding>(LayoutInflater.from(activity), R.layout.item_app_feedback, null, false)
        val layer = binding.root.findViewById<Layer>(R.id.visibleContainer)
        // Executed before any setter, so the unset defaults are what gets checked.
        binding.executePendingBindings()
        assertEquals(View.INVISIBLE, binding.descriptionText.visibility)
        assertEquals(View.INVISIBLE, layer.visibility)

        binding.setLabel("How do you like the app?")
        binding.setDescription("Tell us in a few words.")
        binding.setVisible(true)
        binding.executePendingBindings()
        assertEquals("How do you like the app?", binding.labelText.text.toString())
        assertEquals("Tell us in a few words.", binding.descriptionText.text.toString())
        assertEquals(View.VISIBLE, binding.descriptionText.visibility)
        assertEquals(View.VISIBLE, layer.visibility)

        binding.setDescription(null)
        binding.setVisible(false)
        binding.executePendingBindings()
        assertEquals(View.INVISIBLE, binding.descriptionText.visibility)
        assertEquals(View.INVISIBLE, layer.visibility)
    }
}
