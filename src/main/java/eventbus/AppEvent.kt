package eventbus

/** Events posted on the app's event bus. */
sealed class AppEvent {

    object PurchaseEvent : AppEvent()

    object SettingsChangedEvent : AppEvent()

    object LanguageLevelChanged : AppEvent()
}
