package com.belriria.student.feature.dashboard.learning.chatbot

/** What a link tap in the chat asks the screen to do. */
sealed class Action {
    data object LinkClicked : Action()
    data object HideTrigger : Action()
}
