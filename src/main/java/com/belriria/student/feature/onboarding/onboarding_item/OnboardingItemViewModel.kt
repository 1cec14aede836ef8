package com.belriria.student.feature.onboarding.onboarding_item

import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.onboarding.OnboardingCtaModel
import app.user.repository.UserRepository
import base.BaseViewModel
import base.BaseViewModelImpl
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.launch

/**
 * One intro page of the setup: a call to action shows the next page; on the last page it starts
 * the setup's questions, the language and then the level, which are then saved for the study plan.
 */
class OnboardingItemViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository) {

    sealed class Action {
        object ShowNextItem : Action()
        object OpenLanguageChooser : Action()
        data class OpenLevelChooser(val mode: LevelChooserMode) : Action()
        object OpenStudyPlan : Action()
    }

    val actions = ActionChannelFactory.create<Action>(this)

    lateinit var item: OnboardingItem

    /** The level chosen in the level chooser, which UpdateLanguagesAndLevelTask saves. */
    var level: Int? = null
        private set

    fun onCtaSelected(cta: OnboardingCtaModel) {
        actions.send(if (item.isLast) Action.OpenLanguageChooser else Action.ShowNextItem)
    }

    /** The language chooser saved the user's language: the level comes next, starting from the user's. */
    fun onLanguageSaved() {
        viewModelScope.launch {
            actions.send(Action.OpenLevelChooser(LevelChooserMode.SelectLevel(userRepository.getCurrentUser().currentLevelNameDetails)))
        }
    }

    fun onLevelSelected(level: Int) {
        this.level = level
        BaseViewModel.ClientScope(viewModelScope, crashlytics).launchNamed("updateLanguagesAndLevel", UpdateLanguagesAndLevelTask(this, null))
    }
}
