package oddoneout

import app.user.repository.UserRepository
import base.BaseViewModel2
import crashlytics.CrashlyticsLogger

/** The odd-one-out screen's view model. */
class OddOneOutViewModel(crashlytics: CrashlyticsLogger, userRepository: UserRepository) :
    BaseViewModel2(crashlytics, userRepository)
