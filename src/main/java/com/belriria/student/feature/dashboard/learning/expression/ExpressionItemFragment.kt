/*
 * Hands the expression from the fragment's arguments to the view model in onCreate; once the view
 * exists, it wires the favourite and playback buttons and redraws the text and favourite icon from
 * the expression flow. The binding lives only from onCreateView to onDestroyView, and onStop calls
 * the view model's stop.
 */
package com.belriria.student.feature.dashboard.learning.expression

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.expression.ExpressionItemFragmentArgs
import app.expression.ExpressionItemView
import binding.FragmentExpressionBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * One expression's page: the expression and its translation, its audio replayed slowly on the
 * playback button, and its favourite button. Made by ExpressionItemFragmentFactory with the
 * expression in its arguments.
 */
class ExpressionItemFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: ExpressionItemView

    private var binding: FragmentExpressionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so the view model has its
        // expression before the flow is first collected; requireArguments throws if the fragment
        // has no arguments.
        viewModel.showExpression(ExpressionItemFragmentArgs.fromBundle(requireArguments()).expression)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentExpressionBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.favouriteButton.setOnClickListener { viewModel.onFavouriteButtonClicked() }
        binding.playbackButton.setOnClickListener { viewModel.onPlaybackButtonClicked() }
        // Scoped to the view's lifecycle, so the collector ends with the view and stops writing to
        // its binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.expression.collect { expression ->
                binding.expressionText.text = expression?.expression
                binding.translationText.text = expression?.translatedExpression
                // A null expression and isFavourite false both give the off icon.
                binding.favouriteButton.setImageResource(
                    if (expression?.isFavourite == true) R.drawable.ic_expression_favourite_on else R.drawable.ic_expression_favourite_off
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
