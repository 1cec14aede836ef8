package provider

/** Gives the current value of a device setting, such as the language code of the system. */
fun interface SystemLanguageProvider<T> {
    fun get(): T
}
