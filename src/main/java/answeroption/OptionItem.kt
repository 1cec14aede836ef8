package answeroption

import com.belriria.student.model.learning.exercise.PotentialAnswer

/** One option of a question and how it shows. */
data class OptionItem(
    val state: OptionState,
    val option: PotentialAnswer,
)
