package com.belriria.student.feature.dashboard.learning.chatbot

import android.content.Intent
import android.widget.TextView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import exercise.common.ExerciseWiring
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.LessonSharedViewModelImpl

@RunWith(RobolectricTestRunner::class)
class ChatbotLessonTest {

    @Test
    fun chatLessonHandsTheChatItsChatbotAndGoals() {
        ChatbotTestUser.signIn()
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), LessonLauncher.LESSON_ACTIVITY)
            .putExtra(LessonLauncher.EXTRA_LESSON_ARGUMENTS, LessonArguments(lessonType = LessonType.CHAT_BOT))
        val controller = Robolectric.buildActivity(LessonActivity::class.java, intent).setup()
        val activity = controller.get()
        // the lesson's container shows its chat item in the chat screen
        val container = activity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container)!!
        ExerciseWiring.awaitUntil { container.childFragmentManager.findFragmentById(R.id.lesson_item_container) is ChatbotFragment }
        val fragment = container.childFragmentManager.findFragmentById(R.id.lesson_item_container) as ChatbotFragment

        val accordion = fragment.binding().accordionRecyclerView
        ExerciseWiring.awaitUntil { fragment.viewModel.chatbotState.value?.id == "cafe-en" && accordion.childCount == 3 }
        val rows = (0 until accordion.childCount).map { (accordion.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Greet the waiter", "Order a drink", "Ask for the bill"), rows)
        // the loaded lesson keeps its chatbot and its vocabulary lesson (what the lesson menu offers)
        val lesson = (activity.viewModel as LessonSharedViewModelImpl).lessonFlow.value!!
        assertEquals("cafe-en" to 902L, lesson.chatbot?.id to lesson.vocabularyLessonId)
        // the lesson screen goes, so that its work still running can't lay it out in the next test's set-up
        controller.close()
    }
}
