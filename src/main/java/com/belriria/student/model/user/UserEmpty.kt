package com.belriria.student.model.user

/**
 * A placeholder user with every field at its blank value, for screens that need a value before
 * the stored user arrives.
 */
fun User.CREATOR.empty(): User = User(
    isDktMember = false,
    isNeptunMember = false,
    isPublicAdministrationMember = false,
    isClassroomMember = false,
    fullName = "",
    isPro = false,
    isNeedToShowChangeNameScreen = false,
    currentLevel = 0,
    currentLevelNameDetails = LevelNameDetails(),
    subscriptionState = SubscriptionState()
)
