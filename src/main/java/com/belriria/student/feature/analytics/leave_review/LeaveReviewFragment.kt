/*
 * Runs the leave-a-review sheet. onCreate builds the view model from the application's Dagger
 * graph through its factory. onCreateView binds fragment_leave_review to that view model, and
 * onViewCreated collects its actions while the view lives. Dismissed closes the sheet,
 * ShowThankYou shows a toast and ShowRatingPrompt opens a rating dialog; the toast and the dialog
 * use the activity, not the fragment. The view model must exist before the view, which the
 * lifecycle order of onCreate before onCreateView ensures.
 */
package com.belriria.student.feature.analytics.leave_review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.AbstractReviewBinding
import binding.AppRatingBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import util.openPlayStorePage

/**
 * The leave-a-review sheet (opened from the profile): a like or dislike and a description; once
 * sent, it closes, thanks the user and asks for a rating in the app's store (app_rating).
 */
class LeaveReviewFragment : BottomSheetDialogFragment() {

    lateinit var viewModel: LeaveReviewViewModelImpl
    lateinit var binding: AbstractReviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = (requireActivity().application as StudentApplication).appComponent
        // ViewModelProvider keeps the instance in this fragment's scope, so the factory runs only
        // when none is stored, for example not again after a configuration change.
        viewModel = ViewModelProvider(this, LeaveReviewViewModelFactory(graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.analyticsProvider))[LeaveReviewViewModelImpl::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave_review, container, false)
        binding.setViewModel(viewModel)
        // Lets the layout's bound observable data follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the actions after a send come together; the thanks and the prompt outlive the sheet
        val activity = requireActivity()
        // Collection stops when the view is destroyed, so actions emitted after that are not
        // handled here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect { action ->
                when (action) {
                    LeaveReviewAction.Dismissed -> dismiss()
                    LeaveReviewAction.ShowThankYou -> Toast.makeText(activity, R.string.review_thank_you, Toast.LENGTH_SHORT).show()
                    LeaveReviewAction.ShowRatingPrompt -> showRatingPrompt(activity)
                }
            }
        }
    }

    private fun showRatingPrompt(activity: FragmentActivity) {
        // Inflated with no parent because the dialog supplies the container.
        val prompt = DataBindingUtil.inflate<AppRatingBinding>(activity.layoutInflater, R.layout.app_rating, null, false)
        val dialog = AlertDialog.Builder(activity).setView(prompt.root).show()
        // Both buttons dismiss the dialog; rating also opens the app's store page first.
        prompt.rateButton.setOnClickListener {
            activity.openPlayStorePage()
            dialog.dismiss()
        }
        prompt.laterButton.setOnClickListener { dialog.dismiss() }
    }
}
