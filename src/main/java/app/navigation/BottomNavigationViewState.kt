package app.navigation

/** Whether the dashboard's bottom navigation shows the classroom tab. */
enum class BottomNavigationViewState {
    WITHOUT_CLASSROOM,
    WITH_CLASSROOM
}
