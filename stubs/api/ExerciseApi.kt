// Stands in for the app's backend server: its exercise endpoints (exercise content by id, and the
// evaluation that compares an answer with the exercise's solution). Data: exercises.json beside it.
package api

import com.belriria.student.common.Point
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.model.learning.exercise.BaseFillTheGapExercise
import com.belriria.student.model.learning.exercise.BlanksExercise
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import com.belriria.student.model.learning.exercise.YoutubeChooserExercise
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.exercise.PictureFinderExercise
import com.belriria.student.model.learning.exercise.PronunciationExercise
import com.belriria.student.model.learning.exercise.MatchThePairsExercise
import com.belriria.student.model.learning.exercise.YouTubeFillTheGapExercise
import com.belriria.student.model.learning.exercise.WordPuzzleExercise
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

class ExerciseApi(resource: String = "/exercises.json") {

    /** An answer as the server judges it: right or wrong per item id, and as a whole. */
    data class Verdict(val isCorrect: Boolean, val items: Map<Long, Boolean>)

    private class Entry(val exercise: Exercise, val answers: Map<Long, String>, val areas: Map<Long, List<Float>>)

    private val gson = Gson()
    private val entries: Map<Long, Entry>

    init {
        val root = InputStreamReader(ExerciseApi::class.java.getResourceAsStream(resource)!!, Charsets.UTF_8)
            .use { JsonParser.parseReader(it).asJsonObject }
        entries = root.getAsJsonArray("exercises").associate { element ->
            val item = element.asJsonObject
            val exercise = gson.fromJson(item.getAsJsonObject("exercise"), typeOf(item.get("type").asString))
            val solution = item.getAsJsonObject("solution") ?: JsonObject()
            val answers = solution.getAsJsonObject("answers")?.entrySet()
                ?.associate { (key, value) -> key.toLong() to value.asString }.orEmpty()
            val areas = solution.getAsJsonObject("areas")?.entrySet()
                ?.associate { (key, value) -> key.toLong() to value.asJsonArray.map { it.asFloat } }.orEmpty()
            exercise.id to Entry(exercise, answers, areas)
        }
    }

    private fun typeOf(type: String): Class<out Exercise> = when (type) {
        "ELVIREN" -> YoutubeChooserExercise::class.java
        "SOLDELIO" -> MatchThePairsExercise::class.java
        "ZALROVO" -> WordPuzzleExercise::class.java
        "PICTURE_FINDER" -> PictureFinderExercise::class.java
        "DRAG_AND_DROP" -> DragAndDropExercise::class.java
        "SINGLE_CHOICE" -> SingleChoiceExercise::class.java
        "MULTIPLE_CHOICE_READING" -> MultipleChoiceReadingExercise::class.java
        "MULTIPLE_CHOICE_LISTENING" -> MultipleChoiceListeningExercise::class.java
        "FILL_THE_GAP" -> BaseFillTheGapExercise::class.java
        "FILL_THE_GAP_VIDEO" -> YouTubeFillTheGapExercise::class.java
        "BLANKS" -> BlanksExercise::class.java
        "PRONUNCIATION" -> PronunciationExercise::class.java
        else -> throw IllegalArgumentException("Unknown exercise type $type")
    }

    private fun entry(exerciseId: Long): Entry =
        entries[exerciseId] ?: throw NoSuchElementException("No exercise $exerciseId")

    suspend fun exercise(exerciseId: Long): Exercise = entry(exerciseId).exercise

    /**
     * Texts given per item (gap, slot, pair): an item is right when its text matches the
     * solution's, ignoring case and extra spaces. Every item of the solution must be answered.
     */
    suspend fun evaluateTexts(exerciseId: Long, texts: Map<Long, String>): Verdict =
        verdict(entry(exerciseId).answers) { key, expected -> texts[key]?.let { normalize(it) == normalize(expected) } == true }

    /** Chosen answer ids per question: right when the id is the solution's. */
    suspend fun evaluateChoices(exerciseId: Long, choices: Map<Long, Long>): Verdict =
        verdict(entry(exerciseId).answers) { key, expected -> choices[key]?.toString() == expected.trim() }

    /** Touched points per question: right when the point lies in the question's area. */
    suspend fun evaluatePoints(exerciseId: Long, points: Map<Long, Point>): Verdict {
        val areas = entry(exerciseId).areas
        val items = areas.mapValues { (key, area) ->
            val point = points[key]
            point != null && point.x in area[0]..area[2] && point.y in area[1]..area[3]
        }
        return Verdict(items.isNotEmpty() && items.values.all { it }, items)
    }

    /** The solution's area per question as left, top, right, bottom. */
    suspend fun areas(exerciseId: Long): Map<Long, List<Float>> = entry(exerciseId).areas

    private fun verdict(solution: Map<Long, String>, isRight: (Long, String) -> Boolean): Verdict {
        val items = solution.mapValues { (key, expected) -> isRight(key, expected) }
        return Verdict(items.isNotEmpty() && items.values.all { it }, items)
    }

    private fun normalize(text: String) = text.trim().replace(Regex("\\s+"), " ").lowercase()
}
