/*
 * Hosts the lesson search. It inflates the container layout and, on first creation only, adds a
 * SearchLessonsFragment whose arguments are this intent's extras, which the fragment reads as
 * SearchLessonsFragmentArgs.
 */
package com.belriria.student.feature.dashboard.practice.search_lessons.parent

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import binding.ActivitySearchLessonsBinding
import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment

/** The lesson search of a practice lessons tab: the search screen with the intent's SearchLessonsFragmentArgs. */
class SearchLessonsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivitySearchLessonsBinding>(this, R.layout.activity_search_lessons)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.search_lessons_container, SearchLessonsFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
