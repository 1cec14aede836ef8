package com.belriria.student.feature.dashboard.practice.practice_lessons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.conversation.ChatbotActionHandler
import args.PracticeLessonsArguments
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.flowOnScope
import kotlinx.coroutines.flow.filterNotNull
import raltevan.RalteVanViewModel
import search.emptystate.ListItem
import search.emptystate.ViewTypeFactory

/** The practice tab that lists the grammar or conversation lessons. */
class RalteVanFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: RalteVanViewModel

    private val adapter = LessonsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setScreenType(PracticeLessonsArguments.fromBundle(requireArguments()).type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_practice_lessons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.practice_lessons_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                ChatbotActionHandler(this@RalteVanFragment, 1).invoke(recyclerView, dx, dy)
                viewModel.setListHeightCompletelyFilled(recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1))
            }
        })
        view.findViewById<View>(R.id.practice_lessons_search_button).setOnClickListener { viewModel.onSearchIconClicked() }
        flowOnScope { viewModel.levelContentItems.collect(adapter::submit) }
        // The practice screen shows its overlay only while this page allows it.
        flowOnScope {
            viewModel.canShowOverlayViews.filterNotNull().collect {
                parentFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to it))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /** The rows of [ListItem]: the level header, lessons, placeholders and the empty state. */
    private inner class LessonsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ListItem> = emptyList()

        fun submit(newItems: List<ListItem>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ViewTypeFactory.layoutFor(viewType), parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView
            when (item) {
                is ListItem.LevelHeader -> row.findViewById<TextView>(R.id.level_header_title).text =
                    item.level.displayName.ifEmpty { item.level.displayLevel }
                is ListItem.Lesson -> {
                    row.findViewById<TextView>(R.id.lesson_title).text = item.title
                    row.findViewById<ImageView>(R.id.lesson_lock).visibility =
                        if (item.isLocked || item.isSalesLocked) View.VISIBLE else View.GONE
                }
                is ListItem.Empty -> {
                    item.state.titleResId?.let { row.findViewById<TextView>(R.id.empty_state_title).setText(it) }
                    row.findViewById<TextView>(R.id.empty_state_description).setText(item.state.descResId)
                    row.findViewById<ImageView>(R.id.empty_state_illustration).setImageResource(item.state.illustrationResId)
                }
                else -> Unit
            }
            row.setOnClickListener { viewModel.onItemClicked(item) }
        }
    }
}
