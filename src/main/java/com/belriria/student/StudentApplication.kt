package com.belriria.student

import android.app.Application
import app.injection.AppComponentImpl
import androidx.work.Configuration
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** The application: owns the Dagger graph and hands out the injector of Activities and Fragments. */
class StudentApplication : Application(), HasAndroidInjector, Configuration.Provider {

    lateinit var appComponent: AppComponentImpl
        private set

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponentImpl(this)
        // the stored day / night mode
        appComponent.uiModeSwitcherProvider.get().applyUiMode()
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector()

    /** WorkManager starts on first use with the default configuration. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
