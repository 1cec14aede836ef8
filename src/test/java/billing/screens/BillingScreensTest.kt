package billing.screens

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.belriria.student.R
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment
import com.belriria.student.model.billing.sales.SalesPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingScreensTest {

    // J75: the store error sheet shows the store's error code (none here: 0) and closes on its button.
    @Test
    fun storeErrorSheetShowsTheCodeAndCloses() {
        val fragment = ScreenHost.show(StoreErrorFragment())
        assertTrue(fragment.isCancelable)
        val message = fragment.requireView().findViewById<TextView>(R.id.store_error_message)
        assertEquals(fragment.getString(R.string.store_error_message, 0), message.text.toString())

        fragment.requireView().findViewById<TextView>(R.id.store_error_close).performClick()
        ScreenHost.idle()
        assertFalse(fragment.isAdded)
    }

    // J76: the trial explainer reads its source argument; the toolbar's close item ends the activity.
    @Test
    fun trialExplainerReadsItsSourceAndClosesFromTheMenu() {
        val args = Bundle().apply { putSerializable("salesPosition", SalesPosition.ONBOARDING) }
        val fragment = ScreenHost.show(TrialExplainerFragment(), args)
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.menu.findItem(R.id.trial_explainer_close) != null)

        toolbar.menu.performIdentifierAction(R.id.trial_explainer_close, 0)
        ScreenHost.idle()
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun trialExplainerWithoutItsSourceFails() {
        assertTrue(ScreenHost.rootCause { ScreenHost.show(TrialExplainerFragment(), Bundle()) } is IllegalArgumentException)
    }
}
