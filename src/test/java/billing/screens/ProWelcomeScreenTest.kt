package billing.screens

import android.Manifest
import android.app.Activity
import android.widget.Button
import com.belriria.student.R
import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProWelcomeScreenTest {

    // J78: with push notifications on, closing the welcome ends the shop with RESULT_OK and the
    // "user subscribed" flag for the screen that opened it.
    @Test
    fun closingTellsTheCallerThatTheUserSubscribed() {
        ScreenHost.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val fragment = ScreenHost.show(ProWelcomeFragment())
        val activity = fragment.requireActivity()

        fragment.requireView().findViewById<Button>(R.id.pro_welcome_continue).performClick()
        ScreenHost.until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("SHOP_USER_SUBSCRIBED", false))
    }
}
