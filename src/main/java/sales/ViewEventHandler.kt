/*
 * Factories that return lambdas bound to one view model or fragment. The ClientScope lambdas
 * register onError handlers, named retry actions or error arguments for failed calls. The others
 * pass callbacks such as back press, purchase success, deeplinks, chatbot suggestions and
 * expression selection on to their owners, or build small predicates. Each call creates a new
 * lambda that holds its arguments.
 */
package sales

import Q1.I_2
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import base.BaseViewModel.ClientScope
import classroom.join.ClassroomJoinViewModelImpl
import classroom.JoinClassroomErrorHandler
import classroomsearch.ClassroomSearchState
import collector.CollectCoroutine
import collector.CollectorViewModelImpl
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelImpl
import com.belriria.student.model.learning.expression.ExpressionReference
import expression.ExpressionUiEvent
import expression.ExpressionViewModelImpl
import expressioncard.ExpressionCardState
import home.HomeViewModelImpl
import island.UpdateFirstTimeOnIslandErrorHandler
import kotlin.Pair
import kotlinx.coroutines.launch
import app.lesson.shared.GetLessonErrorHandler
import lesson.LessonViewModelImpl
import product.GetProductPriceErrorHandler
import product.ProductViewModelImpl
import purchase.PurchaseResult
import registration.RegisterDeviceErrorHandler
import suggestion.ChatbotSuggestion

/**
 * Errors go to SalesBuyEventHandler. The restore retry is registered under
 * "onRestorePurchaseButtonClicked".
 */
fun ViewEventHandler(viewModel: SalesViewModelImpl) = { scope: ClientScope ->
  scope.onError(SalesBuyEventHandler(viewModel))
  scope.retry("onRestorePurchaseButtonClicked", RestorePurchaseErrorHandler(viewModel))
}

fun ShopBackPressedHandler(fragment: ShopFragment): (OnBackPressedCallback) -> Unit = { _ ->
  fragment.viewModel.onBackPressed()
}

/**
 * The teacher name is read only when the search state is Found. Any other state, or a missing
 * class or teacher, gives an empty error-argument map.
 */
fun ClassroomJoinHandler(viewModel: ClassroomJoinViewModelImpl): (ClientScope) -> Unit = { scope ->
  val name = (viewModel.searchState.value as? ClassroomSearchState.Found)?.classroomClass?.teacher?.name
  scope.setErrorArguments(buildMap<String, String> {
    if (name != null) {
      // This key is added only when the name is not null, so error texts have no teacher name to
      // fill in otherwise.
      put("CLASSROOM_TEACHER_NAME", name)
    }
  })
  scope.retry("onJoinButtonClicked", JoinClassroomErrorHandler(viewModel))
}

fun CollectLauncher(viewModel: CollectorViewModelImpl): (Cd.g_2<*>) -> Unit = { flow ->
  viewModel.viewModelScope.launch {
    CollectCoroutine(viewModel, flow).invoke(this)
  }
}

/**
 * The Success payload is ignored. Any successful purchase reloads the whole home view model.
 */
fun HomeReloadHandler(viewModel: HomeViewModelImpl): (PurchaseResult.Success) -> Unit = { _ ->
  viewModel.reload()
}

fun KeyMatcher(value: String): (Pair<*, *>) -> Boolean = { pair ->
  pair.first == value
}

// Returns whether the learn screen handles the action; unhandled ones are replaced by DeeplinkAction.None.
fun LearnDeeplinkHandler(fragment: LearnFragment): (DeeplinkAction) -> Boolean = { action ->
  var handled = true
  if (action !is DeeplinkAction.Lesson && action !is DeeplinkAction.Video
      && action !is DeeplinkAction.Chatbot && action !is DeeplinkAction.Island) {
    // Any action other than Lesson, Video, Chatbot or Island resets the view model to None, and
    // the lambda returns false.
    fragment.viewModel.onDeeplinkAction(DeeplinkAction.None)
    handled = false
  } else {
    fragment.viewModel.onDeeplinkAction(action)
  }
  handled
}

fun FirstTimeOnIslandHandler(viewModel: LearnViewModelImpl): (ClientScope) -> Unit = { scope ->
  scope.retry("updateFirstTimeOnIslandUserSetting", UpdateFirstTimeOnIslandErrorHandler(viewModel))
}

fun MissingKeyFilter(owner: I_2): (String) -> Boolean = { key ->
  !owner.j().contains(key)
}

fun ChatbotSuggestionHandler(fragment: ChatbotFragment): (ChatbotSuggestion) -> Unit = { suggestion ->
  fragment.viewModel.onSuggestionSelected(suggestion.text)
}

/**
 * This retry, and those in RegisterDeviceHandler and GetLessonHandler, register only a named retry
 * action and no onError handler.
 */
fun ProductPriceHandler(viewModel: ProductViewModelImpl): (ClientScope) -> Unit = { scope ->
  scope.retry("getProductPrice", GetProductPriceErrorHandler(viewModel))
}

fun RegisterDeviceHandler(viewModel: InstitutionalLoginViewModelImpl): (ClientScope) -> Unit = { scope ->
  scope.retry("registerDevice", RegisterDeviceErrorHandler(viewModel))
}

fun ExpressionSelectedHandler(viewModel: ExpressionViewModelImpl): (ExpressionReference) -> Unit = { reference ->
  viewModel.mutableExpressionCard.value =
      ExpressionCardState(reference.expression, reference.translation, false)
  viewModel.uiEvents.post(ExpressionUiEvent.ExpressionSelected)
}

fun GetLessonHandler(viewModel: LessonViewModelImpl): (ClientScope) -> Unit = { scope ->
  scope.retry("getLesson", GetLessonErrorHandler(viewModel))
}
