package app.util

/** What the flash card sheet's subcomponent hands the sheet (`new CompatUtils()`); the sheet calls none of its members. */
class CompatUtils
