package com.belriria.student.feature.dashboard.learning.chatbot

import androidx.recyclerview.widget.RecyclerView

/** Keeps the newest chat item, with the bot's avatar, in view. */
class StickyChatbotAvatarScrollListener(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {

    fun scrollToAvatar() {
        recyclerView.scrollToPosition(0)
    }
}
