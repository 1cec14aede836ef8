package com.belriria.student.feature.billing.pro_welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import billing.pro_welcome.ProWelcomeView
import billing.pro_welcome.subscribeToActionsCoroutine
import binding.FragmentProWelcomeBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivityMode
import coroutines.CoroutineLauncher
import javax.inject.Inject
import permission.PermissionRequester

/** The welcome of a new pro user in the shop; its actions are applied by billing.pro_welcome.ActionCollector. */
class ProWelcomeFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: ProWelcomeView

    @Inject
    lateinit var permissionRequester: PermissionRequester

    private var currentBinding: FragmentProWelcomeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentProWelcomeBinding>(inflater, R.layout.fragment_pro_welcome, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        currentBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showShop(arguments?.getSerializable(ARG_MODE) as? ShopActivityMode ?: ShopActivityMode.DASHBOARD)
        CoroutineLauncher.launchInFragment(this) { subscribeToActionsCoroutine() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    companion object {
        /** The shop activity's mode, given by its host. */
        const val ARG_MODE = "shopActivityMode"
    }
}
