/*
 * Hands each ChatbotFragment its own subcomponent. create casts the component and binds it,
 * together with the shared app component, into a new ChatbotFragmentSubcomponentImpl.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;

/**
 * Builds a separate subcomponent for each ChatbotFragment.
 */
public final class ChatbotFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ChatbotFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a ChatbotFragment. The cast fragment becomes
        // the subcomponent's view-model store owner.
        return new ChatbotFragmentSubcomponentImpl(this.appComponentImpl, (ChatbotFragment) componentCallbacks);
    }
}
