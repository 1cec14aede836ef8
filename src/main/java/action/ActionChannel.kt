package action

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-shot actions from a view model to its screen. Sending never suspends: actions sent before
 * the screen collects are buffered and delivered once, in order, to the collector.
 */
class ActionChannel<T> internal constructor() : Flow<T> {

    private val channel = Channel<T>(Channel.UNLIMITED)
    private val flow = channel.receiveAsFlow()

    fun send(action: T) {
        channel.trySend(action)
    }

    fun trySend(action: T) = send(action)

    fun offer(action: T) = send(action)

    fun emit(action: T) = send(action)

    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)

    internal fun close() {
        channel.close()
    }
}

object ActionChannelFactory {
    /** The channel is closed when [viewModel] is cleared. */
    @JvmStatic
    fun <T> create(viewModel: ViewModel): ActionChannel<T> {
        val channel = ActionChannel<T>()
        viewModel.addCloseable(AutoCloseable { channel.close() })
        return channel
    }
}

fun <T> ViewModel.actionChannel(): ActionChannel<T> = ActionChannelFactory.create(this)

fun <T> createActionChannel(viewModel: ViewModel): ActionChannel<T> = ActionChannelFactory.create(viewModel)

/** A channel of this view model's one-shot actions, closed when the view model is cleared. */
fun <T> ViewModel.createCustomChannel(): ActionChannel<T> = ActionChannelFactory.create(this)
