/*
 * Binds the injected player to the video view and lists the view model's answers through a
 * BoundListAdapter on answer_item_view; a tap on an answer passes its id to selectAnswer. The list
 * follows the view model's answers flow for as long as CoroutineLauncher keeps it collecting.
 */
package com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser

import adapter.BoundListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import binding.FragmentYoutubeChooserBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import elviren.AnswerItem
import elviren.YoutubeChooserViewModelImpl
import youtubeplayer.YouTubePlayerViewModel
import youtubeplayer.bindVideo

/** The video answer exercise: the video on its player, and the answers; a tap picks one. */
class YoutubeChooserFragment : BaseFragment() {

    /** Set by the fragment's subcomponent. */
    override lateinit var viewModel: YoutubeChooserViewModelImpl

    /** Set by the fragment's subcomponent: the video player the view model plays. */
    lateinit var player: YouTubePlayerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FragmentYoutubeChooserBinding>(inflater, R.layout.fragment_youtube_chooser, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<FragmentYoutubeChooserBinding>(view)!!
        // The player passed here is the injected one, not the view model, so both fields must be
        // set before the view is created.
        binding.video.bindVideo(this, player)
        // A new adapter is made for each view, so a recreated view never shares one with the old
        // list.
        val answers = BoundListAdapter<AnswerItem>(R.layout.answer_item_view) { item, _ -> viewModel.selectAnswer(item.id) }
        binding.answersView.answers.layoutManager = LinearLayoutManager(view.context)
        binding.answersView.answers.adapter = answers
        CoroutineLauncher.launchInFragment(this) { viewModel.answers.collect { answers.submitList(it) } }
    }
}
