/*
 * Tests the validation input binding, built directly over an inflated validation_input root.
 * Setters only stage values, and executePendingBindings applies them, so each group of assertions
 * follows one such call. The first test covers the label, hint and length limit, an error shown in
 * red in the helper text with the underline, and a warning that takes over the helper text and
 * colour. The second shows that without an error the helper and underline are GONE while the
 * helper keeps its text.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputFieldBindingTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun bind(): InputFieldBinding {
        val root = LayoutInflater.from(context).inflate(R.layout.validation_input, null, false)
        return InputFieldBinding(null, root)
    }

    @Test
    fun errorShowsInTheHelperTextAndAWarningWinsOverIt() {
        val binding = bind()
        binding.setLabel("E-mail")
        binding.setHint("name@example.org")
        // A limit of 5 trims the eight characters typed later to "abcde"; the filter acts on
        // setText itself, with no pending bindings to run.
        binding.setMaxLength(5)
        binding.setShowError(true)
        binding.setErrorMessage("Not an e-mail address")
        binding.executePendingBindings()

        assertEquals("E-mail", binding.labelText.text.toString())
        assertEquals("name@example.org", binding.inputField.hint.toString())
        assertEquals(View.VISIBLE, binding.helperText.visibility)
        assertEquals("Not an e-mail address", binding.helperText.text.toString())
        // Colours are compared as the ints resolved from the color resources.
        assertEquals(ContextCompat.getColor(context, R.color.error_red), binding.helperText.currentTextColor)
        val underline = binding.root.findViewById<View>(R.id.validation_input_underline)
        assertEquals(View.VISIBLE, underline.visibility)

        binding.inputField.setText("abcdefgh")
        assertEquals("abcde", binding.inputField.text.toString())

        // The error is still set here, so the helper text shows the warning while both messages
        // are present.
        binding.setWarningMessage("Check the spelling")
        binding.executePendingBindings()
        assertEquals("Check the spelling", binding.helperText.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.text_secondary), binding.helperText.currentTextColor)
    }

    @Test
    fun withNoMessageTheUnderlineIsGoneAndTheTextShows() {
        val binding = bind()
        binding.setShowError(false)
        binding.setText("all good")
        binding.executePendingBindings()

        assertEquals(View.GONE, binding.helperText.visibility)
        assertEquals("all good", binding.helperText.text.toString())
        assertEquals(View.GONE, binding.root.findViewById<View>(R.id.validation_input_underline).visibility)
    }
}
