/*
 * Shows the pairs as a list fed by the view model's pairs flow, and rebuilds a row of answer
 * buttons each time selectableOptions emits. Each pair row gets a MatchThePairsClickListener built
 * from this fragment and its own holder, and each answer button reports its option id to
 * onOptionSelected. Both collectors run in the coroutine that CoroutineLauncher starts for this
 * fragment, so viewModel must be set before onViewCreated runs.
 */
package com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import adapter.BindingViewHolder
import app.soldelio.MatchThePairViewModel
import app.soldelio.MatchThePairsClickListener
import app.soldelio.MatchThePairsViewModel
import binding.FragmentMatchThePairsBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch

/**
 * The match-the-pairs exercise: a tap on a pair row selects (and clears) that pair, a tap on an
 * answer fills the selected pair.
 */
class MatchThePairsFragment : BaseFragment() {

    override lateinit var viewModel: MatchThePairsViewModel

    private val pairsAdapter = object : ListAdapter<MatchThePairViewModel, BindingViewHolder<MatchThePairViewModel>>(PairDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder<MatchThePairViewModel>(parent, R.layout.match_the_pairs_item).also {
                // Set once, when the holder is made, so a recycled holder bound to another pair
                // keeps this listener, which is handed the holder itself rather than a captured
                // item.
                it.itemView.setOnClickListener(MatchThePairsClickListener(this@MatchThePairsFragment, it))
            }

        override fun onBindViewHolder(holder: BindingViewHolder<MatchThePairViewModel>, position: Int) = holder.bind(getItem(position))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMatchThePairsBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding was made by FragmentMatchThePairsBinding.inflate in onCreateView, so
        // getBinding finds it on the root view; the !! throws if the root carries no binding.
        val binding = DataBindingUtil.getBinding<FragmentMatchThePairsBinding>(view)!!
        binding.pairs.layoutManager = LinearLayoutManager(view.context)
        binding.pairs.adapter = pairsAdapter
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.pairs.collect { pairsAdapter.submitList(it) } }
            launch {
                // Each emission clears every button and builds one per option in list order, so no
                // button from an older emission survives.
                viewModel.selectableOptions.collect { options ->
                    binding.options.removeAllViews()
                    options.forEach { option ->
                        binding.options.addView(Button(binding.options.context).apply {
                            text = option.text
                            // an answer already placed in a pair can't be picked again
                            isEnabled = !option.selected
                            // The option's id is captured when its button is built, so a tap
                            // reports the option shown at that emission.
                            setOnClickListener { viewModel.onOptionSelected(option.id) }
                        })
                    }
                }
            }
        }
    }

    /**
     * Rows are matched by id and redrawn only when the old and new view models differ by equals; a
     * row whose id changes is removed and another inserted.
     */
    private object PairDiff : DiffUtil.ItemCallback<MatchThePairViewModel>() {
        override fun areItemsTheSame(oldItem: MatchThePairViewModel, newItem: MatchThePairViewModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MatchThePairViewModel, newItem: MatchThePairViewModel) = oldItem == newItem
    }
}
