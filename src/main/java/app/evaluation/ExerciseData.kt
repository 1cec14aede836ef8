/*
 * Gives the evaluation result type a second name in this package.
 */
package app.evaluation

typealias ExerciseData = evaluation.ExerciseEvaluation
