package app.studyplan

import com.belriria.student.R

/**
 * Holds two fixed five-item content models, one for language study plans and one for course study
 * plans. Both reference string resources only, and both reuse one description resource.
 */
object StudyPlanContent {

    // Shared by the last language item and the fourth course item
    private val sharedItemResId = R.string.study_plan_content_item_2_desc

    /**
     * The positions do not follow the numbers in the resource names: the third item uses the
     * item_4 title, the fourth uses item_5, and the fifth uses the shared description.
     */
    val studyPlanContentForLanguage: StudyPlanContentModel = StudyPlanContentModel(
        contentItem1 = StudyPlanContentItem(
            titleResId = R.string.study_plan_content_item_1_title
        ),
        contentItem2 = StudyPlanContentItem(
            titleResId = R.string.study_plan_content_item_2_title
        ),
        contentItem3 = StudyPlanContentItem(
            titleResId = R.string.study_plan_content_item_4_title
        ),
        contentItem4 = StudyPlanContentItem(
            titleResId = R.string.study_plan_content_item_5_title
        ),
        contentItem5 = StudyPlanContentItem(
            titleResId = sharedItemResId
        )
    )

    /**
     * Only the first four course items carry a resource id. The fifth has a null id.
     */
    val studyPlanContentForCourse: StudyPlanContentModel = StudyPlanContentModel(
        contentItem1 = StudyPlanContentItem(R.string.study_plan_content_fir_title_specific),
        contentItem2 = StudyPlanContentItem(R.string.study_plan_content_fir_desc_specific),
        contentItem3 = StudyPlanContentItem(R.string.study_plan_content_fir_2_title_specific),
        contentItem4 = StudyPlanContentItem(sharedItemResId),
        contentItem5 = StudyPlanContentItem(null)
    )
}
