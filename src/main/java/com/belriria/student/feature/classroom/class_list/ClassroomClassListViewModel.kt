/*
 * Lists what the class list screen needs from its view model: the rows as a state flow, a channel
 * of one-shot actions, and the user events it reports.
 */
package com.belriria.student.feature.classroom.class_list

import action.ActionChannel
import base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/** The list of the student's classes. */
interface ClassroomClassListViewModel : BaseViewModel {
    val actions: ActionChannel<ClassroomClassListAction>
    val classroomClassListItems: StateFlow<List<ClassroomClassListUi>>
    fun onCloseClicked()
    fun onClassItemClicked(listItem: ClassroomClassListUi.ClassItem)
    fun onStart()
}
