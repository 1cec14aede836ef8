package app.ui.callback

/** A binding's click callback: calling it hands the click to [handler] (the callback's [sourceId] names its view). */
class InvokeCallback(private val handler: ActionHandler, private val sourceId: Int) : Function0<Unit> {

    interface ActionHandler {
        fun onConfirm()
    }

    override fun invoke() {
        handler.onConfirm()
    }
}
