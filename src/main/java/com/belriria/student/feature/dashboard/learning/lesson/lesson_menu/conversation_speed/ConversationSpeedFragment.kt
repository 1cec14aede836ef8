/*
 * Shows the speeds offered for the chatbot from the navigation arguments and lets the user try
 * them and pick one. onCreate opens the chatbot in the view model. The view collects the speed
 * items into an adapter and runs the action subscriber, both in the view's lifecycle scope. Each
 * row binds a SpeedItem through data binding; a tap on the row goes to previewSpeed and the row's
 * button goes to a SpeedItemClickListener, while the save button and onStop call back into the
 * view model.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import conversation.speed.ConversationSpeedFragmentArgs
import conversation.speed.ConversationSpeedViewModel
import conversation.speed.SpeedItem
import conversation.speed.SpeedItemClickListener
import databinding.ItemConversationSpeedBinding
import conversation.speed.SubscribeToActionsCoroutine
import kotlinx.coroutines.launch

/**
 * The conversation speed of a chatbot lesson: the speeds for its language, a sample of each, and
 * saving the chosen one.
 */
class ConversationSpeedFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: ConversationSpeedViewModel

    private val adapter = SpeedAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.openChatbot(ConversationSpeedFragmentArgs.fromBundle(requireArguments()).chatbot)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversation_speed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.speed_items).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.speed_save_button).setOnClickListener { viewModel.close() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.speedItems.collect(adapter::submit) }
        // Built with this fragment and subscribed only while the view lives; a recreated view
        // subscribes again.
        viewLifecycleOwner.lifecycleScope.launch { SubscribeToActionsCoroutine(this@ConversationSpeedFragment).subscribe() }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onPlayClicked()
    }

    /** A row per speed (item_conversation_speed through the mapper): tapping it chooses the speed, its button plays a sample. */
    private inner class SpeedAdapter : RecyclerView.Adapter<SpeedAdapter.Holder>() {
        /**
         * Replaced as a whole by submit, so every row is redrawn on each new list.
         */
        private var items: List<SpeedItem> = emptyList()

        inner class Holder(val binding: ItemConversationSpeedBinding) : RecyclerView.ViewHolder(binding.root)

        fun submit(newItems: List<SpeedItem>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = DataBindingUtil.inflate<ItemConversationSpeedBinding>(
                LayoutInflater.from(parent.context), R.layout.item_conversation_speed, parent, false,
            )
            // Set once per holder, not on each bind; the listener gets the fragment and the row's
            // binding, whose speedItem changes each time the holder is rebound.
            binding.button.setOnClickListener(SpeedItemClickListener(this@ConversationSpeedFragment, binding))
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.speedItem = item
            // Applies the new speedItem at once, so a recycled row does not show the previous
            // item's values until the next frame.
            holder.binding.executePendingBindings()
            // Captures the item at this position and replaces the listener from the holder's last
            // bind.
            holder.itemView.setOnClickListener { viewModel.previewSpeed(item) }
        }
    }
}
