package com.belriria.student.network.error

/** The user closed the Facebook login without signing in. */
class FacebookCancellationError : Exception("Facebook login cancelled")
