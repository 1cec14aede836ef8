package login

import app.user.repository.UserRepository

/** Registers this device's push token with the server for the signed-in user. */
class DeviceRegisterImpl(private val userRepository: UserRepository) : DeviceRegister {
    override suspend fun registerDevice() {
        userRepository.registerPushToken(userRepository.getCurrentUser())
    }
}
