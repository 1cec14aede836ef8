/*
 * Binds a language chooser screen to a LanguageChooserViewModel: it sets a title and subtitle from
 * the view model's mode flow and drives an included loading button from its enabled and
 * selected-course flows. Each change is recorded as a bit in dirtyFlags by invalidateAll,
 * setViewModel or onFieldChange (when a registered StateFlow emits) and schedules executeBindings.
 * That pass takes and clears the bits and reruns only the sections whose masks they hit. Each flow
 * it reads is re-registered on its own slot, 1 to 3, so the next emission marks its bit again.
 * Button clicks return through the ActionListener in callback20 to onClick, which calls the view
 * model.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import action.ActionListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import button.ButtonStyle
import com.belriria.student.R
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes
import course.SelectedCourse
import kotlinx.coroutines.flow.StateFlow
import viewmodel.LanguageChooserViewModel

/**
 * mapBindings fills six slots: slot 0 is the root layout, 1 and 2 are text views, 3 is the
 * included loading button, and 4 and 5 are the views listed in sViewsWithIds; the indexes passed
 * to the base class follow those slots.
 */
class LanguageChooserBinding private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : BaseLanguageChooserBinding(bindingComponent, view, os[4] as View?, os[3] as LoadingButtonBinding?, os[5] as RecyclerView?, os[2] as TextView?, os[1] as TextView?), ActionListener.ActionHandler {
    /**
     * Pending work, guarded by synchronized(this): 0x1 included button, 0x2 enabled flow, 0x4 mode
     * flow, 0x8 selected course flow, 0x10 new view model, 0x20 full rebind. It starts at -1, so
     * every bit is set until init's invalidateAll narrows it to 0x20.
     */
    private var dirtyFlags: Long = -1L
    private val callback20: Function0<Unit>
    private val boundView0: ConstraintLayout = os[0] as ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 0x20, which every section of executeBindings() tests, so the next pass
            // rebinds everything.
            dirtyFlags = 32L
        }
        loadingButton.invalidateAll()
        requestRebind()
    }

    /**
     * Reports pending work if any own bit is set, otherwise asks the included button, so a pending
     * button pass still counts.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return loadingButton.hasPendingBindings()
    }

    /**
     * The included button gets the same owner, so its own observers follow this screen's
     * lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        loadingButton.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * No variable id is accepted through this generic path; the view model can only be passed with
     * setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Marks only 0x10, which every flow section's mask contains, so the next pass re-reads and
     * re-registers all three flows but skips the click and style setup guarded by 0x20.
     */
    override fun setViewModel(viewModel: LanguageChooserViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * Only field id 0 marks a change; any other id returns false and leaves the flags as they
     * were.
     */
    fun onLoadingButtonChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onEnabledChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    fun onModeChanged(i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Routes a change by slot: slots 0 to 2 go to the helpers above, and slot 3 marks 0x8 inline.
     * The result tells the caller whether a rebind is needed, and any slot 3 field id other than 0
     * returns false.
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                val loadingButtonBinding = o as LoadingButtonBinding?
                return onLoadingButtonChanged(fieldId)
            }
            1 -> {
                val stateFlow = o as StateFlow<*>?
                return onEnabledChanged(fieldId)
            }
            2 -> {
                val stateFlow = o as StateFlow<*>?
                return onModeChanged(fieldId)
            }
            3 -> {
                val stateFlow = o as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reached through callback20 when the button is clicked; with no view model set, the click
     * does nothing.
     */
    override fun onClick() {
        if (viewModel != null) {
            viewModel!!.onButtonClicked()
        }
    }

    override fun executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets bits for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        var booleanDataGetSelectedCourseValueIsNotN = false
        val localEnabled: Boolean?
        val localMode: LanguageChooserMode?
        if (dirtyFlags and 0x3eL != 0L) {
            // 0x32 means an enabled change, a new view model or a full rebind, and the same mask
            // decides whether setEnabled runs. Example: a mode emission sets only 0x4, so this
            // read and the setEnabled call are both skipped, and the null localEnabled never
            // reaches the button.
            if (dirtyFlags and 0x32L != 0L) {
                val stateFlow: StateFlow<Boolean>? = if (viewModel != null) viewModel.getEnabled() else null
                // Registering on slot 1 moves the observer to the new flow, so later emissions
                // reach onFieldChange() with localFieldId 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlow)
                localEnabled = if (stateFlow != null) stateFlow.value else null
            } else {
                localEnabled = null
            }
            if (dirtyFlags and 0x34L != 0L) {
                val stateFlow1: StateFlow<LanguageChooserMode>? = if (viewModel != null) viewModel.getMode() else null
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateFlow1)
                localMode = if (stateFlow1 != null) stateFlow1.value else null
            } else {
                localMode = null
            }
            if (dirtyFlags and 0x38L != 0L) {
                val stateFlow2: StateFlow<SelectedCourse?>? = if (viewModel != null) viewModel.getSelectedCourse() else null
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, stateFlow2)
                // The flag becomes true only when a view model, its flow and a non-null current
                // course all exist; only this test, not the course itself, reaches the button.
                if ((if (stateFlow2 != null) stateFlow2.value else null) != null) {
                    booleanDataGetSelectedCourseValueIsNotN = true
                }
            }
        } else {
            localEnabled = null
            localMode = null
        }
        if (dirtyFlags and 0x38L != 0L) {
            loadingButton.setHasSelection(booleanDataGetSelectedCourseValueIsNotN)
        }
        if (dirtyFlags and 0x32L != 0L) {
            loadingButton.setEnabled(localEnabled)
        }
        if (dirtyFlags and 0x20L != 0L) {
            loadingButton.setOnClick(callback20)
            loadingButton.setButtonStyle(ButtonStyle.PRIMARY)
        }
        // 0x34 is a mode change, a new view model or a full rebind, since the subtitle and title
        // depend only on the mode.
        if (dirtyFlags and 0x34L != 0L) {
            val context = subtitleView.getContext()
            // Without a target language code the default subtitle is kept.
            val subtitleRes = when (localMode) {
                is LanguageChooserMode.TargetLanguageMode -> 2132018226
                is LanguageChooserMode.CourseTypeMode -> 2132018229
                is LanguageChooserMode.CourseChooserMode -> 2132018169
                is LanguageChooserMode.SourceLanguageMode -> {
                    // A special course takes precedence over the language code. Otherwise the code
                    // must match one of five LanguageRes entries or be null, and any other code
                    // throws. Example: a non-special target with the ES code selects the ES
                    // subtitle resource.
                    val selectedTargetLanguage = localMode.selectedTargetLanguage
                    if (selectedTargetLanguage?.isSpecialCourse == true) {
                        2132018161
                    } else {
                        val languageRes = selectedTargetLanguage?.code
                        when {
                            languageRes == LanguageRes.EN.code -> 2132018157
                            languageRes == LanguageRes.DE.code -> 2132018156
                            languageRes == LanguageRes.ES.code -> 2132018158
                            languageRes == LanguageRes.FR.code -> 2132018159
                            languageRes == LanguageRes.HU.code -> 2132018160
                            languageRes == null -> 2132018226
                            else -> throw IllegalArgumentException("No such target language!")
                        }
                    }
                }
                else -> {
                    // A null localMode, as when no view model is set during this pass, also lands
                    // here and throws.
                    throw IllegalArgumentException("No such mode")
                }
            }
            subtitleView.setText(context.getString(subtitleRes))

            // TargetLanguageMode is matched by equality, while the other modes are matched by
            // type.
            val title: String = when {
                localMode == LanguageChooserMode.TargetLanguageMode -> {
                    titleView.getContext().getString(2132018227)
                }
                localMode is LanguageChooserMode.CourseTypeMode -> {
                    titleView.getContext().getString(2132018230)
                }
                localMode is LanguageChooserMode.CourseChooserMode -> {
                    titleView.getContext().getString(2132018170)
                }
                localMode is LanguageChooserMode.SourceLanguageMode -> {
                    // Special English courses other than EN_PA get their own title.
                    if (localMode.selectedTargetLanguage.parentLanguageRes == LanguageRes.EN
                            && localMode.selectedTargetLanguage.isSpecialCourse
                            && localMode.selectedTargetLanguage.code != CourseRes.EN_PA.code) {
                        // Example: a special course with parent EN and a code other than EN_PA
                        // gets this title. EN_PA itself, or a non-special EN course, falls to the
                        // else branch.
                        titleView.getContext().getString(2132018165)
                    } else {
                        titleView.getContext().getString(2132018162)
                    }
                }
                else -> throw IllegalArgumentException("There is no title for this language chooser mode: " + localMode)
            }
            titleView.setText(title)
        }
        // Runs the included button's pending bindings after the setters above, so it applies their
        // values in the same pass.
        executeBindingsOn(loadingButton)
    }

    companion object {
        /**
         * Six slots, matching the count given to mapBindings; the include entry below places the
         * button from the root at slot 0 into slot 3.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(6)
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sIncludes.setIncludes(0, arrayOf("loading_button"), intArrayOf(3), intArrayOf(2131558653))
            sViewsWithIds.put(R.id.subtitleView, 4)
            sViewsWithIds.put(R.id.recyclerView, 5)
        }
    }

    /**
     * Runs after the base constructor and after boundView0 is initialised, so every view field
     * used here is already set.
     */
    init {
        // Clearing the tags on the bound views removes the markers that were used to find them
        // during mapping.
        boundView0.setTag(null)
        setContainedBinding(loadingButton)
        subtitleView.setTag(null)
        titleView.setTag(null)
        setRootTag(view)
        // Must be assigned before invalidateAll() below, because the full rebind hands this callback to the
        // button.
        callback20 = ActionListener(this, 1)
        invalidateAll()
    }
}
