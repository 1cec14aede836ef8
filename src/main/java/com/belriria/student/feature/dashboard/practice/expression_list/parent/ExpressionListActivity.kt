package com.belriria.student.feature.dashboard.practice.expression_list.parent

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import binding.ActivityExpressionListBinding
import com.belriria.student.R

/**
 * The expression list of the practice tab: its graph starts at the list, with the list type of the
 * intent's extras (ExpressionListArgs) as the start's arguments.
 */
class ExpressionListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityExpressionListBinding>(this, R.layout.activity_expression_list)
        val host = supportFragmentManager.findFragmentById(R.id.expression_list_nav_host) as NavHostFragment
        host.navController.setGraph(R.xml.nav_expression_list, intent.extras)
    }
}
