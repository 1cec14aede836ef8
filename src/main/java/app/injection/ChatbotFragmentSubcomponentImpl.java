/*
 * Wires a ChatbotFragment. The constructor builds a ChatbotViewModelFactory once per subcomponent
 * from ten of the app component's Provider objects. It passes the providers themselves, not values
 * taken from them. inject sets the fragment's androidInjector and then gets ChatbotViewModelImpl
 * through that factory from the store of the fragment given at creation.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelFactory;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl;

/**
 * Holds the graph for one ChatbotFragment: its view model factory, built from the app's providers.
 */
public final class ChatbotFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Store owner for the view model, fixed when the builder creates this subcomponent.
     */
    private final ChatbotFragment instance2;
    public ChatbotViewModelFactory viewModelFactory;

    public ChatbotFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ChatbotFragment chatbotFragment) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = chatbotFragment;
        // The same Provider fields are resolved with get() elsewhere, and here they are handed
        // over unresolved for the factory to use.
        this.viewModelFactory = new ChatbotViewModelFactory(this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.chatbotConversationFactoryProvider, this.appComponentImpl.vibratorProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.chatSettingsProvider, this.appComponentImpl.textToSpeechAdapterProvider, this.appComponentImpl.audioPlayerProvider, this.appComponentImpl.userSettingsRepositoryProvider, this.appComponentImpl.appSettingsRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ChatbotFragment.
        injectChatbotFragment((ChatbotFragment) componentCallbacks);
    }

    private ChatbotFragment injectChatbotFragment(ChatbotFragment chatbotFragment) {
        chatbotFragment.androidInjector = this.appComponentImpl.androidInjector();
        // Reuses a ChatbotViewModelImpl already in instance2's store. Only when the store has none
        // is the factory asked to create one.
        chatbotFragment.viewModel = new ViewModelProvider(this.instance2, this.viewModelFactory).get(ChatbotViewModelImpl.class);
        return chatbotFragment;
    }
}
