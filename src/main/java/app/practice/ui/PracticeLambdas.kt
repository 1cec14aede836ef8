package app.practice.ui

import tracking.AnalyticsEvent
import android.view.View
import animation.AnimationBuilder
import settings.AppSettingsState
import state.ListState

// Shared one-argument callbacks; [kind] selects which one runs.
class PracticeLambdas(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Packs several one-argument callbacks into one Function1 type. Each branch casts p1 to its
     * own type.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // An empty list maps to 0 and a loaded one to 1.
            0 -> when (p1 as ListState) {
                is ListState.Empty -> 0
                is ListState.Loaded -> 1
            }
            1 -> {
                val builder = p1 as AnimationBuilder
                builder.enter()
                builder.exit()
                Unit
            }
            // Returns null when the view has no parent or the parent is not a View.
            2 -> (p1 as View).parent as? View
            3 -> (p1 as AppSettingsState).copy(isEnabled = false)
            // Any kind other than 0 to 4 reaches the else branch, which copies the settings with
            // isEnabled set to true.
            4 -> (p1 as AnalyticsEvent.Pending).copy(onceAll = false)
            else -> (p1 as AppSettingsState).copy(isEnabled = true)
        }
}
