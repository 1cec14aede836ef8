/*
 * Builds each settings row in code inside one FrameLayout holder. bind clears the frame and adds a
 * single view chosen by the item's type. Taps and switches are wired to the list's view model, and
 * sign-in buttons to the host's shared view model. Switches and tappable entries take their label
 * from title, which maps each ItemModel to a string resource.
 */
package com.belriria.student.feature.dashboard.settings.settings_list

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.settings.items.HeaderItem
import app.settings.items.ItemModel
import app.settings.items.ListItemGroup
import app.settings.items.SectionHeader
import app.settings.items.UserInfoItem
import app.settings.list.SettingsViewModel
import auth.AuthProvider
import com.belriria.student.R
import settings.parent.viewmodel.SettingsSharedViewModel
import settingslist.SettingsRowHolder

/**
 * A row of the settings list, shown as its item is: a section title, a divider, the sign-in
 * providers' buttons, a switch, a tappable entry or the user's info (a tap copies the user id).
 */
class SettingsRow(
    parent: ViewGroup,
    private val list: SettingsViewModel,
    private val host: SettingsSharedViewModel
) : SettingsRowHolder(FrameLayout(parent.context).apply {
    /**
     * The row's width fills the list; its height follows the one child that bind adds.
     */
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {

    // A holder may be rebound to an item of another kind, so the frame is emptied and a fresh view
    // is built on every bind. The branch order matters: the three switch items are also ItemModels
    // and would otherwise fall into the plain entry branch. An item of no listed type throws.
    override fun bind(item: Any) {
        val row = itemView as FrameLayout
        val context = row.context
        row.removeAllViews()
        val view: View = when (item) {
            is HeaderItem -> TextView(context).apply {
                setText(item.title)
                setTypeface(typeface, Typeface.BOLD)
            }
            is SectionHeader -> View(context).apply {
                // A bare View has no content, so this one-pixel minimum height is what makes the
                // divider visible under WRAP_CONTENT.
                minimumHeight = 1
                setBackgroundColor(Color.LTGRAY)
            }
            is ListItemGroup -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Adds one button per provider status, stacked vertically in the list's order; a
                // disabled status gives a disabled button.
                item.providers.forEach { status ->
                    addView(Button(context).apply {
                        text = when (status.provider) {
                            AuthProvider.FACEBOOK -> context.getString(R.string.auth_button_facebook)
                            AuthProvider.GOOGLE -> context.getString(R.string.auth_button_google)
                            AuthProvider.DKT -> context.getString(R.string.auth_button_dkt)
                            else -> status.provider.name
                        }
                        isEnabled = status.isEnabled
                        setOnClickListener { host.onAuthButtonClicked(status) }
                    })
                }
            }
            is UserInfoItem -> TextView(context).apply {
                // Null entries are dropped rather than shown as blank lines. The version line is
                // always present, in the form "version (build)".
                text = listOfNotNull(item.invitationCode, item.proStatusText, "${item.appVersion} (${item.buildNumber})", item.supportEmail)
                    .joinToString("\n")
                setOnClickListener { list.onCopyUserIdClicked() }
            }
            is ItemModel.SilentMode, is ItemModel.SlowAudioPlayback, is ItemModel.HapticFeedback -> SwitchCompat(context).apply {
                setText(title(item))
                // The checked state is set before the listener is attached, so restoring it
                // reports no change to the view model.
                isChecked = when (item) {
                    is ItemModel.SilentMode -> item.isEnabled
                    is ItemModel.SlowAudioPlayback -> item.isEnabled
                    else -> (item as ItemModel.HapticFeedback).isEnabled
                }
                setOnCheckedChangeListener { _, enabled -> list.onItemSwitchStateChanged(item, enabled) }
            }
            is ItemModel -> TextView(context).apply {
                setText(title(item))
                setOnClickListener { list.onItemClicked(item) }
            }
            else -> throw IllegalArgumentException("No settings row for $item")
        }
        row.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // With no else branch the when must cover every ItemModel, so a new kind of item fails to
    // compile until it gets a title here.
    private fun title(item: ItemModel): Int = when (item) {
        is ItemModel.SilentMode -> R.string.settings_silent_mode
        is ItemModel.SlowAudioPlayback -> R.string.settings_slow_audio_playback
        is ItemModel.HapticFeedback -> R.string.settings_haptic_feedback
        ItemModel.Notifications -> R.string.settings_notifications
        ItemModel.PersonalData -> R.string.settings_personal_data
        ItemModel.PublicAdministrationLink -> R.string.settings_public_administration
        ItemModel.SurveyLink -> R.string.settings_survey
        ItemModel.Help -> R.string.settings_help
        ItemModel.Contact -> R.string.settings_contact
        ItemModel.Impressum -> R.string.settings_impressum
        ItemModel.TermsAndConditions -> R.string.settings_terms
        ItemModel.PrivacyPolicy -> R.string.settings_privacy_policy
        ItemModel.Licenses -> R.string.settings_licenses
        ItemModel.RestorePurchases -> R.string.settings_restore_purchases
        ItemModel.SubscriptionManagement -> R.string.settings_subscription_management
        ItemModel.ClearCache -> R.string.settings_clear_cache
        ItemModel.Logout -> R.string.settings_logout
        ItemModel.DeleteAccount -> R.string.settings_delete_account
        ItemModel.DeveloperSettings -> R.string.settings_developer
    }
}
