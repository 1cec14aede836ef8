/*
 * Sets each practice tab's title from the fragment's string resources, chosen by the tab's
 * position.
 */
package tabs

import androidx.fragment.app.Fragment
import com.belriria.student.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles the practice tabs: 0 expressions, 1 grammar, 2 conversation. */
class PracticeTabConfigurator(private val fragment: Fragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Any position past 1 takes the conversation title, so a fourth tab at position 3 would
        // repeat it.
        tab.text = fragment.getString(
            when (position) {
                0 -> R.string.practice_tab_expressions
                1 -> R.string.practice_tab_grammar
                else -> R.string.practice_tab_conversation
            }
        )
    }
}
