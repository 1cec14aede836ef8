package practice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import expression.viewmodel.ExpressionViewModelImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J31: a favourite tap toggles at once, is stored by the server, and is undone when it fails. */
@RunWith(RobolectricTestRunner::class)
class ExpressionFavouriteTest {

    private val component = PracticeWiring.component
    private val repository = component.expressionRepositoryProvider.get()

    private fun viewModel() = ExpressionViewModelImpl(
        component.crashlyticsLoggerProvider.get(),
        PracticeWiring.userRepository(),
        repository,
        component.vibratorProvider.get(),
    )

    private fun favourites() = runBlocking {
        repository.loadPage(ExpressionListType.Favourite, 0).first().expressions.map { it.id }
    }

    @Test
    fun tapTogglesTheFavouriteOnTheServer() {
        val expression = runBlocking { repository.loadPage(ExpressionListType.Active, 0).first().expressions.first() }
        val viewModel = viewModel()
        viewModel.setExpression(expression)

        viewModel.onFavouriteButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(!expression.isFavourite, viewModel.expression.value!!.isFavourite)
        assertEquals(!expression.isFavourite, expression.id in favourites())
    }

    @Test
    fun failedRequestRestoresTheOldValue() {
        val known = runBlocking { repository.loadPage(ExpressionListType.Favourite, 0).first().expressions.first() }
        val unknown = known.copy(id = 9999)
        val viewModel = viewModel()
        viewModel.setExpression(unknown)

        viewModel.onFavouriteButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.expression.value!!.isFavourite)
        assertFalse(9999L in favourites())
    }
}
