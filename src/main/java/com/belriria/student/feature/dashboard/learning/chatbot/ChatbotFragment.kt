package com.belriria.student.feature.dashboard.learning.chatbot

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationRequest
import animation.AnimationRunner
import app.chatbot.ChatbotToChoiceAction
import app.chatbot.ChatItem
import app.chatbot.ChatbotBindingHandler
import app.choice.ChoiceDialogLambda
import app.ui.binding.ChatItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.ui.binding.ChatbotHelpBinding
import app.chatbot.AvatarStateSubscription
import app.chatbot.KeyboardStateSubscription
import app.chatbot.LessonSubscription
import app.lesson.shared.LessonSharedViewModel
import androidx.lifecycle.ViewModelProvider
import shared.LessonSharedViewModelImpl
import binding.FragmentChatBotBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.skydoves.balloon.Balloon
import keyboard.KeyboardManager
import kotlinx.coroutines.launch
import permission.PermissionRequester
import voice.VoiceInputRequest

/**
 * The chat with a lesson's chatbot: the chat list (newest item at the bottom), the goals
 * accordion, the help panel and the input bar (help, text, voice input, send); a translatable
 * link's translation shows under its message, an AI chat's tooltips on their controls.
 */
class ChatbotFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: ChatbotViewModelImpl

    lateinit var keyboardManager: KeyboardManager
    lateinit var stickyChatbotAvatarScrollListener: StickyChatbotAvatarScrollListener

    /** Loads the chat's pictures and avatars. */
    val requestManager: RequestManager by lazy { Glide.with(this) }

    /** Fades in the feedback marks of the user's messages. */
    val feedbackAnimator = AnimationRunner()

    private var binding: FragmentChatBotBinding? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var chatAdapter: ChatAdapter? = null

    /** The id of the message whose translatable link was tapped last; its translation shows while offered. */
    var translationAnchor: String? = null
    private var translationShown = false

    /** The AI chat's tooltips still to come. */
    private var nextTooltip = 0

    fun chatbotViewModel(): ChatbotViewModelImpl = viewModel

    fun binding(): FragmentChatBotBinding = binding!!

    /** The view model the lesson's screens share, from the lesson screen's store. */
    fun lessonViewModel(): LessonSharedViewModel = ViewModelProvider(requireActivity())[LessonSharedViewModelImpl::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChatBotBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding()
        keyboardManager = KeyboardManager(view)
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        stickyChatbotAvatarScrollListener = StickyChatbotAvatarScrollListener(binding.chatRecyclerView)
        binding.chatRecyclerView.addOnScrollListener(stickyChatbotAvatarScrollListener)
        val chatAdapter = ChatAdapter(binding.chatRecyclerView).also { this.chatAdapter = it }
        binding.chatRecyclerView.adapter = chatAdapter
        val helpAdapter = HelpAdapter()
        binding.helpRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.helpRecyclerView.adapter = helpAdapter
        binding.chatInput.inputField.doAfterTextChanged { viewModel.onInputTextChanged(it?.toString()) }
        binding.chatInput.submitButton.setOnClickListener { viewModel.onSubmitButtonClicked() }
        // the help panel opens: typing dots and a help request while it has no options
        binding.chatInput.helpButton.setOnClickListener {
            feedbackAnimator.animateIn(binding.helpRecyclerView, AnimationRequest(viewModel::onHelpOpeningStarted, viewModel::onHelpOpeningFinished))
        }
        binding.chatInput.microphoneButton.setOnClickListener {
            PermissionRequester().request(requireActivity(), Manifest.permission.RECORD_AUDIO, viewModel::onMicrophonePermissionResult)
        }
        // the lesson menu's restart (its result in the menu's navigation host)
        (activity as? LessonActivity)?.lessonMenu()?.childFragmentManager
            ?.setFragmentResultListener("restart_conversation", viewLifecycleOwner) { _, _ -> viewModel.onRestartMenuItemSelected() }
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { KeyboardStateSubscription(this@ChatbotFragment).subscribe() }
        scope.launch { AvatarStateSubscription(this@ChatbotFragment).subscribe() }
        scope.launch { LessonSubscription(this@ChatbotFragment).subscribe() }
        scope.launch { viewModel.messages.collect(helpAdapter::submitList) }
        scope.launch { viewModel.chatItems.collect(chatAdapter::submitList) }
        scope.launch {
            viewModel.actionChannel().collect { action ->
                translationShown = action == Action.LinkClicked
                chatAdapter.notifyDataSetChanged()
            }
        }
        scope.launch { viewModel.translatableText.collect { chatAdapter.notifyDataSetChanged() } }
        scope.launch { if (viewModel.shouldShowTooltips()) alignNextTooltip() }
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
                    ChatbotEvent.ShowNextTooltip -> showNextTooltip()
                }
            }
        }
        scope.launch {
            for (request in viewModel.snackbarEvents) startVoiceInput(request)
        }
    }

    /** Listens in the chatbot's language; what is recognised goes into the input at the cursor. */
    private fun startVoiceInput(request: VoiceInputRequest) {
        if (!SpeechRecognizer.isRecognitionAvailable(requireContext())) return openChoice(ChoiceType.MissingSpeechRecognizerService)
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
            override fun onError(error: Int) {
                if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) openChoice(ChoiceType.MissingGoogleMicrophonePermission)
            }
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

    /** The choice dialog over the chat, with its arguments as the chat's action to it gives them. */
    private fun openChoice(type: ChoiceType) {
        ChoiceFragment().apply { arguments = ChatbotToChoiceAction(type).arguments }.show(childFragmentManager, null)
    }

    /** A translatable link was tapped in [label]: its [translation] is offered under the label's message. */
    fun onTranslatableLinkClicked(label: View, translation: String) {
        val position = binding().chatRecyclerView.findContainingViewHolder(label)?.bindingAdapterPosition ?: -1
        translationAnchor = chatAdapter?.currentList?.getOrNull(position)?.id
        viewModel.onTranslatableLinkClicked(translation)
    }

    /** Whether the translation offered shows under the message [id]. */
    fun showsTranslationUnder(id: String): Boolean =
        translationShown && id == translationAnchor && viewModel.translatableText.value?.isEnabled == true

    /** The AI chat's tooltips, in order, each with its anchor. */
    private fun tooltips() = listOf(
        binding().chatInput.helpButton to R.string.chatbot_tooltip_help,
        binding().chatInput.microphoneButton to R.string.chatbot_tooltip_microphone,
    )

    /** Once the next tooltip's anchor is laid out, the view model has it shown. */
    private fun alignNextTooltip() {
        tooltips().getOrNull(nextTooltip)?.first?.doOnLayout { viewModel.onTooltipAnchorAligned() }
    }

    private fun showNextTooltip() {
        val (anchor, text) = tooltips().getOrNull(nextTooltip++) ?: return
        Balloon.Builder(requireContext()).setText(getString(text)).setLifecycleOwner(viewLifecycleOwner)
            .setOnBalloonDismissListener { alignNextTooltip() }
            .build().showAlignTop(anchor)
    }

    /** Shows a chat partner's picture, round, in [avatar]. */
    fun loadAvatar(url: String, avatar: ImageView) {
        requestManager.load(url).circleCrop().placeholder(R.drawable.chatbot_avatar_placeholder)
            .error(R.drawable.chatbot_avatar_placeholder).into(avatar)
    }

    /** The newest goal frame of the chat state row appears, growing from its centre. */
    fun playChatStateFrame(frame: View) {
        frame.scaleX = 0f
        frame.scaleY = 0f
        frame.visibility = View.VISIBLE
        frame.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    /** The chat's rows, newest first (the list is laid out from the bottom), by the items' view types. */
    private inner class ChatAdapter(private val recyclerView: RecyclerView) : ListAdapter<ChatItem, BoundHolder>(ChatDiff) {
        override fun getItemViewType(position: Int): Int = getItem(position).itemViewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundHolder {
            val layoutId = when (viewType) {
                0 -> R.layout.item_chatbot_message
                1 -> R.layout.item_chatbot_message_image
                2 -> R.layout.item_chatbot_user_message
                3 -> R.layout.item_chatbot_typing
                4 -> R.layout.item_chatbot_reached_goal
                5 -> R.layout.item_chatbot_situation_summary
                6 -> R.layout.item_chatbot_exercise_message
                else -> throw IllegalArgumentException("Wrong itemView type")
            }
            return BoundHolder(DataBindingUtil.inflate(layoutInflater, layoutId, parent, false))
        }

        override fun onBindViewHolder(holder: BoundHolder, position: Int) {
            val item = getItem(position)
            holder.binding.setVariable(ChatItemBinding.ITEM, item)
            ChoiceDialogLambda(recyclerView, this@ChatbotFragment)(holder.binding, item)
            holder.binding.executePendingBindings()
        }
    }

    private object ChatDiff : DiffUtil.ItemCallback<ChatItem>() {
        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem == newItem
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
        chatAdapter = null
    }
}
