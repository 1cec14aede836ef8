/*
 * Makes a conversation speed subcomponent for each fragment it is given. It passes on the root
 * component and that fragment.
 */
package app.injection;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment;

/**
 * Builds the subcomponent that injects one conversation speed fragment.
 */
public final class ConversationSpeedFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ConversationSpeedFragment> {
    private final AppComponentImpl appComponentImpl;

    public ConversationSpeedFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ConversationSpeedFragment> create(ConversationSpeedFragment instance) {
        // The fragment is recorded as the owner of the view model store; every call yields a new
        // subcomponent.
        return new ConversationSpeedFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
