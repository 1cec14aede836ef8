/*
 * Shows the conversation guide for the chatbot given in the navigation arguments. onCreate hands
 * the chatbot to the view model, and the view then collects the guide items into an adapter and
 * runs subscribeToActions. Both run in the view's lifecycle scope, so they stop when the view is
 * destroyed and start again with a new view. Each item is a string resource rendered as HTML.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import kotlinx.coroutines.launch
import soltatix.SoltaTixFragmentArgs
import soltatix.SoltaTixViewModel
import soltatix.subscribeToActions

/**
 * The conversation guide of a chatbot lesson: the guide's paragraphs (with their links) and a close
 * button that goes back.
 */
class SoltaTixFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: SoltaTixViewModel

    private val adapter = GuideAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the navigation arguments each time the fragment is created, including when it
        // is recreated.
        viewModel.setChatbot(SoltaTixFragmentArgs.fromBundle(requireArguments()).chatbot)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversation_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.guide_items).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.guide_close_button).setOnClickListener { viewModel.onCloseButtonClicked() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.guideItems.collect(adapter::submit) }
        viewLifecycleOwner.lifecycleScope.launch { subscribeToActions(this@SoltaTixFragment) }
    }

    /** Shows each guide item's text, its links clickable. */
    private class GuideAdapter : RecyclerView.Adapter<GuideAdapter.Holder>() {
        /**
         * Replaced as a whole by submit, which redraws every row.
         */
        private var items: List<SoltaTixItem> = emptyList()

        /**
         * The row's root view is the TextView itself, so the root of item_conversation_guide must
         * be a TextView.
         */
        class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

        fun submit(newItems: List<SoltaTixItem>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_guide, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val text = holder.label.context.getString(items[position].id)
            // FROM_HTML_MODE_LEGACY separates block elements with blank lines; the movement method
            // is what lets the links in the text take taps.
            holder.label.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            holder.label.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
