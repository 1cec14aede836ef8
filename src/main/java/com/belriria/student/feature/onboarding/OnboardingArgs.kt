package com.belriria.student.feature.onboarding

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import kotlinx.parcelize.Parcelize

/** What the onboarding was started with. */
@Parcelize
data class OnboardingArgs(val dktRedirect: DeeplinkAction.DktRedirect? = null) : Parcelable

/** The screen's arguments, kept in the intent's extras under [ARGS]. */
inline fun <reified T : Parcelable?> Intent.args(): T? =
    IntentCompat.getParcelableExtra(this, ARGS, Parcelable::class.java) as T?

const val ARGS = "args"
