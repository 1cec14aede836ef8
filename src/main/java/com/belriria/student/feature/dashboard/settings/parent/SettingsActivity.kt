/*
 * Hosts the settings screen. On creation it slides in, tints the system bars, inflates the layout,
 * binds the shared view model's loading flag, starts a coroutine that subscribes to settings
 * actions, and installs social login. Login results arriving through onActivityResult go to the
 * view model, tagged with the settings origin, before the base class sees them. Closing plays the
 * reverse slide.
 */
package com.belriria.student.feature.dashboard.settings.parent

import android.content.Intent
import android.os.Bundle
import databinding.SettingsBinding
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.belriria.student.R
import coroutines.CoroutineLauncher
import javax.inject.Inject
import login.LoginOrigin
import login.installSocialLoginSetup
import settings.parent.viewmodel.SettingsActionSubscriber
import settings.parent.viewmodel.SettingsSharedViewModel
import extensions.applyInsets
import extensions.setNavigationBarColor as applyNavigationBarColor
import extensions.setStatusBarColor as applyStatusBarColor
import extensions.overrideTransition as setTransition

class SettingsActivity : BaseActivity() {
    private var currentBinding: SettingsBinding? = null
    private val binding
        get() = checkNotNull(currentBinding)

    @Inject
    override lateinit var viewModel: SettingsSharedViewModel

    override fun finish() {
        super.finish()
        // This runs after super.finish, so the exit uses slide_out_right while the screen
        // underneath stays in place.
        setTransition(R.anim.slide_out_right, R.anim.stay)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view model gets the result first, tagged as a settings login, before the base
        // activity handles it.
        viewModel.handleLoginResult(LoginOrigin.SETTINGS, this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransition(R.anim.slide_in_right, R.anim.stay)
        applyStatusBarColor(R.color.white)
        applyNavigationBarColor(R.color.white60)
        // The activity is the lifecycle owner, so observable values in the layout update while it
        // is alive.
        currentBinding = DataBindingUtil.setContentView<SettingsBinding>(this, R.layout.activity_settings)
            .also { binding ->
                binding.lifecycleOwner = this
            }
        binding.root.applyInsets()
        bindLoading(viewModel.isLoading)
        // The subscriber is created inside the launched block, so its subscribe call runs within
        // the coroutine that the launcher starts.
        CoroutineLauncher.launchInActivity(this) { SettingsActionSubscriber(this@SettingsActivity).subscribe() }
        installSocialLoginSetup()
    }
}
