/*
 * Adapts a one-argument lambda to many unrelated UI callbacks by pairing a target object with an
 * integer kind. The invoke method casts target and argument to the types that kind expects and
 * forwards the call. The creator must pair each kind with matching objects, or the casts throw
 * ClassCastException. Every kind returns Unit except kind 4, which returns the listener's own
 * result.
 */
package app.navigation

import app.chatbot.PauseLessonTimerErrorHandler
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.choice_dialog.DeleteUserTask
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import com.belriria.student.feature.onboarding.OnboardingLaunchTask
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import com.belriria.student.model.billing.Product
import cta.LoadedState
import cta.OnboardingCtaModel
import routing.UiEvent
import routingui.DestinationListener
import sqlite.SqlDatabase
import storage.CacheRefresher
import tooltip.TooltipController
import tooltip.UpdateTooltipFlowShownTask
import base.BaseViewModel.ClientScope

class EventCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

	override fun invoke(obj: Any?): Any? {
		when (kind) {
			0 -> {
				val shopFragment = target as ShopFragment
				val product = obj as Product
				shopFragment.viewModel.onProductSelected(product)
				return Unit
			}
			1 -> {
				val choiceViewModel = target as ChoiceViewModelImpl
				(obj as ClientScope).launchNamed("deleteUser", DeleteUserTask(choiceViewModel, null))
				return Unit
			}
			2 -> {
				val levelChooserFragment = target as LevelChooserFragment
				val ctaModel = obj as OnboardingCtaModel
				levelChooserFragment.viewModel.onCtaClicked(ctaModel as LoadedState)
				return Unit
			}
			3 -> {
				val classListViewModel = target as ClassroomClassListViewModelImpl
				classListViewModel.reloadClasses()
				return Unit
			}
			// Only this branch passes a result back to the caller; the others discard whatever
			// their call produced.
			4 -> return DestinationListener.onEvent(target as DestinationListener, obj as UiEvent)
			5 -> {
				val chatbotViewModel = target as ChatbotViewModelImpl
				(obj as ClientScope).launchNamed("pauseLessonTimer", PauseLessonTimerErrorHandler(null, chatbotViewModel))
				return Unit
			}
			6 -> {
				val tooltipController = target as TooltipController
				(obj as ClientScope).launchNamed("updateHomeProgressTooltipFlowShownUserSetting", UpdateTooltipFlowShownTask(tooltipController, null))
				return Unit
			}
			7 -> {
				val cacheRefresher = target as CacheRefresher
				cacheRefresher.refresh()
				return Unit
			}
			8 -> {
				@Suppress("UNCHECKED_CAST")
				val args = target as Array<Any?>
				val db = obj as SqlDatabase
				db.bindArgs(args)
				return Unit
			}
			9 -> {
				val onboardingViewModel = target as OnboardingViewModelImpl
				(obj as ClientScope).launch(OnboardingLaunchTask(onboardingViewModel, null))
				return Unit
			}
			else -> {
				val onboardingItemFragment = target as OnboardingItemFragment
				val ctaModel = obj as OnboardingCtaModel
				onboardingItemFragment.viewModel.onCtaSelected(ctaModel)
				return Unit
			}
		}
	}
}
