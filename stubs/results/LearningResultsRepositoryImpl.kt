// Stands in for the app's learning statistics repository, whose only work is to ask the server:
// it asks the in-process server replacement api.LearningResultsApi for the current user.
package results

import api.LearningResultsApi
import app.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LearningResultsRepositoryImpl(
    private val api: LearningResultsApi,
    private val userRepository: UserRepository,
) : LearningResultsRepository {

    override fun getLearningResults(): Flow<LearningResults> = flow {
        emit(api.getLearningResults(userRepository.getCurrentUser().id))
    }
}
