/*
 * Lists the lesson menu's rows and forwards each tap to the view model. Two coroutines built with
 * this fragment start in onCreate and run in the fragment's lifecycle scope, so they last until
 * the fragment is destroyed, not only while its view exists. The view collects the view model's
 * items into a small adapter that redraws every row on each new list.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drariria.DrariRiaItem
import app.drariria.DrariRiaViewModel
import app.drariria.SubscribeToActionsCoroutine
import app.drariria.SubscribeToLessonCoroutine
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.flowOnScope
import kotlinx.coroutines.launch
import shared.LessonSharedViewModelImpl

/**
 * The lesson menu of the lesson's nav graph: the rows for the loaded lesson (transcript, restart,
 * guide, speed, vocabulary lesson, shop, close) and where each one leads.
 */
class DrariRiaFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: DrariRiaViewModel

    /** The lesson's shared view model, kept by the activity; set by the subcomponent. */
    lateinit var sharedViewModel: LessonSharedViewModelImpl

    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started once per fragment instance; a view recreated from the back stack does not start
        // these again.
        lifecycleScope.launch { SubscribeToLessonCoroutine(this@DrariRiaFragment)() }
        lifecycleScope.launch { SubscribeToActionsCoroutine(this@DrariRiaFragment)() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lesson_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.lesson_menu_items).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        flowOnScope { viewModel.items.collect(adapter::submit) }
    }

    /**
     * Inner so that each row's click reaches the fragment's view model.
     */
    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<DrariRiaItem> = emptyList()

        /**
         * The whole list is replaced and every row is redrawn; an empty list leaves the menu
         * blank.
         */
        fun submit(newItems: List<DrariRiaItem>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lesson_menu, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).setText(item.titleRes)
            holder.itemView.setOnClickListener { viewModel.onItemClicked(item) }
        }
    }
}
