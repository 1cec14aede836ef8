/*
 * Binds the practice lessons screen to a SearchLessonsContract view model: the search input and
 * its button, the input hint, and an included timer view. dirtyFlags holds one bit per source, set
 * under a lock by setViewModel (0x40), invalidateAll (0x80) and onFieldChange for each observed
 * StateFlow. executeBindings copies and clears the bits, re-registers the flows whose bits are
 * set, and refreshes only the views that match. Typed text goes back into searchQuery through an
 * inverse listener, clicks reach the view model through handleClick and TimerClickHandler, and the
 * timer binding is invalidated, checked and executed along with this one.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import callback.OnClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import inputs.InputBindings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import renmenix.SearchLessonsContract
import textbinding.TextBindings
import timer.LessonLevel
import timer.LessonState
import timer.TimerState

class PracticeBindingImpl private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : AbstractPracticeBinding(
    bindingComponent,
    root,
    bindings[5] as AppBarLayout,
    bindings[2] as FrameLayout,
    bindings[7] as View,
    bindings[8] as RecyclerView,
    bindings[1] as TextInputEditText,
    bindings[4] as TimerViewBinding,
    bindings[6] as MaterialToolbar
), OnClickListener.Listener {

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
  )

  private var timerClickHandler: TimerClickHandler? = null
  /**
   * It is attached as the input's watcher during the 0x80 pass. With no view model the text is not
   * stored. Otherwise a changed value makes searchQuery emit, which sets bit 8 and rebinds the
   * input and the search button.
   */
  private val searchInputAttrChanged: InverseBindingListener = object : InverseBindingListener {
    override fun onChange() {
      // Inverse of viewModel.searchQuery.getValue()
      val searchInputTextString = searchInput.text.toString()
      val viewModelSearchQuery = viewModel?.searchQuery
      if (viewModelSearchQuery != null) {
        viewModelSearchQuery.value = searchInputTextString
      }
    }
  }
  /**
   * The bits are: 1 lesson state, 2 timer binding, 4 timer state, 8 search query, 0x10 lesson
   * level, 0x20 screen type, 0x40 view model, 0x80 full invalidate.
   */
  private var dirtyFlags = -1L
  // view holders
  private val coordinatorRoot: CoordinatorLayout = bindings[0] as CoordinatorLayout
  private val contentLayout: ConstraintLayout = bindings[3] as ConstraintLayout
  private val onSearchCallback: View.OnClickListener = OnClickListener(this, 1)

  init {
    searchButton.setTag(null)
    coordinatorRoot.setTag(null)
    contentLayout.setTag(null)
    searchInput.setTag(null)
    setContainedBinding(timerBinding)
    setRootTag(root)
    invalidateAll()
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    return false
  }

  /**
   * Bit 0x40 is in every read mask, so a new view model re-registers all five flows and rebinds
   * every view that depends on them.
   */
  override fun setViewModel(viewModel: SearchLessonsContract?) {
    this.viewModel = viewModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x40L
    }
    notifyPropertyChanged(58)
    super.requestRebind()
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    timerBinding.setLifecycleOwner(lifecycleOwner)
  }

  /**
   * Each case returns true only for fieldId 0, after setting the bit for its source. Local ids 0
   * and 2 to 5 match the ids passed to updateStateFlowRegistration, and id 1 is the contained
   * timer binding.
   */
  override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
    return when (localFieldId) {
      0 -> {
        obj as StateFlow<*>?
        onChangeLessonState(fieldId)
      }
      1 -> {
        obj as TimerViewBinding?
        onChangeTimerBinding(fieldId)
      }
      2 -> {
        obj as StateFlow<*>?
        onChangeTimerState(fieldId)
      }
      3 -> {
        obj as MutableStateFlow<*>?
        onChangeSearchText(fieldId)
      }
      4 -> {
        obj as StateFlow<*>?
        onChangeLessonLevel(fieldId)
      }
      5 -> {
        obj as StateFlow<*>?
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
            return true
          }
        }
        false
      }
      else -> false
    }
  }

  fun onChangeTimerBinding(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 2L
    }
    return true
  }

  fun onChangeSearchText(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 8L
    }
    return true
  }

  fun onChangeLessonState(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1L
    }
    return true
  }

  fun onChangeTimerState(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 4L
    }
    return true
  }

  fun onChangeLessonLevel(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x10L
    }
    return true
  }

  override fun handleClick(id: Int) {
    val viewModel = viewModel
    if (viewModel != null) {
      viewModel.openSearch()
    }
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val viewModel: SearchLessonsContract? = this.viewModel
    var viewModelLessonState: LessonState? = null
    var viewModelTimerState: TimerState? = null
    var viewModelSearchQuery: String? = null
    var viewModelTimerClickHandlerBindViewModel: TimerClickHandler? = null
    var viewModelLessonLevel: LessonLevel? = null
    var viewModelScreenType: PracticeLessonsType? = null

    // 0xfd is every bit except 2, so a change reported only by the timer binding skips all flow
    // reads and reaches only executeBindingsOn.
    if ((dirtyFlags and 0xfdL) != 0L) {
      // Each inner mask is 0xc0 plus the flow's own bit, so a flow is read again after a new view
      // model, an invalidate, or its own emission. For example, a searchQuery emission sets 8 and
      // passes only the 0xc8 checks.
      if ((dirtyFlags and 0xc1L) != 0L) {
        // read viewModel.timerStatusFlow.getValue()
        val viewModel1 = viewModel?.timerStatusFlow
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel1)
        viewModelLessonState = viewModel1?.value
      }
      if ((dirtyFlags and 0xc4L) != 0L) {
        // read viewModel.timerStatus.getValue()
        val viewModel2 = viewModel?.timerStatus
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModel2)
        viewModelTimerState = viewModel2?.value
      }
      if ((dirtyFlags and 0xc8L) != 0L) {
        // read viewModel.searchQuery.getValue()
        val viewModel3 = viewModel?.searchQuery
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModel3)
        viewModelSearchQuery = viewModel3?.value
      }
      // The handler is created once and then bound to the current view model, so the timer view
      // keeps getting the same instance.
      if ((dirtyFlags and 0xc0L) != 0L && viewModel != null) {
        // viewModel::onTimerClicked
        var handler = this.timerClickHandler
        if (handler == null) {
          handler = TimerClickHandler()
          this.timerClickHandler = handler
        }
        viewModelTimerClickHandlerBindViewModel = handler.bindViewModel(viewModel)
      }
      if ((dirtyFlags and 0xd0L) != 0L) {
        // read viewModel.lessonLevel.getValue()
        val viewModel4 = viewModel?.lessonLevel
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModel4)
        viewModelLessonLevel = viewModel4?.value
      }
      if ((dirtyFlags and 0xe0L) != 0L) {
        // read viewModel.screenTypeFlow.getValue()
        val viewModelScreenTypeFlow = viewModel?.screenTypeFlow
        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelScreenTypeFlow)
        viewModelScreenType = viewModelScreenTypeFlow?.value
      }
    }
    // Only invalidateAll sets 0x80, so the click listener, input setup, text watcher and timer
    // visibility are applied once, not on every emission.
    if ((dirtyFlags and 0x80L) != 0L) {
      this.searchButton.setOnClickListener(onSearchCallback)
      InputBindings.setUpInput(this.searchInput)
      TextBindings.setTextWatcher(this.searchInput, searchInputAttrChanged)
      this.timerBinding.setHidden(false)
    }
    if ((dirtyFlags and 0xc8L) != 0L) {
      this.searchButton.visibility =
          if (!viewModelSearchQuery.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
      TextBindings.setText(searchInput, viewModelSearchQuery)
    }
    if ((dirtyFlags and 0xe0L) != 0L) {
      // The hint depends on the practice lessons screen type
      val context = searchInput.context
      // Ordinals 0 and 1 each pick one string resource; a null screen type clears the hint, and
      // any other ordinal throws NoWhenBranchMatchedException.
      val hint: String? = when (viewModelScreenType?.ordinal) {
        null -> null
        0 -> context.getString(2132017622)
        1 -> context.getString(2132017316)
        else -> throw NoWhenBranchMatchedException()
      }
      searchInput.hint = hint
    }
    if ((dirtyFlags and 0xc0L) != 0L) {
      this.timerBinding.setClickHandler(viewModelTimerClickHandlerBindViewModel)
    }
    if ((dirtyFlags and 0xc1L) != 0L) {
      this.timerBinding.setLessonState(viewModelLessonState)
    }
    if ((dirtyFlags and 0xc4L) != 0L) {
      this.timerBinding.setTimerState(viewModelTimerState)
    }
    if ((dirtyFlags and 0xd0L) != 0L) {
      this.timerBinding.setLessonLevel(viewModelLessonLevel)
    }
    // The timer binding's own pending work runs after the setters above, so their values take
    // effect in this same pass.
    executeBindingsOn(timerBinding)
  }

  /**
   * 0x80 passes every mask checked in executeBindings, so assigning it instead of ORing still
   * rebinds everything.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 128L
    }
    timerBinding.invalidateAll()
    super.requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    if (timerBinding.hasPendingBindings()) {
      return true
    }
    return false
  }

  // Click handler that forwards to viewModel.onTimerClicked()
  class TimerClickHandler : Function0<Unit> {
    private var value: SearchLessonsContract? = null
    /**
     * It returns null for a null view model, so the timer view gets no handler; otherwise it
     * returns this same instance.
     */
    fun bindViewModel(value: SearchLessonsContract?): TimerClickHandler? {
      this.value = value
      return if (value == null) null else this
    }
    override fun invoke() {
      this.value!!.onTimerClicked()
    }
  }

  companion object {
    /**
     * The nine slots match mapBindings: the layout in slot 3 includes timer_view into slot 4, and
     * the views registered by id fill slots 5 to 8.
     */
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(9)
    private val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sIncludes.setIncludes(3, arrayOf("timer_view"), intArrayOf(4), intArrayOf(2131558746))
      sViewsWithIds.put(2131362002, 5)
      sViewsWithIds.put(2131363189, 6)
      sViewsWithIds.put(2131362149, 7)
      sViewsWithIds.put(2131362188, 8)
    }
  }
}
