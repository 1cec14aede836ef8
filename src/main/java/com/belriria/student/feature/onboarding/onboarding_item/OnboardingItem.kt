package com.belriria.student.feature.onboarding.onboarding_item

import app.onboarding.OnboardingCtaModel
import com.belriria.student.R

/** The setup's intro pages, in the order they are shown: a header and the calls to action below it. */
enum class OnboardingItem(val titleRes: Int, val subtitleRes: Int, val ctas: List<OnboardingCtaModel> = listOf(OnboardingCtaModel.Primary)) {
    WELCOME(R.string.onboarding_item_welcome_title, R.string.onboarding_item_welcome_subtitle),
    STUDY_PLAN(R.string.onboarding_item_plan_title, R.string.onboarding_item_plan_subtitle);

    val isLast: Boolean get() = ordinal == entries.lastIndex
}
