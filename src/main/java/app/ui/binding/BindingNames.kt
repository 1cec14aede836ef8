package app.ui.binding

/** TermsAndConditionsBinding's name for the titled_checkbox binding (one class serves both). */
typealias TitledCheckboxBinding2 = TitledCheckboxBinding

/** DashboardBinding's name for the dropdown_notification_hud binding (one class serves both). */
typealias NotificationHudBinding = DropdownNotificationHudBinding
