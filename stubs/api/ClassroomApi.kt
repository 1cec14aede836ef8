// Stands in for the classroom part of the app's backend server (a student's classes, looking a
// class up by its join code, joining and leaving, the paged assignments of a class with the
// student's results), in process, over the records of classroom.json shipped beside this file.
package api

import com.google.gson.Gson
import java.io.InputStreamReader

class ClassroomApi(data: ClassroomData = load(), private val clock: () -> Long = System::currentTimeMillis) {

    class ClassRecord(
        val id: String,
        val code: String,
        val name: String,
        val teacher: String,
        val language: String,
        val dktSchool: String?,
        val students: MutableList<Student>,
    )

    class Student(val userId: Long, val displayName: String)

    class LessonRecord(val id: Long, val title: String, val subtitle: String?, val level: Int, val type: String, val locked: Boolean)

    /** [deadline] in milliseconds since the epoch. */
    class AssignmentRecord(
        val id: String,
        val classId: String,
        val title: String,
        val subtitle: String?,
        val locked: Boolean,
        val deadline: Long?,
        val lessons: List<Long>,
    )

    /** The score (0 to 1) of a student in a lesson, and when it was reached. */
    class ResultRecord(val userId: Long, val lessonId: Long, val score: Float, val time: Long)

    class ClassroomData(
        val pageSize: Int,
        val classes: List<ClassRecord>,
        val lessons: List<LessonRecord>,
        val assignments: List<AssignmentRecord>,
        val results: MutableList<ResultRecord>?,
    )

    /** A class as a student sees it, with the number of its assignments still open to them. */
    class ClassEntry(val record: ClassRecord, val openAssignments: Int)

    /** An assignment with its lessons, the student's results in them, and its status. */
    class AssignmentEntry(
        val record: AssignmentRecord,
        val lessons: List<LessonRecord>,
        val results: List<ResultRecord>,
        val status: String,
    )

    class AssignmentPage(val items: List<AssignmentEntry>, val page: Int, val pageSize: Int, val totalCount: Int)

    /** Thrown for requests the server refuses; [code] names the reason. */
    class ApiException(val code: String, message: String) : RuntimeException(message)

    private val pageSize = data.pageSize
    private val classes = data.classes
    private val lessons = data.lessons
    private val assignments = data.assignments
    private val results = data.results ?: mutableListOf()

    /** The classes [userId] belongs to. */
    @Synchronized
    fun classesOf(userId: Long): List<ClassEntry> =
        classes.filter { record -> record.students.any { it.userId == userId } }
            .map { record -> ClassEntry(record, assignmentsOf(record.id, userId).count { it.status == "PENDING" }) }

    /** The class with this join code (case as given), or null. */
    @Synchronized
    fun classByCode(code: String): ClassEntry? =
        classes.firstOrNull { it.code == code }?.let { ClassEntry(it, assignments.count { a -> a.classId == it.id }) }

    /** Adds [userId] to the class with [code] under [displayName]; an unknown code is refused. */
    @Synchronized
    fun join(userId: Long, code: String, displayName: String, invitationToken: String?): ClassEntry {
        val record = classes.firstOrNull { it.code == code } ?: throw ApiException("CLASS_NOT_FOUND", "no class with code $code")
        if (displayName.isBlank()) throw ApiException("INVALID_NAME", "a student name is needed")
        if (record.students.none { it.userId == userId }) record.students += Student(userId, displayName.trim())
        return ClassEntry(record, assignmentsOf(record.id, userId).count { it.status == "PENDING" })
    }

    /** Takes [userId] out of the class [classId]. */
    @Synchronized
    fun leave(userId: Long, classId: String) {
        val record = classes.firstOrNull { it.id == classId } ?: throw ApiException("CLASS_NOT_FOUND", "no class $classId")
        if (!record.students.removeAll { it.userId == userId }) throw ApiException("STUDENT_NOT_FOUND", "$userId is not in $classId")
    }

    /**
     * One page (zero-based) of the "open" (not solved, deadline not passed) or "closed" assignments
     * of a class, by deadline.
     */
    @Synchronized
    fun assignments(classId: String, userId: Long, type: String, page: Int): AssignmentPage {
        val record = classes.firstOrNull { it.id == classId } ?: throw ApiException("CLASS_NOT_FOUND", "no class $classId")
        if (record.students.none { it.userId == userId }) throw ApiException("STUDENT_NOT_FOUND", "$userId is not in $classId")
        if (page < 0) throw ApiException("INVALID_PAGE", "page must not be negative")
        val matching = assignmentsOf(classId, userId).filter {
            when (type) {
                "open" -> it.status == "PENDING"
                "closed" -> it.status != "PENDING"
                else -> throw ApiException("INVALID_TYPE", "unknown assignment list $type")
            }
        }
        return AssignmentPage(matching.drop(page * pageSize).take(pageSize), page, pageSize, matching.size)
    }

    /** Records the score of [userId] in [lessonId] (the better of two scores stays). */
    @Synchronized
    fun submitResult(userId: Long, lessonId: Long, score: Float) {
        val old = results.firstOrNull { it.userId == userId && it.lessonId == lessonId }
        if (old == null || old.score < score) {
            results.remove(old)
            results += ResultRecord(userId, lessonId, score, clock())
        }
    }

    /** The lesson [lessonId], or null. */
    @Synchronized
    fun lesson(lessonId: Long): LessonRecord? = lessons.firstOrNull { it.id == lessonId }

    private fun assignmentsOf(classId: String, userId: Long): List<AssignmentEntry> =
        assignments.filter { it.classId == classId }.sortedBy { it.deadline ?: Long.MAX_VALUE }.map { assignment ->
            val ofAssignment = assignment.lessons.mapNotNull { id -> lessons.firstOrNull { it.id == id } }
            val done = results.filter { r -> r.userId == userId && assignment.lessons.contains(r.lessonId) }
            val deadline = assignment.deadline
            val status = when {
                done.map { it.lessonId }.toSet().containsAll(assignment.lessons) ->
                    if (deadline != null && done.any { it.time > deadline }) "LATE_SUBMITTED" else "SOLVED"
                deadline != null && deadline < clock() -> "EXPIRED"
                else -> "PENDING"
            }
            AssignmentEntry(assignment, ofAssignment, done, status)
        }

    companion object {
        fun load(): ClassroomData {
            val stream = ClassroomApi::class.java.getResourceAsStream("/api/classroom.json")
                ?: throw IllegalStateException("api/classroom.json is missing from the class path")
            return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson(it, ClassroomData::class.java) }
        }
    }
}
