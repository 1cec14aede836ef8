package login

/** Registers this device (its push token) for the signed-in user. */
interface DeviceRegister {
    suspend fun registerDevice()
}
