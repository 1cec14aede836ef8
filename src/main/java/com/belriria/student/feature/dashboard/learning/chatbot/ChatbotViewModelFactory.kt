/*
 * Builds the chat screen's view model, ChatbotViewModelImpl, from the injected providers. Each
 * create call asks every provider for a value and makes new SpeechSettings, UuidGenerator and
 * ChatInputState objects, so no view model shares those three with another. The analytics provider
 * is read twice, once for each of two consecutive arguments.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chatbot.ChatSettings
import app.chatbot.SpeechSettings
import app.chatbot.UuidGenerator
import app.chatbot.conversation.ChatbotConversation
import app.chatbot.input.ChatInputState
import app.user.repository.UserRepository
import settings.AppSettingsRepository
import settings.UserSettingsRepository
import audio.player.AudioPlayer
import tts.TextToSpeechAdapter
import crashlytics.CrashlyticsLogger
import javax.inject.Provider
import tracking.Analytics
import vibration.Vibrator

/** Builds the chat screen's view model from the app graph's providers. */
class ChatbotViewModelFactory(
    private val crashlyticsLoggerProvider: Provider<CrashlyticsLogger>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val conversationFactoryProvider: Provider<ChatbotConversation.ConversationCreator>,
    private val vibratorProvider: Provider<Vibrator>,
    private val analyticsProvider: Provider<Analytics>,
    private val chatSettingsProvider: Provider<ChatSettings>,
    private val textToSpeechAdapterProvider: Provider<TextToSpeechAdapter>,
    private val audioPlayerProvider: Provider<AudioPlayer>,
    private val userSettingsRepositoryProvider: Provider<UserSettingsRepository>,
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository>,
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns a ChatbotViewModelImpl. The cast to T is unchecked, so
     * a caller asking for another class gets no error here, only a ClassCastException where it
     * uses the result. The argument order must match ChatbotViewModelImpl's constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatbotViewModelImpl(
        crashlyticsLoggerProvider.get(),
        userRepositoryProvider.get(),
        conversationFactoryProvider.get(),
        SpeechSettings(),
        vibratorProvider.get(),
        analyticsProvider.get(),
        analyticsProvider.get(),
        chatSettingsProvider.get(),
        UuidGenerator(),
        ChatInputState(),
        textToSpeechAdapterProvider.get(),
        audioPlayerProvider.get(),
        userSettingsRepositoryProvider.get(),
        appSettingsRepositoryProvider.get(),
    ) as T
}
