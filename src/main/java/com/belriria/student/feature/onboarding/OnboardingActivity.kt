/*
 * Hosts the onboarding screen: it binds the layout, connects the injected view model's events and
 * state to the activity, and passes deeplinks and login results on to collaborators. Login results
 * arrive through both dktLoginResultLauncher and onActivityResult, and both call handleLoginResult
 * with the ONBOARDING origin. onCreate runs in a fixed order: splash and edge-to-edge before
 * super, then locale, layout and insets, then observers, an optional redirect and a
 * pending-purchase check.
 */
package com.belriria.student.feature.onboarding

import action.DeeplinkActionObserver
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import animation.AnimationRunner
import base.BaseActivity
import com.belriria.student.R
import coroutine.LifecycleLauncher
import binding.ActivityOnboardingBinding
import deeplink.DeeplinkProcessor
import viewutils.ViewInsets
import javax.inject.Inject
import locale.AppLocaleController
import login.LoginOrigin
import login.LoginSetup
import onboarding.OnboardingViewModel
import org.json.JSONObject
import permission.PermissionRequester
import purchase.VerifyPendingPurchaseWorkScheduler
import splash.SplashScreenKeepCondition
import startup.AppStartLogger

open class OnboardingActivity : BaseActivity() {

    @Inject
    lateinit var deeplinkProcessor: DeeplinkProcessor

    @Inject
    lateinit var appLocaleController: AppLocaleController

    @Inject
    lateinit var animationRunner: AnimationRunner

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var deeplinkActionObserver: DeeplinkActionObserver

    @Inject
    lateinit var verifyPendingPurchaseWorkScheduler: VerifyPendingPurchaseWorkScheduler

    @Inject
    lateinit var appStartLogger: AppStartLogger

    @Inject
    override lateinit var viewModel: OnboardingViewModel

    /**
     * Nullable and read lazily from the intent, so the dktRedirect step in onCreate is skipped
     * when it is null.
     */
    val args by lazy { intent.args<OnboardingArgs?>() }

    /**
     * Registered at construction, since result launchers must exist before the activity starts;
     * the result is ignored and onboarding simply continues.
     */
    val lessonResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.continueAfterLogin()
    }

    val dktLoginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Passes 0 for the request and result codes, whereas onActivityResult passes the real
        // values.
        viewModel.handleLoginResult(LoginOrigin.ONBOARDING, this, 0, 0, it.data)
    }

    override fun handleDeeplink(deeplink: JSONObject) {
        deeplinkProcessor.process(deeplink)
    }

    private var currentBinding: ActivityOnboardingBinding? = null

    /**
     * Throws if read before setContentView in onCreate or after onDestroy clears currentBinding.
     */
    val binding get() = currentBinding!!

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.handleLoginResult(LoginOrigin.ONBOARDING, this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen API requires; the splash stays up
        // while SplashScreenKeepCondition holds.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition(SplashScreenKeepCondition(this))
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        appLocaleController.applyLocale()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        currentBinding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        binding.lifecycleOwner = this
        ViewInsets.applyTo(binding.root)

        val events = viewModel.events
        observeEvents(events)

        LifecycleLauncher.launch(this, ViewModelStateObserver(this))
        LoginSetup.install(this)
        deeplinkActionObserver.observe(this) {
            handleAction(it)
        }
        args?.dktRedirect?.let {
            viewModel.onDktRedirect(it)
        }

        // REPLACE makes a new check take the place of any one already queued under the same work.
        verifyPendingPurchaseWorkScheduler.schedule(androidx.work.ExistingWorkPolicy.REPLACE)

        lifecycle.addObserver(appStartLogger)
    }

    override fun onSetupComplete() {

    }

    override fun onDestroy() {
        // After this the binding getter throws, so nothing may use it past destruction.
        currentBinding = null
        super.onDestroy()
    }
}
