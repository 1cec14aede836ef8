package app.jalrevik

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.belriria.student.StudentApplication
import dashboardtests.awaitUntil
import flavor.Flavor
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JalreVikViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val graph = app.appComponent

    /** J25: copy the version to the clipboard; open shop; go to the debug lessons list. */
    @Test
    fun copiesVersionOpensShopAndNavigatesToDebugLessons() {
        val viewModel = JalreVikViewModel(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.appLocaleControllerProvider.get(), Flavor.STAGE, clipboard.ClipboardManager(app)
        )
        val actions = mutableListOf<JalreVikAction>()
        val directions = mutableListOf<NavDirections>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }
        viewModel.viewModelScope.launch { viewModel.navigationDirection.collect { directions += it } }
        awaitUntil { true }

        viewModel.copyVersionInfo()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("5.8.1 (1009140)", clip.getItemAt(0).text.toString())
        assertEquals("versionInfoClipData", clip.description.label.toString())

        viewModel.openShop()
        viewModel.navigateToDebugLessons()
        awaitUntil { actions.isNotEmpty() && directions.isNotEmpty() }
        assertEquals(listOf<JalreVikAction>(JalreVikAction.OpenShop), actions)
        assertEquals(1, directions.single().arguments.getInt("content_type"))
    }
}
