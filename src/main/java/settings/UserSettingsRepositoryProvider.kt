package settings

import javax.inject.Provider

/** Hands out the app's user settings repository from the app's graph. */
class UserSettingsRepositoryProvider(private val provider: Provider<UserSettingsRepository>) : Provider<UserSettingsRepository> {
    override fun get(): UserSettingsRepository = provider.get()
}
