package app.ui.binding

/** TermsAndConditionsBinding's name for the titled_checkbox binding (one class serves both). */
typealias TitledCheckboxBinding2 = TitledCheckboxBinding
