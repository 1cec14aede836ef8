/*
 * The four variants of fill-the-gap exercise that the code tells apart.
 */
package domain

enum class ExerciseType {
    FILL_THE_GAP,
    FILL_THE_GAP_VIDEO,
    FILL_THE_GAP_SHARED_READING,
    FILL_THE_GAP_SHARED_GRAMMAR,
}
