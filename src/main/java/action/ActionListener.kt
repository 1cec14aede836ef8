package action

/** A binding's callback without arguments: passes the call on to [handler]; [sourceId] names the callback. */
class ActionListener(private val handler: ActionHandler, private val sourceId: Int) : () -> Unit {

    interface ActionHandler {
        fun onClick()
    }

    override fun invoke() {
        handler.onClick()
    }
}
