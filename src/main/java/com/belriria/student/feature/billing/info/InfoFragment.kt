/*
 * Shows a title and a description chosen by the InfoType argument. When it is closed, by its
 * button or by the back key, it pops itself and posts that type as a fragment result. onCreateView
 * reads the type, maps it to two strings through texts and fills the binding. onViewCreated
 * installs a back callback that replaces the default back handling while the view lives. Both
 * paths go through close, so the screen below gets the same result either way.
 */
package com.belriria.student.feature.billing.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import binding.FragmentInfoBinding
import com.belriria.student.R
import features.FeatureType

/**
 * The info screen: explains its [InfoType] (argument "infoType", as the actions to it put it). Closing it,
 * by its button or by back, hands the type to the screen below (request [REQUEST_KEY], key [RESULT_INFO]).
 */
class InfoFragment : Fragment() {

    /**
     * Read from the arguments on each access; a missing argument, or a value that isn't an
     * InfoType, makes the cast throw.
     */
    private val infoType: InfoType
        get() = requireArguments().getSerializable(ARG_INFO_TYPE) as InfoType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentInfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        val (title, description) = texts(infoType)
        binding.infoTitle.text = title
        binding.infoDescription.text = description
        binding.infoClose.setOnClickListener { close() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed and
        // back returns to its default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { close() }
    }

    // popped before the result goes out: its listener may replace the screen's host at once (the onboarding's next step)
    private fun close() {
        findNavController().popBackStack()
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_INFO to infoType))
    }

    /**
     * Returns the title and the description. For example, MissingFeature with CERTIFICATES puts
     * the certificates label into the title, and any other feature type gets the leaderboard
     * label.
     */
    private fun texts(type: InfoType): Pair<String, String> = when (type) {
        InfoType.RestorePurchaseSuccess ->
            getString(R.string.info_restore_purchase_success_title) to getString(R.string.info_restore_purchase_success_description)
        InfoType.WelcomeDktParent ->
            getString(R.string.info_welcome_dkt_parent_title) to getString(R.string.info_welcome_dkt_parent_description)
        is InfoType.MissingFeature -> getString(
            R.string.info_missing_feature_title,
            getString(if (type.featureType == FeatureType.CERTIFICATES) R.string.profile_certificates else R.string.profile_leaderboard),
        ) to getString(R.string.info_missing_feature_description)
        is InfoType.PublicAdministrationExamRequirement ->
            type.name to getString(R.string.info_exam_requirement_description, type.name, type.code)
    }

    companion object {
        /**
         * Must match the argument name the navigation actions use, or reading infoType throws.
         */
        const val ARG_INFO_TYPE = "infoType"
        /**
         * Listeners register under this key and read the type back under RESULT_INFO.
         */
        const val REQUEST_KEY = "INFO_REQUEST_KEY"
        const val RESULT_INFO = "INFO"
    }
}
