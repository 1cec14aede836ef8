// Stands in for the practice part of the app's backend server (expressions, expression statistics,
// favourites, practice lessons of a level and lesson search), in process, over the records of
// practice.json shipped beside this file and the lessons' flash-card expressions of lessons.json.
package api

class PracticeApi(data: PracticeData = load()) {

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
        val subscriptionActive: Boolean,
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

    /** A lesson as the server lists it: sales-locked when premium and no subscription is active. */
    class LessonEntry(val lesson: LessonRecord, val salesLocked: Boolean)

    class LessonPage(val lessons: List<LessonEntry>, val totalCount: Int, val page: Int, val pageSize: Int)

    /** Thrown for requests the server refuses (unknown ids, bad parameters). */
    class ApiException(message: String) : RuntimeException(message)

    /** Whether the user has a subscription; set through [setSubscriptionActive] only. */
    var subscriptionActive: Boolean = data.subscriptionActive
        private set

    private val pageSize = data.pageSize
    private val categories = data.categories
    private val expressions = data.expressions
    private val lessons = data.lessons

    fun setSubscriptionActive(active: Boolean) {
        subscriptionActive = active
    }

    private fun isPremium(expression: ExpressionRecord): Boolean =
        categories.firstOrNull { it.id == expression.categoryId }?.premium ?: false

    private fun isUnlocked(expression: ExpressionRecord) = subscriptionActive || !isPremium(expression)

    private fun categoryStats(category: CategoryRecord): CategoryStats {
        val ofCategory = expressions.filter { it.categoryId == category.id }
        return CategoryStats(category, ofCategory.size, ofCategory.count { it.status != "NEW" })
    }

    @Synchronized
    fun expressionStatistics(): Statistics {
        val passive = expressions.filter { it.status == "PASSIVE" }
        val active = expressions.count { it.status == "ACTIVE" }
        val learned = expressions.count { it.status != "NEW" }
        return Statistics(
            passiveCount = passive.size,
            activeCount = active,
            favouriteCount = expressions.count { it.favourite },
            passiveLessonAvailable = passive.any { isUnlocked(it) },
            progress = if (expressions.isEmpty()) 0f else learned.toFloat() / expressions.size,
            categories = categories.map { categoryStats(it) },
        )
    }

    /**
     * One page of the expressions of a list: "category" (with [categoryId]), "passive", "active" or
     * "favourite".
     */
    @Synchronized
    fun expressions(type: String, categoryId: Long?, page: Int): ExpressionPage {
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
            lessonAvailable = matching.any { isUnlocked(it) },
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
    fun levelLessons(level: Int, type: String): List<LessonEntry> =
        lessons.filter { it.level == level && it.type == type }.map { LessonEntry(it, it.premium && !subscriptionActive) }

    /** Lessons of one type whose title contains [text] (case-insensitive), paged. */
    @Synchronized
    fun searchLessons(text: String, type: String, page: Int): LessonPage {
        if (text.isBlank()) throw ApiException("search text must not be blank")
        val matching = lessons.filter { it.type == type && it.title.contains(text.trim(), ignoreCase = true) }
        val from = page * pageSize
        return LessonPage(
            matching.drop(from).take(pageSize).map { LessonEntry(it, it.premium && !subscriptionActive) },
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
            return PracticeData(data.subscriptionActive, data.pageSize, data.categories, data.expressions + cards, data.lessons)
        }
    }
}
