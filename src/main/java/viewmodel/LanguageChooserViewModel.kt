package viewmodel

import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import course.SelectedCourse
import kotlinx.coroutines.flow.StateFlow

/** The language / course chooser: what is asked, what is chosen, and the button that saves it. */
interface LanguageChooserViewModel {
    fun getEnabled(): StateFlow<Boolean>
    fun getMode(): StateFlow<LanguageChooserMode>
    fun getSelectedCourse(): StateFlow<SelectedCourse?>
    fun onButtonClicked()
}
