package oddoneout

import app.user.repository.UserRepository
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger

/** The odd-one-out screen's view model. */
class OddOneOutViewModel(crashlytics: CrashlyticsLogger, userRepository: UserRepository) :
    BaseViewModelImpl(crashlytics, userRepository)
