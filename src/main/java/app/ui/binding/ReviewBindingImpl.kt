/*
 * Binds a leave-review form to a ReviewViewModel: a title, yes and no image buttons, a description
 * input, and an included loading button used for sending. setViewModel sets bit 0x20,
 * invalidateAll sets 0x40, and each observed StateFlow sets its own bit through onFieldChange, all
 * under a lock. executeBindings copies and clears these bits and refreshes only the views whose
 * mask matches. Typed text flows back into description, the yes and no clicks reach onLikeClicked
 * and onDislikeClicked through handleClick, and the send button calls onSendButtonClicked through
 * SendClickHandler.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import button.ButtonStyle
import callback.OnClickListener
import com.google.android.material.textfield.TextInputEditText
import com.belriria.student.feature.analytics.leave_review.ReviewType
import inputs.InputBindings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import resources.DrawableResources
import review.ReviewViewModel
import textbinding.TextBindings

/**
 * mapBindings fills eleven slots. Slot 0 is kept as rootLayout, slots 1 to 7 go to the base class,
 * and slots 8 to 10 are found by id but not passed on here.
 */
class ReviewBindingImpl private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : AbstractReviewBinding(
    bindingComponent,
    root,
    bindings[5] as ConstraintLayout,
    bindings[3] as ImageButton,
    bindings[7] as View,
    bindings[4] as TextInputEditText,
    bindings[2] as ImageButton,
    bindings[6] as LoadingButtonBinding,
    bindings[1] as TextView
), OnClickListener.Listener {

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(
      bindingComponent,
      root,
      ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds)
  )

  private var sendClickHandler: SendClickHandler? = null
  /**
   * It is attached as the input's watcher during the 0x40 pass. With no view model the text is not
   * stored. Otherwise a changed value makes description emit, which sets bit 4 and rebinds the
   * input text.
   */
  private val descriptionInputAttrChanged: InverseBindingListener = object : InverseBindingListener {
    override fun onChange() {
      // Inverse of viewModel.description.getValue()
      val descriptionInputTextString = descriptionInput.text.toString()
      val viewModelDescription = viewModel?.description
      if (viewModelDescription != null) {
        viewModelDescription.value = descriptionInputTextString
      }
    }
  }
  /**
   * The bits are: 1 isLiked, 2 loading binding, 4 description, 8 isSendEnabled, 0x10 type, 0x20
   * view model, 0x40 full invalidate. The starting -1 passes every mask until the constructor's
   * invalidateAll replaces it.
   */
  private var dirtyFlags = -1L
  // view holders
  private val rootLayout: ConstraintLayout = bindings[0] as ConstraintLayout
  /**
   * handleClick tells the buttons apart by the ids given here: 2 for yes and 1 for no.
   */
  private val onYesCallback: View.OnClickListener = OnClickListener(this, 2)
  private val onNoCallback: View.OnClickListener = OnClickListener(this, 1)

  init {
    containerLayout.setTag(null)
    yesButton.setTag(null)
    descriptionInput.setTag(null)
    noButton.setTag(null)
    rootLayout.setTag(null)
    // Changes inside the included binding arrive in onFieldChange as localFieldId 1.
    setContainedBinding(loadingBinding)
    titleText.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    return false
  }

  override fun setViewModel(viewModel: ReviewViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x20L
    }
    notifyPropertyChanged(58)
    super.requestRebind()
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    loadingBinding.setLifecycleOwner(lifecycleOwner)
  }

  /**
   * Each case returns true only for fieldId 0, after setting that source's bit. Local ids 0 and 2
   * to 4 match the ids passed to updateStateFlowRegistration.
   */
  override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
    return when (localFieldId) {
      0 -> {
        obj as StateFlow<*>?
        onChangeViewModelEnabled(fieldId)
      }
      1 -> {
        obj as LoadingButtonBinding?
        onChangeLoadingBinding(fieldId)
      }
      2 -> {
        obj as MutableStateFlow<*>?
        onChangeViewModelDescription(fieldId)
      }
      3 -> {
        obj as StateFlow<*>?
        onChangeViewModelVisible(fieldId)
      }
      4 -> {
        obj as StateFlow<*>?
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
            return true
          }
        }
        false
      }
      else -> false
    }
  }

  fun onChangeLoadingBinding(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 2L
    }
    return true
  }

  fun onChangeViewModelDescription(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 4L
    }
    return true
  }

  fun onChangeViewModelEnabled(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1L
    }
    return true
  }

  fun onChangeViewModelVisible(fieldId: Int): Boolean {
    if (fieldId != 0) {
      return false
    }
    synchronized(this) {
      dirtyFlags = dirtyFlags or 8L
    }
    return true
  }

  /**
   * An id other than 1 or 2 does nothing, and so does any click while no view model is set.
   */
  override fun handleClick(id: Int) {
    if (id == 1) {
      val viewModel = viewModel
      if (viewModel != null) {
        viewModel.onDislikeClicked()
      }
    }
    else if (id == 2) {
      val viewModel1 = viewModel
      if (viewModel1 != null) {
        viewModel1.onLikeClicked()
      }
    }
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val viewModel: ReviewViewModel? = this.viewModel
    var viewModelSendClickHandlerBindViewModel: SendClickHandler? = null
    var viewModelTypeTitleRes = 0
    var viewModelDescription: String? = null
    var viewModelVisible: Boolean? = null
    var viewModelEnabled: Boolean? = null

    // 0x7d is every bit except 2, so a change reported only by the loading binding skips the reads
    // and goes straight to executeBindingsOn.
    if ((dirtyFlags and 0x7dL) != 0L) {
      // Each inner mask is 0x60 plus the flow's own bit. For example, an isLiked emission sets 1,
      // passes only the 0x61 checks, and redraws just the two button backgrounds.
      if ((dirtyFlags and 0x61L) != 0L) {
        // read viewModel.isLiked.getValue()
        val viewModel1 = viewModel?.isLiked
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel1)
        viewModelEnabled = viewModel1?.value
      }
      if ((dirtyFlags and 0x64L) != 0L) {
        // read viewModel.description.getValue()
        val viewModel3 = viewModel?.description
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModel3)
        viewModelDescription = viewModel3?.value
      }
      // The handler is created once and bound again to the current view model whenever a new model
      // is set or the binding is invalidated.
      if ((dirtyFlags and 0x60L) != 0L && viewModel != null) {
        // viewModel::onSendButtonClicked
        var handler = this.sendClickHandler
        if (handler == null) {
          handler = SendClickHandler()
          this.sendClickHandler = handler
        }
        viewModelSendClickHandlerBindViewModel = handler.bindViewModel(viewModel)
      }
      if ((dirtyFlags and 0x68L) != 0L) {
        // read viewModel.isSendEnabled.getValue()
        val viewModel4 = viewModel?.isSendEnabled
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModel4)
        viewModelVisible = viewModel4?.value
      }
      if ((dirtyFlags and 0x70L) != 0L) {
        // read viewModel.type.getValue().getTitleRes()
        val viewModel5 = viewModel?.type
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModel5)
        val viewModelTypeValue: ReviewType? = viewModel5?.value
        // A null view model or a null type leaves the title resource at 0.
        viewModelTypeTitleRes = if (viewModelTypeValue != null) viewModelTypeValue.titleRes else 0
      }
    }
    // Only after invalidateAll are the listeners, input setup, text watcher, and the loading
    // button's fixed loading state, label and style applied, once.
    if ((dirtyFlags and 0x40L) != 0L) {
      this.yesButton.setOnClickListener(onYesCallback)
      InputBindings.setUpInput(this.descriptionInput)
      TextBindings.setTextWatcher(this.descriptionInput, descriptionInputAttrChanged)
      this.noButton.setOnClickListener(onNoCallback)
      loadingBinding.setLoading(false)
      loadingBinding.setText(getRoot().resources.getString(2132017700))
      loadingBinding.setStyle(ButtonStyle.PRIMARY)
    }
    if ((dirtyFlags and 0x61L) != 0L) {
      // Each button has two drawables. The yes button takes its first only when isLiked is false,
      // and the no button takes its first only when it is true, so a null value leaves both on
      // their second.
      yesButton.background = DrawableResources.getDrawable(
          yesButton.context,
          if (viewModelEnabled == false) 2131231998 else 2131231997)
      noButton.background = DrawableResources.getDrawable(
          noButton.context,
          if (viewModelEnabled == true) 2131232000 else 2131231999)
    }
    if ((dirtyFlags and 0x64L) != 0L) {
      TextBindings.setText(descriptionInput, viewModelDescription)
    }
    if ((dirtyFlags and 0x68L) != 0L) {
      // The isSendEnabled value, held in viewModelVisible, drives the loading button's visibility
      // setter.
      loadingBinding.setVisible(viewModelVisible)
    }
    if ((dirtyFlags and 0x60L) != 0L) {
      // This is null when no view model is set, since the handler is bound only for a non-null
      // model.
      loadingBinding.setClickHandler(viewModelSendClickHandlerBindViewModel)
    }
    if ((dirtyFlags and 0x70L) != 0L) {
      this.titleText.setText(viewModelTypeTitleRes)
    }
    // The loading button's pending work runs after its setters above, so the new values take
    // effect in this pass.
    executeBindingsOn(loadingBinding)
  }

  /**
   * 0x40 passes every mask in executeBindings, so assigning it instead of ORing still rebinds
   * everything.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 64L
    }
    loadingBinding.invalidateAll()
    super.requestRebind()
  }

  /**
   * Pending work in the loading button binding also counts, so either one's changes keep a rebind
   * due.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    if (loadingBinding.hasPendingBindings()) {
      return true
    }
    return false
  }

  // Click handler that forwards to viewModel.onSendButtonClicked()
  class SendClickHandler : Function0<Unit> {
    private var value: ReviewViewModel? = null
    /**
     * It returns null for a null view model; otherwise it returns this same instance, whose invoke
     * calls the last model bound.
     */
    fun bindViewModel(value: ReviewViewModel?): SendClickHandler? {
      this.value = value
      return if (value == null) null else this
    }
    override fun invoke() {
      this.value!!.onSendButtonClicked()
    }
  }

  companion object {
    /**
     * The eleven slots match mapBindings: the layout in slot 5 includes loading_button into slot
     * 6, and the views registered by id fill slots 7 to 10.
     */
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(11)
    private val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sIncludes.setIncludes(5, arrayOf("loading_button"), intArrayOf(6), intArrayOf(2131558653))
      sViewsWithIds.put(2131362288, 7)
      sViewsWithIds.put(2131363181, 8)
      sViewsWithIds.put(2131362943, 9)
      sViewsWithIds.put(2131362494, 10)
    }
  }
}
