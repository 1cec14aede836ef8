/*
 * Shows the classroom menu as a bottom sheet whose layout is inflated through data binding. Once
 * the view exists, the sheet starts collecting the view model's menu actions and binds its
 * recycler view to the menuItems stream. Row clicks go back to the view model through
 * selectMenuItem. The fragment holds no menu state of its own beyond the binding, which lives only
 * between onCreateView and onDestroyView.
 */
package com.belriria.student.feature.classroom.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.classroom.menu.ClassroomMenuViewModel
import app.classroom.menu.MenuActionsCollector
import app.classroom.menu.ClassroomMenuItem
import adapter.BindingViewHolder
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.ui.binding.ClassroomMenuBinding
import decoration.RecyclerDecoration
import launching.launchInFragment
import recycler.AdapterConfig
import recycler.bind
import recycler.decorate
import recyclerevents.DragAndDropEvent

class ClassroomMenuFragment : BaseBottomSheetDialogFragment() {

    override lateinit var viewModel: ClassroomMenuViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding and its views are not kept
     * while the fragment outlives its view; the non-null assertions in this class hold only inside
     * that window.
     */
    private var currentBinding: ClassroomMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate<ClassroomMenuBinding>(inflater, R.layout.fragment_classroom_menu, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        return currentBinding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action collector is given this fragment and is started before the list is bound.
        launchInFragment { MenuActionsCollector(this@ClassroomMenuFragment).collect() }
        val recyclerView = currentBinding!!.recyclerView
        // the menu items are collected for as long as the fragment's view lives
        recyclerView.bind(
                viewLifecycleOwner.lifecycleScope,
                viewModel.menuItems,
                // MenuCallbacks kind 0 (the rest of that router needs screens outside the build): a row per item,
                // a click hands the item to the view model
                AdapterConfig(DragAndDropEvent(), { parent, _ -> BindingViewHolder<ClassroomMenuItem>(parent as ViewGroup, R.layout.item_classroom_menu, actionCallback = { item, _ -> viewModel.selectMenuItem(item) }) })
        )
        recyclerView.decorate(RecyclerDecoration(recyclerView.context))
        // With no item animator, updates to the menu list are applied without the default change
        // and move animations.
        recyclerView.itemAnimator = null
    }
}
