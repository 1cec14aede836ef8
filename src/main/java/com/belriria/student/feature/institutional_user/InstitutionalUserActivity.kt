package com.belriria.student.feature.institutional_user

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import binding.ActivityInstitutionalUserBinding
import com.belriria.student.R
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginFragment
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelImpl
import launcher.LessonLauncher

/**
 * The institutional user screen, opened in a [InstitutionalUserActivityMode] (LessonLauncher.open):
 * the institutional login's steps, and the DKT offboarding at the end of the move.
 */
class InstitutionalUserActivity : BaseActivity() {

    /** Shared with the login screen it hosts. */
    override lateinit var viewModel: InstitutionalLoginViewModelImpl

    val mode: InstitutionalUserActivityMode by lazy {
        IntentCompat.getParcelableExtra(intent, LessonLauncher.EXTRA_MODE, InstitutionalUserActivityMode::class.java)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityInstitutionalUserBinding>(this, R.layout.activity_institutional_user)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.institutional_user_container, InstitutionalLoginFragment()).commit()
        }
    }
}
