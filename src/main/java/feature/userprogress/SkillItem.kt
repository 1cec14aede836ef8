package feature.userprogress

/** A practised skill shown on the summary, with its name. */
sealed class SkillItem(open val name: String) {
    data class Speaking(override val name: String) : SkillItem(name)
    data class Listening(override val name: String) : SkillItem(name)
    data class Vocabulary(override val name: String) : SkillItem(name)
    data class Reading(override val name: String) : SkillItem(name)
    data class Writing(override val name: String) : SkillItem(name)
}
