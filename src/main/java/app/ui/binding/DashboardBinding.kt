/*
 * Binds a profile dashboard layout to a ProfileViewModel, whose state flows feed a header, a
 * points ticker, a language badge, stat cards and support items. Most of these are included child
 * bindings. Setting the view model, a flow emission or invalidateAll each sets a bit in
 * mDirtyFlags, and onFieldChange maps the slot of an emitting flow to its bit. executeBindings
 * then takes and clears those bits, re-registers and reads only the flows whose bits are set, and
 * pushes the values into views and children before flushing each child in the same pass. Clicks on
 * three views are routed through onClick back to the view model.
 */
package app.ui.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.robinhood.ticker.TickerView
import com.belriria.student.R
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import com.belriria.student.model.user.UserLevel
import app.binding.BindingAdapters
import callback.ClickListener
import profile.ProfileViewModel
import profile.TimeSpentCard

/**
 * The slot array comes from mapBindings, and the base class gets its views by slot index: slots 8
 * to 16 hold the included child bindings and slots 17 to 26 the views found by id.
 */
class DashboardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : DashboardBindingBase(
    bindingComponent,
    root,
    bindings[14] as ItemLearningProgressBinding?,
    bindings[17] as AppBarLayout?,
    bindings[15] as ItemSupportBinding?,
    bindings[5] as TickerView?,
    bindings[10] as ItemSelectableBinding?,
    bindings[11] as ItemSelectableBinding?,
    bindings[3] as View?,
    bindings[20] as View?,
    bindings[23] as View?,
    bindings[16] as ItemSupportBinding?,
    bindings[7] as ConstraintLayout?,
    bindings[26] as View?,
    bindings[6] as TextView?,
    bindings[8] as DropdownNotificationHudBinding?,
    bindings[1] as ConstraintLayout?,
    bindings[19] as NestedScrollView?,
    bindings[12] as ItemLearningProgressBinding?,
    bindings[13] as ItemLearningProgressBinding?,
    bindings[18] as MaterialToolbar?,
    bindings[9] as UserInfoHeaderBinding?,
    bindings[4] as TextView?
), ClickListener.ClickHandler {

    /**
     * The public entry point: mapBindings walks root and fills 27 slots, using sIncludes for
     * included layouts and sViewsWithIds for views picked by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds)
    )

    /**
     * Holds one bit per observed slot, plus 0x40000 for the view model and 0x80000 for a full
     * invalidation; the initial all-ones value is replaced by invalidateAll at the end of init.
     */
    private var mDirtyFlags : Long = -1L
    private val mboundView0 : CoordinatorLayout
    private val mboundView2 : ConstraintLayout
    /**
     * These three listeners call onClick with ids 2, 1 and 3; they are attached in the first
     * binding pass after invalidateAll.
     */
    private val mCallback9 : View.OnClickListener
    private val mCallback8 : View.OnClickListener
    private val mCallback10 : View.OnClickListener

    init {
        // Ties each included binding to this one, so its rebinds are driven by this binding's
        // pass.
        setContainedBinding(timeSpentCard)
        setContainedBinding(firstSelectableItem)
        // Clearing the tag removes the marker mapBindings used to locate this view.
        pointsTicker.setTag(null)
        setContainedBinding(firstSupportItem)
        setContainedBinding(secondSupportItem)
        languageBadge.setTag(null)
        setContainedBinding(secondSelectableItem)
        actionContainer.setTag(null)
        levelLabel.setTag(null)
        mboundView0 = bindings[0] as CoordinatorLayout
        mboundView0.setTag(null)
        mboundView2 = bindings[2] as ConstraintLayout
        mboundView2.setTag(null)
        setContainedBinding(notificationHud)
        headerContainer.setTag(null)
        setContainedBinding(starsCard)
        setContainedBinding(streakCard)
        setContainedBinding(userInfoHeader)
        fullNameText.setTag(null)
        // Stores this binding on the root view, so lookups from that view find it.
        setRootTag(root)
        mCallback9 = ClickListener(this, 2)
        mCallback8 = ClickListener(this, 1)
        mCallback10 = ClickListener(this, 3)
        // Marks everything dirty so the first executeBindings pass fills all views.
        invalidateAll()
    }

    /**
     * A new view model sets 0x40000, which is part of every section mask in executeBindings, so
     * every flow is re-registered against the new model on the next pass.
     */
    public override fun setViewModel(viewModel : ProfileViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40000L
        }
        // Notifies observers of this binding's property id, then schedules a pass.
        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * Each included binding gets the same owner as this one; StateFlow registrations made in
     * executeBindings collect only while an owner is set.
     */
    public override fun setLifecycleOwner(lifecycleOwner : LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        notificationHud.setLifecycleOwner(lifecycleOwner)
        userInfoHeader.setLifecycleOwner(lifecycleOwner)
        firstSupportItem.setLifecycleOwner(lifecycleOwner)
        secondSupportItem.setLifecycleOwner(lifecycleOwner)
        starsCard.setLifecycleOwner(lifecycleOwner)
        streakCard.setLifecycleOwner(lifecycleOwner)
        timeSpentCard.setLifecycleOwner(lifecycleOwner)
        firstSelectableItem.setLifecycleOwner(lifecycleOwner)
        secondSelectableItem.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Reports pending work if this binding has dirty bits or any of the nine included bindings
     * does, checking in order and stopping at the first.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (notificationHud.hasPendingBindings()) {
            return true
        }
        if (userInfoHeader.hasPendingBindings()) {
            return true
        }
        if (firstSupportItem.hasPendingBindings()) {
            return true
        }
        if (secondSupportItem.hasPendingBindings()) {
            return true
        }
        if (starsCard.hasPendingBindings()) {
            return true
        }
        if (streakCard.hasPendingBindings()) {
            return true
        }
        if (timeSpentCard.hasPendingBindings()) {
            return true
        }
        if (firstSelectableItem.hasPendingBindings()) {
            return true
        }
        if (secondSelectableItem.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Assigns 0x80000 instead of ORing it in: that bit alone selects the one-time setup block and
     * also matches every section mask, so a single pass refreshes everything.
     */
    public override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L
        }
        notificationHud.invalidateAll()
        userInfoHeader.invalidateAll()
        firstSupportItem.invalidateAll()
        secondSupportItem.invalidateAll()
        starsCard.invalidateAll()
        streakCard.invalidateAll()
        timeSpentCard.invalidateAll()
        firstSelectableItem.invalidateAll()
        secondSelectableItem.invalidateAll()
        requestRebind()
    }

    /**
     * Accepts no variable by id and always returns false; the view model is supplied only through
     * setViewModel.
     */
    public override fun setVariable(variableId : Int, variable : Any?): Boolean  {
        return false
    }

    /**
     * Called when a flow registered under slot localFieldId emits, where fieldId 0 is a change of
     * the whole value. Slot n sets bit 1 shl n, so slot 13 gives 0x2000, and returning true lets
     * the framework schedule a rebind. Any other fieldId or unknown slot returns false.
     */
    override fun onFieldChange(localFieldId : Int, `object`:Any?, fieldId:Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeDataTotal(fieldId)
            }
            1 -> {
                return onChangeTitle(fieldId)
            }
            2 -> {
                return onChangeLevelState2(fieldId)
            }
            3 -> {
                return onChangeSpeedCard(fieldId)
            }
            4 -> {
                return onChangeSubtitle(fieldId)
            }
            5 -> {
                return onChangeHudPoints(fieldId)
            }
            6 -> {
                return onChangeProgress(fieldId)
            }
            7 -> {
                return onChangeStreakCard(fieldId)
            }
            8 -> {
                return onChangeTimeVisible(fieldId)
            }
            9 -> {
                return onChangeLevelState(fieldId)
            }
            10 -> {
                return onChangeStarsCount(fieldId)
            }
            11 -> {
                return onChangeAvatarUrl(fieldId)
            }
            12 -> {
                return onChangeCoursePoints(fieldId)
            }
            13 -> {
                return onChangeTodayFlag(fieldId)
            }
            14 -> {
                return onChangeLevelUser(fieldId)
            }
            15 -> {
                return onChangeHeader(fieldId)
            }
            16 -> {
                return onChangeNotify(fieldId)
            }
            17 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20000L
                    }
                    return true
                }
            }
        }
        return false
    }
    /**
     * Slot 0 maps to bit 0x1; each onChange method below follows the same rule with bit 1 shl slot
     * and ignores any fieldId other than 0.
     */
    fun onChangeDataTotal(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    fun onChangeTitle(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    fun onChangeTimeVisible(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }
    fun onChangeLevelUser(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4000L
            }
            return true
        }
        return false
    }
    fun onChangeSubtitle(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
    fun onChangeHudPoints(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }
    fun onChangeProgress(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }
    fun onChangeStreakCard(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }
    fun onChangeSpeedCard(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    fun onChangeAvatarUrl(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x800L
            }
            return true
        }
        return false
    }
    fun onChangeStarsCount(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x400L
            }
            return true
        }
        return false
    }
    fun onChangeCoursePoints(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1000L
            }
            return true
        }
        return false
    }
    fun onChangeLevelState(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }
    fun onChangeTodayFlag(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2000L
            }
            return true
        }
        return false
    }
    /**
     * Slot 2 holds the user flow registered in executeBindings, so a user emission lands here as
     * bit 0x4.
     */
    fun onChangeLevelState2(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    /**
     * Slot 15 holds a second registration of the user flow, so the same user emission also sets
     * 0x8000.
     */
    fun onChangeHeader(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8000L
            }
            return true
        }
        return false
    }
    fun onChangeNotify(fieldId : Int): Boolean {
        if (fieldId == 0) {
             synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10000L
            }
            return true
        }
        return false
    }

    /**
     * The ids come from the ClickListener instances built in init: 1 is the first selectable item,
     * 2 the second and 3 the action container. With no view model set, a click does nothing.
     */
    override fun onClick(id: Int) {
        when (id) {
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {

                    viewModel.showCertificatesMissingFeature()
                }

            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {

                    viewModel.showLeaderboardMissingFeature()
                }

            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {

                    viewModel.onUpgradeClicked()
                }

            }
        }
    }
    override fun executeBindings() {
        var dirtyFlags = 0L
        var isLoading : Boolean? = null
        var user : User? = null
        var fullName : String? = null
        var targetLanguage : TargetLanguage? = null
        var points = 0
        var level = 0
        var notify : Boolean? = null
        var timeVisible = false
        var headerLevel = 0
        synchronized(this) {
            // Taking and clearing the bits under the lock means a flow that emits during this pass
            // sets fresh bits and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        // true when any view model flow observed below has changed
        val dataDirty = dirtyFlags and 0xda1d6L != 0L
        // Each block runs only when its own slot bit, the view model bit 0x40000 or the
        // full-invalidation bit 0x80000 is set. For example, an emission from slot 4 alone gives
        // dirtyFlags 0x10, so only the learning-results block and its matching view update run.
        if (dataDirty && dirtyFlags and 0xc0002L != 0L) {
            val inst = viewModel?.getIsFirstLoading()
            // Registering under slot 1 routes later emissions to onFieldChange; with a null view
            // model the flow is null, the registration is dropped and the value stays null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, inst)

            isLoading = inst?.value
        }
        if (dataDirty && dirtyFlags and 0xc0004L != 0L) {
            val inst = viewModel?.getUser()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, inst)

            user = inst?.value
            var userLevel : UserLevel? = null
            if (user != null) {
                fullName = user.fullName
                targetLanguage = user.targetLanguage
                userLevel = user.level
            }
            // A user without a level, or no user at all, shows 0 points and level 0.
            if (userLevel != null) {
                points = userLevel.points
                level = userLevel.level
            }
            else {
                level = 0
                points = 0
            }
        }
        val stats = if (dataDirty && dirtyFlags and 0xc0010L != 0L) {
            val inst = viewModel?.getLearningResults()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, inst)

            inst?.value
        } else {
            null
        }
        val streak = if (dataDirty && dirtyFlags and 0xc0040L != 0L) {
            val inst = viewModel?.getDropdownNotification()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 6, inst)

            inst?.value
        } else {
            null
        }
        val progress = if (dataDirty && dirtyFlags and 0xc0080L != 0L) {
            val inst = viewModel?.getCurrentLanguage()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, inst)

            inst?.value
        } else {
            null
        }
        if (dataDirty && dirtyFlags and 0xc0100L != 0L) {
            val inst = viewModel?.getShowOldLevel()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 8, inst)

            notify = inst?.value
        }
        if (dataDirty && dirtyFlags and 0xc2000L != 0L) {
            val inst = viewModel?.getShowMissingFeatures()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 13, inst)

            // safeUnbox turns a null flow or a null value into false.
            timeVisible = ViewDataBinding.safeUnbox(inst?.value)
        }
        // The header color reads the user flow through its own slot 15 registration, so it updates
        // on bit 0x8000 independently of the slot 2 block above.
        if (dataDirty && dirtyFlags and 0xc8000L != 0L) {
            var flowUser : User? = null
            var userLevel : UserLevel? = null
            val inst = viewModel?.getUser()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 15, inst)

            flowUser = inst?.value
            if (flowUser != null) {
                userLevel = flowUser.level
            }
            if (userLevel != null) {
                // headerLevel stays 0 when the user or its level is null.
                headerLevel = userLevel.level
            }
        }
        val title = if (dataDirty && dirtyFlags and 0xd0000L != 0L) {
            val inst = viewModel?.getCurrentLevel()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 16, inst)

            inst?.value
        } else {
            null
        }
        // Runs only on a full invalidation: card actions, click listeners and item labels are
        // fixed values, so they are set once per invalidateAll rather than on every flow change.
        if (dirtyFlags and 0x80000L != 0L) {
            this.timeSpentCard.setAction(TimeSpentCard.TIME_SPENT_IN_APP)
            this.firstSelectableItem.getRoot().setOnClickListener(mCallback8)
            this.firstSelectableItem.setLabel(root.resources.getString(2132018028))
            this.secondSelectableItem.getRoot().setOnClickListener(mCallback9)
            this.secondSelectableItem.setLabel(root.resources.getString(2132018030))
            this.actionContainer.setOnClickListener(mCallback10)
            this.starsCard.setAction(TimeSpentCard.STARS)
            this.streakCard.setAction(TimeSpentCard.STREAK)
        }

        // Each view is written only under the same mask that read its value, so a view whose flow
        // did not change keeps its earlier value instead of the null or 0 default of the local.
        if (dirtyFlags and 0xc0002L != 0L) {
            this.timeSpentCard.setVisible(isLoading)

            this.starsCard.setVisible(isLoading)

            this.streakCard.setVisible(isLoading)

        }
        if (dirtyFlags and 0xc0010L != 0L) {
            this.timeSpentCard.setCard(stats)

            this.starsCard.setCard(stats)

            this.streakCard.setCard(stats)

        }
        if (dirtyFlags and 0xc2000L != 0L) {
            BindingAdapters.bindVisibility(this.firstSelectableItem.getRoot(), timeVisible)

            BindingAdapters.bindVisibility(this.secondSelectableItem.getRoot(), timeVisible)

        }
        if (dirtyFlags and 0xc0004L != 0L) {
            val ticker = this.pointsTicker
            // Before any text is shown, the ticker animation is turned off so the first value
            // appears at once; the 500 ms duration set afterwards applies to later changes. On the
            // first pass the text is null, so the duration goes to 0, the text is set, then the
            // duration becomes 500.
            if (ticker.getText() == null) {
                ticker.setAnimationDuration(0L)
            }
            ticker.setText(ticker.getContext().getString(2132017384, points))
            ticker.setAnimationDuration(500L)

            val badge = this.languageBadge
            val parentLanguageRes : LanguageRes? = targetLanguage?.parentLanguageRes
            // The badge drawable is picked by LanguageRes position 0 to 4; a null target language
            // or any other entry clears the background.
            val tempDrawable: Drawable? = when (parentLanguageRes) {
                LanguageRes.values()[0] -> ContextCompat.getDrawable(badge.getContext(), 2131231983)
                LanguageRes.values()[1] -> ContextCompat.getDrawable(badge.getContext(), 2131231982)
                LanguageRes.values()[2] -> ContextCompat.getDrawable(badge.getContext(), 2131231984)
                LanguageRes.values()[3] -> ContextCompat.getDrawable(badge.getContext(), 2131231985)
                LanguageRes.values()[4] -> ContextCompat.getDrawable(badge.getContext(), 2131231986)
                else -> {
                    null
                }
            }
            badge.setBackground(tempDrawable)
            val label = this.levelLabel
            val context : Context = label.getContext()
            // A special course picks one label string; anything else, including a null user, picks
            // the other.
            label.setText(context.getString(when {
                user?.targetLanguage?.isSpecialCourse == true -> {
                    2132018029

                }
                else -> {
                    2132017461

                }

            }))

            this.userInfoHeader.setLevel(level)

            TextViewBindingAdapter.setText(this.fullNameText, fullName)

        }
        if (dirtyFlags and 0xc0080L != 0L) {
            this.firstSupportItem.setCard(progress)

        }
        if (dirtyFlags and 0xd0000L != 0L) {
            this.secondSupportItem.setCard(title)

        }
        if (dirtyFlags and 0xc0040L != 0L) {
            this.notificationHud.setCard(streak)

        }
        // headerLevel comes from the slot 15 block, so the color follows bit 0x8000 while setLevel
        // above follows bit 0x4.
        if (dirtyFlags and 0xc8000L != 0L) {
            this.userInfoHeader.setColor(headerLevel)

        }
        if (dirtyFlags and 0xc0100L != 0L) {
            this.userInfoHeader.setVisible(notify)

        }
        // Included bindings are flushed here so that they reflect the values set above within the
        // same pass (executePendingBindings on a contained binding would only defer to this one).
        ViewDataBinding.executeBindingsOn(this.notificationHud)
        ViewDataBinding.executeBindingsOn(this.userInfoHeader)
        ViewDataBinding.executeBindingsOn(this.firstSupportItem)
        ViewDataBinding.executeBindingsOn(this.secondSupportItem)
        ViewDataBinding.executeBindingsOn(this.starsCard)
        ViewDataBinding.executeBindingsOn(this.streakCard)
        ViewDataBinding.executeBindingsOn(this.timeSpentCard)
        ViewDataBinding.executeBindingsOn(this.firstSelectableItem)
        ViewDataBinding.executeBindingsOn(this.secondSelectableItem)
    }
    /**
     * Layout maps shared by every instance and filled once when the class is loaded.
     */
    companion object {
        private var sIncludes : ViewDataBinding.IncludedLayouts? = null
        private var sViewsWithIds : SparseIntArray? = null
        init {
            // For each setIncludes call, the view in the given parent slot hosts the listed
            // layouts in the listed target slots, in matching order. Slot 1 hosts the notification
            // HUD in slot 8, and slot 2 hosts eight includes in slots 9 to 16.
            sIncludes = ViewDataBinding.IncludedLayouts(27)
            sIncludes!!.setIncludes(1, 
                arrayOf<String>("dropdown_notification_hud"),
                intArrayOf(8),
                intArrayOf(R.layout.dropdown_notification_hud))
            sIncludes!!.setIncludes(2, 
                arrayOf<String>("user_info_header", "item_selectable", "item_selectable", "item_learning_progress", "item_learning_progress", "item_learning_progress", "item_support", "item_support"),
                intArrayOf(9, 10, 11, 12, 13, 14, 15, 16),
                intArrayOf(R.layout.user_info_header, R.layout.item_selectable, R.layout.item_selectable, R.layout.item_learning_progress, R.layout.item_learning_progress, R.layout.item_learning_progress, R.layout.item_support, R.layout.item_support))
            // Views without a binding marker are found by id and placed in slots 17 to 26.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds!!.put(R.id.MainContainer, 17)
            sViewsWithIds!!.put(R.id.land_indicator, 18)
            sViewsWithIds!!.put(R.id.FrameSpace, 19)
            sViewsWithIds!!.put(R.id.ContentContainer, 20)
            sViewsWithIds!!.put(R.id.CoordinatorInfo, 21)
            sViewsWithIds!!.put(R.id.clContent, 22)
            sViewsWithIds!!.put(R.id.btnAddName, 23)
            sViewsWithIds!!.put(R.id.btnEditName, 24)
            sViewsWithIds!!.put(R.id.DrawerLeft, 25)
            sViewsWithIds!!.put(R.id.DrawerRight, 26)
        }
    }
}
