/*
 * Sealed set of update-version screen events; its only case opens the store page.
 */
package updateversion

sealed class UpdateVersionAction {
    data object NavigateToPlayStorePage: UpdateVersionAction()
}
