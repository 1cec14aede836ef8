/*
 * Wraps several no-argument callbacks in one class, chosen by an integer kind and applied to a
 * target whose type must match that kind. Kinds 0 and 1 run side effects and return Unit. The
 * others return a value produced from the target, such as a state, a lazy value or a navigation
 * controller.
 */
package app.navigation

import com.skydoves.balloon.Balloon
import com.belriria.student.R
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.WordPuzzleFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import routing.StateHolder
import routinghost.NavigationHelper

class FragmentCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

	override fun invoke(): Any? {
		// Both fields are copied to locals once before dispatch.
		val kind = this.kind
		val target = this.target
		when (kind) {
			0 -> {
				val fragment = target as ShopFragment
				val viewModel = fragment.viewModel
				val activity = fragment.requireActivity()
				viewModel.startPurchaseFlow(activity)
				return Unit
			}
			1 -> {
				(target as UserProgressSummaryFragment).binding.progressContainer.alpha = 1.0f
				return Unit
			}
			2 -> return StateHolder.createState(target as StateHolder)
			3 -> return Balloon.m(target as Balloon)
			4 -> return WordPuzzleFragment.createLazyValue(target as WordPuzzleFragment)
			else -> {
				val lessonActivity = target as LessonActivity
				val fragment = lessonActivity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container)
				// Returns null while the lesson container holds no fragment, so callers must
				// handle a missing controller.
				return if (fragment != null) NavigationHelper.findNavController(fragment) else null
			}
		}
	}
}
