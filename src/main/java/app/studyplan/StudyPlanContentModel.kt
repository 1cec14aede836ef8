package app.studyplan

/** The five items of the study plan's content list. */
data class StudyPlanContentModel(
    val contentItem1: StudyPlanContentItem,
    val contentItem2: StudyPlanContentItem,
    val contentItem3: StudyPlanContentItem,
    val contentItem4: StudyPlanContentItem,
    val contentItem5: StudyPlanContentItem,
)

/** One item of the study plan's content: its title string, or null when the item is not shown. */
data class StudyPlanContentItem(val titleResId: Int?)
