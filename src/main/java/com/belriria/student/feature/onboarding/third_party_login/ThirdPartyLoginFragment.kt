/*
 * Shows the third-party login screen and its list of provider buttons. onCreate reads the login
 * type from the arguments, using Welcome when there is none. It passes the type to
 * ThirdPartyLoginViewModel and, under onboarding, to the activity's view model. onCreateView binds
 * the layout, fills ProviderButtonAdapter with the providers' current value and keeps it up to
 * date by collecting observeProviders while started. A provider tap skips this fragment's view
 * model and goes to the host activity's view model; hosts other than OnboardingActivity and
 * ShopActivity ignore it.
 */
package com.belriria.student.feature.onboarding.third_party_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StyledLabelBinding
import app.ui.binding.ThirdPartyLoginBinding
import auth.AuthProvider
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.launch
import navigation.MessageHandler
import navigation.Navigator
import thirdpartylogin.ThirdPartyLoginViewModel

/**
 * The third-party login screen: its texts by the login type (argument [ARG_TYPE], the welcome when
 * absent), the provider buttons (a tap goes to the view model of the activity: the onboarding's, or
 * the shop's after its pro welcome), and the continue button.
 */
class ThirdPartyLoginFragment : BaseFragment() {

    lateinit var navigator: Navigator

    lateinit var messageHandler: MessageHandler

    /**
     * Must be set before onCreate, which calls setType on it.
     */
    override lateinit var viewModel: ThirdPartyLoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BundleCompat reads the typed parcelable on every API level. A missing bundle or a
        // missing key both give Welcome.
        val type = arguments?.let { BundleCompat.getParcelable(it, ARG_TYPE, ThirdPartyLoginType::class.java) } ?: ThirdPartyLoginType.Welcome
        viewModel.setType(type)
        (activity as? OnboardingActivity)?.viewModel?.setThirdPartyLoginType(type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ThirdPartyLoginBinding>(inflater, R.layout.fragment_third_party_login, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // The when has no else branch, so a tap under any other host does nothing.
        val adapter = ProviderButtonAdapter { provider ->
            when (val host = activity) {
                is OnboardingActivity -> host.viewModel.onAuthButtonClicked(provider.provider)
                // the pro welcome's sign-in, in the shop
                is ShopActivity -> host.viewModel.onAuthButtonClicked(provider.provider)
            }
        }
        binding.providerList.adapter = adapter
        // Fills the list at once from the current value, so it is not empty until the collector
        // below starts. The collector's first emission is then the same list, which submit skips.
        adapter.submit(viewModel.observeProviders().value)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Stops when the view drops below STARTED and resumes on the next start.
                viewModel.observeProviders().collect { adapter.submit(it) }
            }
        }
        return binding.root
    }

    /** One authentication_button row per provider. */
    class ProviderButtonAdapter(private val onClick: (AuthProvider) -> Unit) : RecyclerView.Adapter<ProviderButtonAdapter.Holder>() {

        class Holder(val binding: StyledLabelBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Starts empty, so the list shows no rows until the first submit.
         */
        private var providers: List<AuthProvider> = emptyList()

        fun submit(providers: List<AuthProvider>) {
            /**
             * Lists that are equal element by element are skipped, so a repeated emission does not
             * rebind every row.
             */
            if (providers == this.providers) return
            this.providers = providers
            /**
             * Rebinds every row; there is no per-item diff.
             */
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = providers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.authentication_button, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val provider = providers[position]
            // Loading and selected are reset on every bind, so a reused holder keeps no state from
            // an earlier row.
            holder.binding.setStyle(provider)
            holder.binding.setIsLoading(false)
            holder.binding.setIsSelected(false)
            // The button's retry callback is the tap; it reports the provider at this position.
            holder.binding.setOnRetry { onClick(provider) }
            // Applies the bindings now, so the row shows its new provider before it is laid out.
            holder.binding.executePendingBindings()
        }
    }

    companion object {
        /**
         * Callers put a ThirdPartyLoginType parcelable under this key.
         */
        const val ARG_TYPE = "thirdPartyLoginType"
    }
}
