/*
 * Serves as a two-argument callback whose mode is fixed by the constructor used. The BaseFragment
 * constructor makes a fragment result listener: it reads the Choice stored under "CHOICE" in the
 * bundle and, for a profile-change choice, passes the host activity to the callback. The
 * ChatbotFragment constructor makes a binder: it takes a ViewDataBinding and a ChatItem, fills the
 * views for the item's subtype, loads images and avatars, and routes clicks and touches to the
 * fragment's viewModel. Because kind, target and host are untyped, invoke recovers their types by
 * casts that hold only for the pairing each constructor sets.
 */
package app.choice

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationRequest
import app.avatar.AvatarPlaceholder
import app.chatbot.BotExerciseMessage
import app.chatbot.BotImageMessage
import app.chatbot.BotTextMessage
import app.chatbot.BotTypingItem
import app.chatbot.ChatItem
import app.chatbot.ChatState
import app.chatbot.ChatbotBindingHandler
import app.chatbot.SituationSummaryItem
import app.chatbot.UserMessageItem
import app.chatbot.setOnOutsideTouchListener
import app.image.ImageLoadHelper
import app.ui.binding.BotExerciseBinding
import app.ui.binding.ChatStateBinding
import app.ui.binding.ImageMessageBinding
import app.ui.binding.SituationSummaryBinding
import app.ui.binding.TextMessageBinding
import app.ui.binding.TypingBinding
import app.ui.binding.UserMessageBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import textview.ConversationGuideLabelBinder

// Kind 0 handles a choice dialog result, kind 1 binds a chatbot list item to its view holder.
class ChoiceDialogLambda : (Any?, Any?) -> Unit {
	/**
	 * Selects the branch in invoke. The RecyclerView constructor sets 1 and the BaseFragment
	 * constructor sets 0; any value other than 0 takes the binding branch.
	 */
	val kind: Int
	/**
	 * Holds the ChatbotFragment in kind 1 and the profile-change callback in kind 0. host holds
	 * the RecyclerView or the BaseFragment respectively.
	 */
	val target: Any?
	val host: Any?

	constructor(recyclerView: RecyclerView, fragment: ChatbotFragment) {
		kind = 1
		target = fragment
		host = recyclerView
	}

	constructor(fragment: BaseFragment, onChangeProfile: (FragmentActivity) -> Unit) {
		kind = 0
		target = onChangeProfile
		host = fragment
	}

	@Suppress("UNCHECKED_CAST", "DEPRECATION")
	override fun invoke(first: Any?, second: Any?) {
		when (kind) {
			0 -> {
				val onChangeProfile = target as (FragmentActivity) -> Unit
				val fragment = host as BaseFragment
				// Only the bundle is used here; the first argument, the request key, is ignored.
				val bundle = second as Bundle
				val choice: Choice?
				if (Build.VERSION.SDK_INT >= 33) {
					choice = bundle.getParcelable("CHOICE", Choice::class.java)
				} else {
					choice = bundle.getParcelable<Parcelable>("CHOICE") as? Choice
				}
				// A missing Choice, or any value other than CHANGE_B2C_PROFILE, does nothing.
				if (choice != null) {
					when (choice) {
						// requireActivity throws if the fragment is not attached when the result
						// arrives.
						Choice.CHANGE_B2C_PROFILE -> onChangeProfile(fragment.requireActivity())
						else -> {
						}
					}
				}
			}
			else -> {
				val fragment = target as ChatbotFragment
				val recyclerView = host as RecyclerView
				// Each branch casts the binding to the layout class of its item subtype, so a
				// binding that does not match the item throws ClassCastException. ChatItem
				// subtypes not listed below are left unbound.
				val binding = first as ViewDataBinding
				val model = second as ChatItem
				when (model) {
					is BotTextMessage -> {
						val avatarUrl = model.avatarImageUri
						// The avatar is loaded only when the message has a URL; with none, this
						// code does not touch the avatar view.
						if (avatarUrl != null) {
							val avatar = (binding as TextMessageBinding).avatar
							fragment.loadAvatar(avatarUrl, avatar)
						}
						val textBinding = binding as TextMessageBinding
						val messageContainer = textBinding.messageContainer
						val label = textBinding.label
						messageContainer.setOnClickListener {
							// The anchor is stored before the view model is told of the click.
							fragment.translationAnchor = model.id
							fragment.viewModel.onMessageClicked(model)
						}
						val text = model.text
						val context = fragment.requireContext()
						ConversationGuideLabelBinder.setTextWithLinks(label, text, context, ChatbotBindingHandler(fragment, 1))
						val onOutsideTouch = fragment.viewModel::onMessageListTouched
						// a tap on the label's link offers its translation (the link's own click): the label takes no other click
						label.setOnOutsideTouchListener(onOutsideTouch)
						// the translation offered for this message's link shows under it
						textBinding.translation.text = fragment.viewModel.translatableText.value?.text
						// The translation text is set on every message, but it is visible only for
						// a message whose id showsTranslationUnder accepts. All others get GONE
						// and take no space.
						textBinding.translation.visibility = if (fragment.showsTranslationUnder(model.id)) View.VISIBLE else View.GONE
						// Without the audio flag, this code attaches no click listener to
						// actionButton.
						if (model.showAudioIcon) {
							textBinding.actionButton.setOnClickListener { fragment.viewModel.onAudioIconClickedForMessage(model) }
						}
					}
					is BotImageMessage -> {
						if (model.imageUri != null) {
							val imageWithShimmer = (binding as ImageMessageBinding).imageWithShimmer
							val imageUrl = model.imageUri
							// getDimension returns pixels as a float and toInt truncates, so 12.75
							// becomes a 12 px corner radius.
							val dimension = recyclerView.resources.getDimension(R.dimen.chatbot_image_corner_radius)
							val options = RequestOptions()
							// Transformations run in the order given, so the image is
							// center-cropped first and its corners are rounded on the cropped
							// result.
							options.transform(CenterCrop(), RoundedCorners(dimension.toInt()))
							val shimmerLayout = imageWithShimmer.shimmerLayout
							val requestManager = fragment.requestManager
							val image = imageWithShimmer.image
							ImageLoadHelper.loadImage(shimmerLayout, requestManager, image, imageUrl, 2131231672, options)
						}
						val avatarUrl = model.avatarImageUri
						if (avatarUrl != null) {
							val avatar = (binding as ImageMessageBinding).avatar
							fragment.loadAvatar(avatarUrl, avatar)
						}
					}
					is BotTypingItem -> {
						val typingBinding = binding as TypingBinding
						typingBinding.typingAnimation.repeatCount = -1
						val uiMode = fragment.requireView().context.resources.configuration.uiMode
						typingBinding.typingAnimation.setAnimation(R.raw.chatbot_typing)
					}
					is ChatState -> {
						val stateBinding = binding as ChatStateBinding
						// step counts from 1, while the three frames are indexed from 0. With step
						// 2 the current index is 1: frame 0 is shown, frame 1 is the current one
						// and frame 2 is hidden. Step 0 or less hides all three frames; step 4 or
						// more shows all three.
						val currentIndex = model.step - 1
						listOf(stateBinding.firstState, stateBinding.secondState, stateBinding.thirdState).forEachIndexed { index, frame ->
							if (index < currentIndex) {
								frame.visibility = View.VISIBLE
							} else if (index == currentIndex) {
								if (model.isAnimated) {
									val mainLooper = Looper.getMainLooper()
									// An animated current frame is handed to the fragment
									// after 400 ms instead of being shown at once.
									Handler(mainLooper).postDelayed({ fragment.playChatStateFrame(frame) }, 400L)
								} else {
									frame.visibility = View.VISIBLE
								}
							} else {
								// INVISIBLE keeps the frame's space, so the layout does not shift
								// when later frames appear.
								frame.visibility = View.INVISIBLE
							}
						}
					}
					is UserMessageItem -> {
						val messageBinding = binding as UserMessageBinding
						val feedback = model.messageFeedback
						// The indicator background, icon, text and text color all come from
						// resource ids carried by the feedback.
						if (feedback != null) {
							val indicator = messageBinding.messageFeedbackIndicator
							val feedbackText = messageBinding.feedbackText
							val feedbackContainer = messageBinding.feedbackContainer
							indicator.background = AppCompatResources.getDrawable(feedbackContainer.context, feedback.backgroundRes)
							messageBinding.feedbackIcon.setImageDrawable(AppCompatResources.getDrawable(feedbackContainer.context, feedback.iconRes))
							feedbackText.text = fragment.getString(feedback.textRes)
							feedbackText.setTextColor(ContextCompat.getColor(feedbackContainer.context, feedback.colorRes))
						}
						// There are three cases. No feedback hides the indicator, animated
						// feedback hands it to the fragment's feedbackAnimator, and any other
						// feedback shows it at once.
						if (model.messageFeedback == null) {
							messageBinding.messageFeedbackIndicator.visibility = View.INVISIBLE
						} else if (model.messageFeedback.isAnimated) {
							val animator = fragment.feedbackAnimator
							val indicator = messageBinding.messageFeedbackIndicator
							// onShow reveals both the indicator and the feedback container; onHide
							// hides only the container and leaves the indicator as it is.
							val onShow = { indicator.visibility = View.VISIBLE; messageBinding.feedbackContainer.visibility = View.VISIBLE }
							val onHide = { messageBinding.feedbackContainer.visibility = View.GONE }
							animator.animateIn(indicator, AnimationRequest(onShow, onHide))
						} else {
							messageBinding.messageFeedbackIndicator.visibility = View.VISIBLE
						}
						messageBinding.messageContainer.setOnClickListener { fragment.viewModel.onMessageListTouched() }
						// Tapping the indicator toggles the feedback container between VISIBLE and
						// GONE; without feedback it always becomes GONE.
						messageBinding.messageFeedbackIndicator.setOnClickListener { messageBinding.feedbackContainer.visibility = if (model.messageFeedback == null || messageBinding.feedbackContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
					}
					is SituationSummaryItem -> {
						val imageUrl = model.avatarImageUri
						// Only items with an avatar URL load an image, and AvatarPlaceholder is
						// passed as the fallback for that load.
						if (imageUrl != null) {
							val summaryBinding = binding as SituationSummaryBinding
							val shimmerLayout = summaryBinding.imageWithShimmer.shimmerLayout
							val requestManager = fragment.requestManager
							val image = summaryBinding.imageWithShimmer.image
							val options = RequestOptions().circleCrop()
							val context = fragment.requireContext()
							ImageLoadHelper.loadImageWithFallback(shimmerLayout, requestManager, image, imageUrl, 2131231331, options, AvatarPlaceholder(context))
						}
					}
					is BotExerciseMessage -> {
						val avatarUrl = model.avatarImageUri
						if (avatarUrl != null) {
							val avatar = (binding as BotExerciseBinding).avatar
							fragment.loadAvatar(avatarUrl, avatar)
						}
						val exerciseBinding = binding as BotExerciseBinding
						// The item and three view model method references go to the binding's
						// variables rather than being set on views here.
						exerciseBinding.setItem(model)
						exerciseBinding.setOnAudioClick(fragment.viewModel::onAudioIconClickedForMessage)
						exerciseBinding.setOnClick(fragment.viewModel::onMessageClicked)
						exerciseBinding.setOnOutsideTouch(fragment.viewModel::onMessageListTouched)
					}
				}
			}
		}
	}
}
