/*
 * Shows one expression's card in a bottom sheet, driven by a FlashCardViewModel. newInstance
 * writes the expression into the fragment's arguments, and onCreate reads it back and hands it to
 * the view model before any view exists. In onViewCreated the buttons forward their clicks to the
 * view model, the card model flow redraws the texts, the visibility of each part and the favourite
 * icon, and the action flow dismisses the sheet on Close. The view model is stopped on every
 * onStop, and the binding is held only between onCreateView and onDestroyView.
 */
package com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.util.CompatUtils
import binding.FragmentFlashCardBottomSheetBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.model.learning.expression.Expression
import coroutines.flowOnScope
import flashcard.FlashCardAction
import flashcard.FlashCardViewModel
import navigation.MessageHandler
import navigation.Navigator

/**
 * One expression's flash card in a bottom sheet: the expression and its translation, its audio
 * (played when the sheet opens and on the play button) and its favourite button; closed by its
 * close button.
 */
class FlashCardBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /** Set by the sheet's subcomponent when it is attached. */
    override lateinit var viewModel: FlashCardViewModel
    lateinit var navigator: Navigator
    lateinit var messageHandler: MessageHandler
    lateinit var compatUtils: CompatUtils

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no reference to
     * destroyed views; onViewCreated relies on it being set.
     */
    private var binding: FragmentFlashCardBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // The bundle needs Expression's class loader to rebuild the parcelable; the !! below means
        // the sheet must be built through newInstance, or it crashes here.
        arguments.classLoader = Expression::class.java.classLoader
        @Suppress("DEPRECATION")
        val expression = arguments.getParcelable<Expression>(KEY_EXPRESSION)!!
        viewModel.showExpression(expression, true)
        // The opener's current expression is this card's: the card plays its audio.
        viewModel.selectExpression(expression.id, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFlashCardBottomSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.closeButton.setOnClickListener { viewModel.onCloseClicked() }
        binding.playButton.setOnClickListener { viewModel.playExpressionAudio() }
        binding.favouriteButton.setOnClickListener { viewModel.onFavouriteButtonClicked() }
        flowOnScope {
            viewModel.flashCardModel.collect { model ->
                binding.expressionText.text = model?.expression?.expression
                binding.translationText.text = model?.expression?.translatedExpression
                binding.translationText.visibility = if (model?.showExpressionTranslation == true) View.VISIBLE else View.GONE
                binding.playButton.visibility = if (model?.showPlayButton == true) View.VISIBLE else View.GONE
                binding.favouriteButton.visibility = if (model?.showFavouriteButton == true) View.VISIBLE else View.GONE
                binding.favouriteButton.setImageResource(
                    if (model?.expression?.isFavourite == true) R.drawable.ic_expression_favourite_on else R.drawable.ic_expression_favourite_off
                )
            }
        }
        flowOnScope {
            // Only Close is handled; the sheet ignores every other action from the view model.
            viewModel.actions.collect { if (it == FlashCardAction.Close) dismiss() }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs each time the sheet leaves the screen, whether it is dismissed or the app goes to
        // the background.
        viewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The single key under which newInstance stores the expression and onCreate reads it back.
         */
        private const val KEY_EXPRESSION = "expression"

        /** A sheet showing [expression]'s card. */
        @JvmStatic
        fun newInstance(expression: Expression): FlashCardBottomSheetFragment =
            FlashCardBottomSheetFragment().apply { arguments = bundleOf(KEY_EXPRESSION to expression) }
    }
}
