package com.belriria.student.feature.dashboard.learning.chatbot

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.ChatbotBindingHandler
import app.ui.binding.ChatbotHelpBinding
import app.chatbot.AvatarStateSubscription
import app.chatbot.KeyboardStateSubscription
import binding.FragmentChatBotBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import keyboard.KeyboardManager
import kotlinx.coroutines.launch
import voice.VoiceInputRequest

/**
 * The chat with a lesson's chatbot: the chat list (newest item at the bottom), the goals
 * accordion, the help panel and the input bar.
 */
class ChatbotFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: ChatbotViewModelImpl

    lateinit var keyboardManager: KeyboardManager
    lateinit var stickyChatbotAvatarScrollListener: StickyChatbotAvatarScrollListener

    private var binding: FragmentChatBotBinding? = null
    private var speechRecognizer: SpeechRecognizer? = null

    fun chatbotViewModel(): ChatbotViewModelImpl = viewModel

    fun binding(): FragmentChatBotBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChatBotBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding()
        keyboardManager = KeyboardManager(view)
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        stickyChatbotAvatarScrollListener = StickyChatbotAvatarScrollListener(binding.chatRecyclerView)
        binding.chatRecyclerView.addOnScrollListener(stickyChatbotAvatarScrollListener)
        val helpAdapter = HelpAdapter()
        binding.helpRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.helpRecyclerView.adapter = helpAdapter
        binding.chatInput.inputField.doAfterTextChanged { viewModel.onInputTextChanged(it?.toString()) }
        binding.chatInput.submitButton.setOnClickListener { viewModel.onSubmitButtonClicked() }
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { KeyboardStateSubscription(this@ChatbotFragment).subscribe() }
        scope.launch { AvatarStateSubscription(this@ChatbotFragment).subscribe() }
        scope.launch { viewModel.messages.collect(helpAdapter::submitList) }
        scope.launch {
            viewModel.inputText.collect { text ->
                val field = binding.chatInput.inputField
                if (field.text.toString() != text.orEmpty()) field.setText(text)
            }
        }
        scope.launch {
            for (event in viewModel.events) {
                when (event) {
                    ChatbotEvent.Close -> activity?.onBackPressedDispatcher?.onBackPressed()
                    ChatbotEvent.MicrophonePermissionDenied ->
                        Toast.makeText(requireContext(), R.string.chatbot_microphone_permission_denied, Toast.LENGTH_LONG).show()
                    is ChatbotEvent.TranslationError ->
                        Toast.makeText(requireContext(), R.string.chatbot_translation_error, Toast.LENGTH_SHORT).show()
                    ChatbotEvent.ShowNextTooltip -> Unit
                }
            }
        }
        scope.launch {
            for (request in viewModel.snackbarEvents) startVoiceInput(request)
        }
    }

    /** Listens in the chatbot's language; what is recognised goes into the input at the cursor. */
    private fun startVoiceInput(request: VoiceInputRequest) {
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(requireContext()).also { speechRecognizer = it }
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) {
                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let(viewModel::onVoiceInputRecognized)
            }

            override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            override fun onRmsChanged(rmsdB: Float) = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onError(error: Int) = Unit
            override fun onPartialResults(partialResults: Bundle?) = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        viewModel.onCursorPositionChanged(binding().chatInput.inputField.selectionStart)
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, request.languageCode)
                .putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, request.timeout.toLong())
        )
    }

    /** The help panel's rows: help texts (view type 0) and the loading bubbles shown while help is asked for (1). */
    private inner class HelpAdapter : ListAdapter<ChatbotMessages, BoundHolder>(HelpDiff) {
        override fun getItemViewType(position: Int): Int = if (getItem(position) is ChatbotMessages.Typing) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundHolder {
            val layoutId = if (viewType == 0) R.layout.item_chatbot_help_text else R.layout.item_chatbot_help_placeholder
            val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
            (binding as? ChatbotHelpBinding)?.setViewModel(viewModel)
            return BoundHolder(binding)
        }

        override fun onBindViewHolder(holder: BoundHolder, position: Int) {
            val item = getItem(position)
            holder.binding.setVariable(MESSAGE_ITEM_VARIABLE, item)
            ChatbotBindingHandler(this@ChatbotFragment, 0)(holder.binding, item)
            holder.binding.executePendingBindings()
        }
    }

    class BoundHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private object HelpDiff : DiffUtil.ItemCallback<ChatbotMessages>() {
        override fun areItemsTheSame(oldItem: ChatbotMessages, newItem: ChatbotMessages): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ChatbotMessages, newItem: ChatbotMessages): Boolean = oldItem == newItem
    }

    private companion object {
        /** The binding variable of a help row's item (the id ChatbotMessageBinding notifies). */
        const val MESSAGE_ITEM_VARIABLE = 30
    }

    override fun onDestroyView() {
        super.onDestroyView()
        speechRecognizer?.destroy()
        speechRecognizer = null
        binding = null
    }
}
