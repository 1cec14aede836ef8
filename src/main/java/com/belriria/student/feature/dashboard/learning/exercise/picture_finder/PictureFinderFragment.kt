package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import binding.FragmentPictureFinderBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.common.Point
import com.bumptech.glide.Glide
import coroutines.CoroutineLauncher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The picture finder exercise: the picture and the current question; a touch on the picture
 * answers the question, next goes on to the next question (and has the answers checked once all
 * are given); the checked answers show right or wrong.
 */
class PictureFinderFragment : BaseFragment() {

    /** Set by the fragment's subcomponent. */
    override lateinit var viewModel: PictureFinderViewModelImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FragmentPictureFinderBinding>(inflater, R.layout.fragment_picture_finder, container, false).root

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentPictureFinderBinding>(view)!!
        // the touched spot as a fraction of the picture's width and height
        binding.image.setOnTouchListener { image, event ->
            if (event.action == MotionEvent.ACTION_DOWN) viewModel.onTouch(Point(event.x / image.width, event.y / image.height))
            true
        }
        binding.next.setOnClickListener { viewModel.jumpToNextExpression() }
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.exercise.filterNotNull().collect { Glide.with(this@PictureFinderFragment).load(it.imageUrl).into(binding.image) } }
            launch { viewModel.activePotentialAnswer.collect { binding.question.text = it?.text } }
            launch {
                viewModel.evaluatedGraphicalOptions.collect { options ->
                    binding.results.removeAllViews()
                    val questions = viewModel.exercise.value?.questions.orEmpty()
                    options.orEmpty().forEach { option ->
                        binding.results.addView(TextView(view.context).apply {
                            text = questions.firstOrNull { it.id == option.questionId }?.text
                            setPadding(16, 16, 16, 16)
                            val color = if (option.isCorrect) R.color.match_pair_correct else R.color.match_pair_incorrect
                            setBackgroundColor(ContextCompat.getColor(context, color))
                        })
                    }
                }
            }
        }
    }
}
