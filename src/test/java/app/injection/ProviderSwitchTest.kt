/*
 * Robolectric tests of the app's injection graph. One checks that a fragment added to an activity
 * gets the expected view model, and the other checks which builder each provider switch id gives.
 */
package app.injection

import androidx.fragment.app.FragmentActivity
import com.belriria.student.StudentApplication
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storeerror.StoreErrorViewModelImpl

@RunWith(RobolectricTestRunner::class)
class ProviderSwitchTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    // The Application's injector finds the screen's builder through the provider switch and
    // the subcomponent injects the screen.
    @Test
    fun aScreenIsInjectedThroughTheApplicationsInjector() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = StoreErrorFragment()
        // commitNow runs the transaction at once, so the fragment is attached before the
        // assertion.
        activity.supportFragmentManager.beginTransaction().add(fragment, "store_error").commitNow()

        assertTrue(fragment.viewModel is StoreErrorViewModelImpl)
    }

    @Test
    fun eachIdGivesItsBuilderAndAnUnknownIdTheLastSlots() {
        assertTrue(CoreProviderSwitch(graph, 0).get() is OnboardingActivitySubcomponentBuilder)
        assertTrue(CoreProviderSwitch(graph, 3).get() is ChatbotFragmentSubcomponentBuilder)
        assertTrue(CoreProviderSwitch(graph, 4).get() is SoltaTixFragmentSubcomponentBuilder)
        // An id with no case of its own, here -1, is expected to give the same builder type as id
        // 4.
        assertTrue(CoreProviderSwitch(graph, -1).get() is SoltaTixFragmentSubcomponentBuilder)
        // The same id 0 gives a different builder here than in CoreProviderSwitch, so ids are
        // counted per switch.
        assertTrue(ServiceProviderSwitch(graph, 0).get() is OddOneOutFragmentSubcomponentBuilder)
    }
}
