/*
 * Hosts the shop's navigation graph and picks its first screen from the opening intent. A sales
 * destination passes its sales mode, the pro welcome passes the shop's mode from the shared view
 * model, and anything else keeps the graph's own start with no arguments. The optional mode extra
 * is written into the view model before that choice, so the pro welcome can read it. After that,
 * the activity collects the view model's actions for as long as it lives: it starts provider
 * sign-ins, opens the institutional login, or finishes with a subscribed result. Sign-in results
 * come back through onActivityResult to the same view model.
 */
package com.belriria.student.feature.billing.parent

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import binding.ActivityShopBinding
import base.BaseActivity
import com.belriria.student.R
import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import coroutines.CoroutineLauncher
import javax.inject.Inject
import launcher.LessonLauncher
import login.LoginOrigin
import shop.ShopAction
import shop.ShopSharedViewModelImpl

/**
 * The shop: a navigation host over the shop's graph (res/xml/nav_shop), started at the destination
 * that its opener names (LessonLauncher.EXTRA_START_DESTINATION; the onboarding adds its mode,
 * EXTRA_MODE), and the shared state of its screens.
 */
class ShopActivity : BaseActivity() {

    @Inject
    override lateinit var viewModel: ShopSharedViewModelImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityShopBinding>(this, R.layout.activity_shop).lifecycleOwner = this
        val navController = (supportFragmentManager.findFragmentById(R.id.shop_nav_host) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_shop)
        @Suppress("DEPRECATION")
        val start = intent.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION) as? ShopActivityStartDestination
        (intent.getSerializableExtra(LessonLauncher.EXTRA_MODE) as? ShopActivityMode)?.let(viewModel::setMode)
        val args = when (start) {
            is ShopActivityStartDestination.Sales -> bundleOf(SalesFragment.ARG_SALES_MODE to start.salesMode)
                .also { graph.setStartDestination(R.id.salesFragment) }
            // This reads the mode that the extra has just set; when there is no EXTRA_MODE, it is
            // whatever the view model already holds.
            ShopActivityStartDestination.ProWelcome -> bundleOf(ProWelcomeFragment.ARG_MODE to viewModel.mode.value)
                .also { graph.setStartDestination(R.id.proWelcomeFragment) }
            ShopActivityStartDestination.Shop, null -> Bundle()
        }
        // The start destination must be changed on the inflated graph before setGraph, and args
        // become that start destination's arguments.
        navController.setGraph(graph, args)
        bindLoading(viewModel.loading)
        CoroutineLauncher.launchInActivity(this) {
            viewModel.actionEvents.collect { action ->
                when (action) {
                    ShopAction.AuthFacebook -> viewModel.startFacebookLogin(this@ShopActivity)
                    ShopAction.AuthGoogle -> viewModel.startGoogleLogin(this@ShopActivity)
                    is ShopAction.ProStatus -> LessonLauncher.open(this@ShopActivity, null,
                        InstitutionalUserActivityMode.B2cToDktLogin(DktLoginRequirement.NEED_TO_LOGIN, action.isPro))
                    // the login that the pro welcome asked for is done: the shop ends with the subscription
                    ShopAction.LoginCompleted -> {
                        setResult(RESULT_OK, Intent().putExtra("SHOP_USER_SUBSCRIBED", true))
                        finish()
                    }
                    ShopAction.ShowLogin -> Unit
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // a provider's sign-in started from the shop (the pro welcome's login after an onboarding purchase)
        viewModel.handleLoginResult(LoginOrigin.ONBOARDING, this, requestCode, resultCode, data)
        // The view model handles the result first, always with the ONBOARDING origin, even when
        // the shop was opened from the dashboard.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
