package soltatix

/**
 * The closed set of one-shot actions the view model sends; Close is its only case.
 */
sealed class SoltaTixAction {

    data object Close: SoltaTixAction()
}
