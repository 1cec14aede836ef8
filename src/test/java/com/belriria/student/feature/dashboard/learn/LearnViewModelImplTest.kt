package com.belriria.student.feature.dashboard.learn

import androidx.lifecycle.viewModelScope
import app.lesson.content.LessonListItem
import com.belriria.student.StudentApplication
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import kotlinx.coroutines.launch
import learning.LessonProgress
import learnscreen.ScrollPosition
import learnscreen.SectionIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LearnViewModelImplTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** J18: level info + skeleton -> rows and tabs, FAB to the next lesson; unlocked lesson starts, locked one opens sales. */
    @Test
    fun freeUserSeesTheLevelAndLockedLessonsGoToSales() {
        graph.userRepositoryProvider.get().signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val viewModel = graph.learnViewModelProvider.get()
        val actions = mutableListOf<DragAndDropEvent>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }
        viewModel.viewModelScope.launch { viewModel.sectionIndicators.collect {} }
        viewModel.viewModelScope.launch { viewModel.fabState.collect {} }
        viewModel.onResume()

        awaitUntil { viewModel.levelContentItems.value.first() is LessonListItem.Topic }
        val rows = viewModel.levelContentItems.value
        assertEquals(10, rows.size)
        awaitUntil { viewModel.sectionIndicators.value.size == 2 }
        assertEquals(listOf(SectionIndicator(0, "At the café"), SectionIndicator(5, "Travel")), viewModel.sectionIndicators.value)
        val ordering = rows[1] as LessonListItem.Lesson
        val chat = rows[3] as LessonListItem.Lesson
        assertFalse(ordering.locked)
        assertTrue(chat.locked)
        assertEquals(2102L, viewModel.currentLevelInfo.value!!.nextLessonId)

        viewModel.onContentLaidOut()
        awaitUntil { DragAndDropEvent.Scroll(2, ScrollPosition.CENTER) in actions }
        viewModel.onVisibleRangeChanged(5, 9, 5)
        awaitUntil { viewModel.fabState.value == FabState.ScrollUp }

        actions.clear()
        viewModel.onItemClicked(ordering)
        viewModel.onItemClicked(chat)
        awaitUntil { actions.size == 2 }
        // The unlocked lesson starts after its lookup, so the two may come in either order.
        assertEquals(setOf(DragAndDropEvent.ShowSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)),
            DragAndDropEvent.StartLessonExecutionFlow(LessonType.GRAMMAR, 2101, 2101, null, false)), actions.toSet())

        viewModel.onLoadItemsRangeChanged(0, 3)
        viewModel.viewModelScope.launch { viewModel.levelContentItems.collect {} }
        awaitUntil { (viewModel.levelContentItems.value[2] as LessonListItem.Lesson).progress != null }
        assertEquals(LessonProgress(2, 5), (viewModel.levelContentItems.value[2] as LessonListItem.Lesson).progress)
    }

    /** A PA exam stays locked with its requirement until the required lesson is finished; a promotion code is redeemed. */
    @Test
    fun paExamShowsItsRequirementAndCodesAreRedeemed() {
        graph.userRepositoryProvider.get().signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val viewModel = graph.learnViewModelProvider.get()
        val actions = mutableListOf<DragAndDropEvent>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }

        viewModel.onPromotionCodeRedeemed(null)
        viewModel.onPromotionCodeRedeemed("SAVE20")
        awaitUntil { actions.any { it is DragAndDropEvent.PromotionCodeRedeemed } }
        assertTrue(DragAndDropEvent.ShowError("This code is not valid.") in actions)
        assertEquals("SAVE20", actions.filterIsInstance<DragAndDropEvent.PromotionCodeRedeemed>().single().result.code)

        actions.clear()
        val exam = LessonListItem.Lesson(4103, "Module 1 exam", LessonType.PA_EXAM_FOR_LEVEL, locked = true,
            requirement = LessonListItem.Requirement("Filling in forms", "PA-1-02"))
        viewModel.onItemClicked(exam)
        assertEquals(DragAndDropEvent.ShowInfo(InfoType.PublicAdministrationExamRequirement("Filling in forms", "PA-1-02")), actions.single())
    }
}
