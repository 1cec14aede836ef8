package chooser

import app.lesson.content.LevelIcon

/** The levels of a language course (0 to 12), each with its icon. */
enum class ChooserLevel(override val level: Int, override val iconRes: Int?) : LevelIconSource {
    LEVEL_0(0, LevelIcon.FALLBACK_0.iconResId),
    LEVEL_1(1, LevelIcon.FALLBACK_1.iconResId),
    LEVEL_2(2, LevelIcon.FALLBACK_2.iconResId),
    LEVEL_3(3, LevelIcon.FALLBACK_3.iconResId),
    LEVEL_4(4, LevelIcon.FALLBACK_4.iconResId),
    LEVEL_5(5, LevelIcon.FALLBACK_5.iconResId),
    LEVEL_6(6, LevelIcon.FALLBACK_6.iconResId),
    LEVEL_7(7, LevelIcon.FALLBACK_7.iconResId),
    LEVEL_8(8, LevelIcon.FALLBACK_8.iconResId),
    LEVEL_9(9, LevelIcon.FALLBACK_9.iconResId),
    LEVEL_10(10, LevelIcon.FALLBACK_10.iconResId),
    LEVEL_11(11, LevelIcon.FALLBACK_11.iconResId),
    LEVEL_12(12, LevelIcon.FALLBACK_12.iconResId);

    companion object {
        /** The level with this number; an unknown number throws NoSuchElementException. */
        fun fromLevel(level: Int): ChooserLevel = entries.first { it.level == level }
    }
}
