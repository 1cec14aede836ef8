/*
 * Maps one value to another, picking the rule by kind. The rules include reading a player state's
 * value, building a consent item, turning a page type into an index, narrowing a Context to an
 * Activity, and copying settings or analytics details with preset fields. One kind launches a load
 * job and returns Unit. Any kind without a branch, such as 5, returns its input unchanged.
 */
package app.assignments

import tracking.AnalyticsEvent
import android.app.Activity
import android.content.Context
import app.pager.PageType
import audio.player.PlayerState
import consent.ConsentModeItemFactory
import consent.ListItem
import jobs.LoadJob
import settings.AppSettingsState
import base.BaseViewModel.ClientScope

class ValueMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Every branch casts the input first, so input of the wrong type throws
        // ClassCastException.
        when (kind) {
            6 ->
                (p1 as PlayerState).run {
                    return value
                }
            4 ->
                (p1 as ListItem).run {
                    return ConsentModeItemFactory.create(this)
                }
            0 ->
                (p1 as PageType).run {
                    // Maps the page type to its position index
                    return when (this) {
                        is PageType.FirstPage -> 0
                        is PageType.SecondPage -> 1
                        is PageType.ThirdPage -> 2
                        is PageType.FourthPage -> 3
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            3 ->
                (p1 as Context).run {
                    // A safe cast, so a Context that is not an Activity gives null instead of
                    // throwing.
                    return this as? Activity
                }
            2 ->
                (p1 as ClientScope).run {
                    // The job is launched with no name, and this branch falls through to return
                    // Unit.
                    launchAnonymous(LoadJob(3, null))
                }
            1 ->
                (p1 as AppSettingsState).run {
                    // Returns a copy built from the current state with the listed arguments; the
                    // input object is passed in, not edited here.
                    return AppSettingsState.copyDefault(
                        this,
                        true,
                        0,
                        5
                    )
                }
            7 ->
                (p1 as AnalyticsEvent.EventDetails).run {
                    return AnalyticsEvent.EventDetails.copyDefault(this, null, null, 0, null, null, 0L, 0L, 30719)
                }
            else ->
                return p1
        }
        // Reached only by the launch branch, kind 2.
        return Unit
    }
}
