package di

import javax.inject.Provider

/** The package of the speech recognizer service the app relies on (the Google app). */
class SrServicePackageNameProvider : Provider<String> {
    override fun get(): String = "com.google.android.googlequicksearchbox"
}
