package billing.screens

import android.widget.Button
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProDetailsScreenTest {

    // J79: a free user sees "become pro"; its tap opens the shop activity at the product list.
    @Test
    fun freeUserIsOfferedTheShop() {
        ScreenHost.signIn()
        val fragment = ScreenHost.show(ProDetailsFragment())
        val button = fragment.requireView().findViewById<Button>(R.id.loading_button_button)
        ScreenHost.until { button.text.isNotEmpty() }
        assertEquals(fragment.getString(R.string.sign_up_pro), button.text.toString())

        button.performClick()
        ScreenHost.idle()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(LessonLauncher.SHOP_ACTIVITY, started.component?.className)
        assertEquals(ShopActivityStartDestination.Shop, started.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION))
    }
}
