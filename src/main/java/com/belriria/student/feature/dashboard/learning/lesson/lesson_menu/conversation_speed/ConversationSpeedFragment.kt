package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import conversation.speed.ConversationSpeedFragmentArgs
import conversation.speed.ConversationSpeedViewModel
import conversation.speed.SpeedItem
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
        viewLifecycleOwner.lifecycleScope.launch { SubscribeToActionsCoroutine(this@ConversationSpeedFragment).subscribe() }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onPlayClicked()
    }

    /** A row per speed: tapping it chooses the speed, its button plays a sample at that speed. */
    private inner class SpeedAdapter : RecyclerView.Adapter<SpeedAdapter.Holder>() {
        private var items: List<SpeedItem> = emptyList()

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val selected: RadioButton = view.findViewById(R.id.speed_selected)
            val title: TextView = view.findViewById(R.id.speed_title)
            val play: View = view.findViewById(R.id.speed_play_button)
        }

        fun submit(newItems: List<SpeedItem>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_speed_row, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.title.setText(item.titleStringRes)
            holder.selected.isChecked = item.isSelected
            holder.play.visibility = if (item.hasPlayButton) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { viewModel.previewSpeed(item) }
            holder.play.setOnClickListener { viewModel.selectSpeed(item) }
        }
    }
}
