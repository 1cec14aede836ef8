// Stands in for the practice part of the app's backend server (expressions, expression statistics,
// favourites, practice lessons of a level and lesson search), in process, over the records of
// practice.json shipped beside this file and the lessons' flash-card expressions of lessons.json.
// Each request that a sales lock answers carries the session token of the user who asks; the
// locks open for a user whom the account area (UserApi) holds as pro.
package api

import request.UserRequest

class PracticeApi(data: PracticeData = load(), private val users: UserApi = UserApi()) {

    class CategoryRecord(val id: Long, val title: String, val premium: Boolean)

    class ExpressionRecord(
        val id: Long,
        val expression: String,
        val translation: String,
        /** Null for a lesson's flash-card expression, which is in no category. */
        val categoryId: Long?,
        var status: String,
        var favourite: Boolean,
        val audio: String,
    )

    class LessonRecord(val id: Long, val title: String, val type: String, val level: Int, val premium: Boolean)

    class PracticeData(
        val pageSize: Int,
        val categories: List<CategoryRecord>,
        val expressions: List<ExpressionRecord>,
        val lessons: List<LessonRecord>,
    )

    class CategoryStats(val category: CategoryRecord, val expressionCount: Int, val learnedCount: Int)

    class Statistics(
        val passiveCount: Int,
        val activeCount: Int,
        val favouriteCount: Int,
        val passiveLessonAvailable: Boolean,
        val progress: Float,
        val categories: List<CategoryStats>,
    )

    class ExpressionPage(
        val expressions: List<ExpressionRecord>,
        val category: CategoryStats?,
        val lessonAvailable: Boolean,
        val hasNextPage: Boolean,
    )

    /** A lesson as the server lists it: sales-locked when premium and the user who asks is not pro. */
    class LessonEntry(val lesson: LessonRecord, val salesLocked: Boolean)

    class LessonPage(val lessons: List<LessonEntry>, val totalCount: Int, val page: Int, val pageSize: Int)

    /** Thrown for requests the server refuses (unknown ids, bad parameters). */
    class ApiException(message: String) : RuntimeException(message)

    private val pageSize = data.pageSize
    private val categories = data.categories
    private val expressions = data.expressions
    private val lessons = data.lessons

    /** Whether the user behind the session [token] is pro; no session is no user. */
    private fun isPro(token: String?): Boolean = token != null && users.fetchUser(UserRequest(token)).isPro

    private fun isPremium(expression: ExpressionRecord): Boolean =
        categories.firstOrNull { it.id == expression.categoryId }?.premium ?: false

    private fun isUnlocked(expression: ExpressionRecord, pro: Boolean) = pro || !isPremium(expression)

    private fun categoryStats(category: CategoryRecord): CategoryStats {
        val ofCategory = expressions.filter { it.categoryId == category.id }
        return CategoryStats(category, ofCategory.size, ofCategory.count { it.status != "NEW" })
    }

    @Synchronized
    fun expressionStatistics(token: String?): Statistics {
        val pro = isPro(token)
        val passive = expressions.filter { it.status == "PASSIVE" }
        val active = expressions.count { it.status == "ACTIVE" }
        val learned = expressions.count { it.status != "NEW" }
        return Statistics(
            passiveCount = passive.size,
            activeCount = active,
            favouriteCount = expressions.count { it.favourite },
            passiveLessonAvailable = passive.any { isUnlocked(it, pro) },
            progress = if (expressions.isEmpty()) 0f else learned.toFloat() / expressions.size,
            categories = categories.map { categoryStats(it) },
        )
    }

    /**
     * One page of the expressions of a list: "category" (with [categoryId]), "passive", "active" or
     * "favourite".
     */
    @Synchronized
    fun expressions(token: String?, type: String, categoryId: Long?, page: Int): ExpressionPage {
        if (page < 0) throw ApiException("page must not be negative")
        val category = if (type == "category") {
            categories.firstOrNull { it.id == categoryId } ?: throw ApiException("unknown category $categoryId")
        } else {
            null
        }
        val matching = expressions.filter {
            when (type) {
                "category" -> it.categoryId == categoryId
                "passive" -> it.status == "PASSIVE"
                "active" -> it.status == "ACTIVE"
                "favourite" -> it.favourite
                else -> throw ApiException("unknown expression list $type")
            }
        }
        val from = page * pageSize
        return ExpressionPage(
            expressions = matching.drop(from).take(pageSize),
            category = category?.let { categoryStats(it) },
            lessonAvailable = isPro(token).let { pro -> matching.any { isUnlocked(it, pro) } },
            hasNextPage = matching.size > from + pageSize,
        )
    }

    /** The stored record of an expression. */
    @Synchronized
    fun expression(expressionId: Long): ExpressionRecord =
        expressions.firstOrNull { it.id == expressionId } ?: throw ApiException("unknown expression $expressionId")

    /** Flips the favourite flag of an expression and returns the stored record. */
    @Synchronized
    fun toggleFavourite(expressionId: Long): ExpressionRecord {
        val expression = expression(expressionId)
        expression.favourite = !expression.favourite
        return expression
    }

    /** The practice lessons of one type ("GRAMMAR" or "CONVERSATION") on a level. */
    @Synchronized
    fun levelLessons(token: String?, level: Int, type: String): List<LessonEntry> {
        val pro = isPro(token)
        return lessons.filter { it.level == level && it.type == type }.map { LessonEntry(it, it.premium && !pro) }
    }

    /** Lessons of one type whose title contains [text] (case-insensitive), paged. */
    @Synchronized
    fun searchLessons(token: String?, text: String, type: String, page: Int): LessonPage {
        if (text.isBlank()) throw ApiException("search text must not be blank")
        val matching = lessons.filter { it.type == type && it.title.contains(text.trim(), ignoreCase = true) }
        val from = page * pageSize
        val pro = isPro(token)
        return LessonPage(
            matching.drop(from).take(pageSize).map { LessonEntry(it, it.premium && !pro) },
            matching.size,
            page,
            pageSize,
        )
    }

    companion object {
        /** The records of practice.json joined with the expressions of the lessons' flash cards (lessons.json). */
        fun load(): PracticeData {
            val data = StubData.load("/api/practice.json", PracticeData::class.java)
            val cards = StubData.load("/api/lessons.json", LessonApi.LessonData::class.java).expressions.map {
                ExpressionRecord(it.id, it.expression, it.translatedExpression, null, it.status.name, it.isFavourite, it.audio.url)
            }
            return PracticeData(data.pageSize, data.categories, data.expressions + cards, data.lessons)
        }
    }
}
