package shop

/** What the shop activity does for its shared state. */
sealed class ShopAction {
    data object AuthFacebook : ShopAction()

    data object AuthGoogle : ShopAction()

    data class ProStatus(val isPro: Boolean) : ShopAction()

    data object ShowLogin : ShopAction()

    data object LoginCompleted : ShopAction()
}
