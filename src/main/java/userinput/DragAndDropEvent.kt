package userinput

import com.belriria.student.model.core.TargetLanguage

/** The arguments of the answer input, set together by setArguments. */
data class DragAndDropEvent(
    val targetLanguage: TargetLanguage,
    val isSrEnabled: Boolean,
    val characterLimit: Int?,
)
