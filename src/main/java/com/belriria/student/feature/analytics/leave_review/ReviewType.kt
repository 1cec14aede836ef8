package com.belriria.student.feature.analytics.leave_review

import com.belriria.student.R

/** What the review is about: the app, or one mini-grammar exercise of a lesson. */
sealed class ReviewType(val titleRes: Int) {
    data object App : ReviewType(R.string.leave_review_title_app)

    data class MiniGrammar(val lessonId: Long, val exerciseId: Long) : ReviewType(R.string.leave_review_title_mini_grammar)
}
