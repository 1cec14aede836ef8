package results

import kotlinx.coroutines.flow.Flow

/** The current user's learning statistics, as the server counts them. */
interface LearningResultsRepository {
    fun getLearningResults(): Flow<LearningResults>
}
