package settings

/** A setting's on/off state. */
data class AppSettingsState(val isEnabled: Boolean)
