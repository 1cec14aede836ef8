package com.belriria.student.feature.dashboard.learning.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.expression.ExpressionItemFragmentFactory
import binding.FragmentFlashCardsPagerBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.expression.Expression
import coroutines.flowOnScope

/**
 * The flash cards: one expression page per card, the next button that moves on or finishes, and
 * the results its parent listens to (current card, finished with the favourite states).
 */
class FlashCardsPagerFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: FlashCardsPagerViewModel

    /** Set by the fragment's subcomponent: builds each card's page. */
    lateinit var expressionItemFragmentFactory: ExpressionItemFragmentFactory

    private var _binding: FragmentFlashCardsPagerBinding? = null

    /** Only valid between onCreateView and onDestroyView. */
    val binding: FragmentFlashCardsPagerBinding
        get() = _binding!!

    private val pageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.onPageSelected(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        arguments.classLoader = Expression::class.java.classLoader
        @Suppress("DEPRECATION")
        viewModel.setArguments(
            arguments.getParcelableArrayList<Expression>(KEY_EXPRESSIONS).orEmpty(),
            arguments.getBoolean(KEY_INSTRUCTION_VISIBLE),
        )
        subscribeToActions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFlashCardsPagerBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.registerOnPageChangeCallback(pageChange)
        binding.nextButton.setOnClickListener { viewModel.onNextButtonClicked() }
        flowOnScope {
            viewModel.expressions.collect { expressions ->
                // A new list of cards; favourite changes inside the cards keep the pages as they are.
                val adapter = binding.viewPager.adapter as? CardsAdapter
                if (adapter == null || adapter.expressions.map { it.id } != expressions.map { it.id }) {
                    binding.viewPager.adapter = CardsAdapter(expressions)
                }
            }
        }
        flowOnScope { viewModel.isInstructionVisible.collect { binding.instruction.visibility = if (it) View.VISIBLE else View.GONE } }
        flowOnScope {
            viewModel.isLastPage.collect { binding.nextButton.setText(if (it) R.string.flash_cards_finish else R.string.flash_cards_next) }
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.viewPager.unregisterOnPageChangeCallback(pageChange)
        binding.viewPager.adapter = null
        _binding = null
    }

    private inner class CardsAdapter(val expressions: List<Expression>) : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = expressions.size

        override fun createFragment(position: Int): Fragment = expressionItemFragmentFactory.create(expressions[position])
    }

    companion object {
        private const val KEY_EXPRESSIONS = "expressions"
        private const val KEY_INSTRUCTION_VISIBLE = "instructionVisible"

        /** The arguments of the pager: the cards' expressions and whether the instruction shows. */
        @JvmStatic
        fun arguments(expressions: List<Expression>, instructionVisible: Boolean): Bundle =
            bundleOf(KEY_EXPRESSIONS to ArrayList(expressions), KEY_INSTRUCTION_VISIBLE to instructionVisible)
    }
}
