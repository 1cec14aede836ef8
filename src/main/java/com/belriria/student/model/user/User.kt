/*
 * Holds a signed-in learner's account data as an immutable Android Parcelable: ids, consent flags,
 * memberships, level, subscription and optional extras. From these values it derives the login
 * provider, the support address resource, the terms variant and the onboarding and consent status.
 * The derived properties are recomputed on every read, so an instance made with copy() stays
 * consistent. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order. Each nullable value is preceded by an int flag: 0 means null and 1 means a value
 * follows.
 */
package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import usertype.UserType

/**
 * Parameters from isDktMember onward have no default unless one is shown, so every caller must
 * pass them. The defaulted parameters describe an empty, unregistered account.
 */
data class User(
        val id: Long = 0,
        val clientId: Long = 0,
        val invitationCode: String = "",
        val email: String? = null,
        val registrationDate: String? = null,
        val appleId: String? = null,
        val googleId: String? = null,
        val facebookId: String? = null,
        val token: String? = null,
        val isTacAccepted: Boolean = false,
        val isPpAccepted: Boolean = false,
        val isMarketingConsentAccepted: Boolean = false,
        val isAnalyticalConsentAccepted: Boolean = false,
        val profileImageUri: String = "",
        val level: UserLevel = UserLevel(),
        val isRegistered: Boolean = false,
        val userLevel: Int? = null,
        val isDktMember: Boolean,
        val isNeptunMember: Boolean,
        val isPublicAdministrationMember: Boolean,
        val isClassroomMember: Boolean,
        val fullName: String,
        val isPro: Boolean,
        val isNeedToShowChangeNameScreen: Boolean,
        val currentLevel: Int,
        val onboardingLessonId: Long? = null,
        val currentLevelNameDetails: LevelNameDetails,
        val subscriptionState: SubscriptionState,
        val promotionCode: PromotionCodeResult? = null,
        val sourceLanguage: SourceLanguage? = null,
        val targetLanguage: TargetLanguage? = null,
        val abInfo: AbInfo? = null,
        val userVariables: UserVariables? = null
) : Parcelable {

    /**
     * The branches are tried in order and the first match wins. A Neptun member who also has a
     * googleId resolves to NEPTUN, and a user with both facebookId and googleId resolves to
     * FACEBOOK. With no membership flag and no social id the result is TRIAL.
     */
    val authProvider: AuthenticationProvider
        get() = when {
            isNeptunMember -> AuthenticationProvider.NEPTUN
            isDktMember -> AuthenticationProvider.DKT
            facebookId != null -> AuthenticationProvider.FACEBOOK
            googleId != null -> AuthenticationProvider.GOOGLE
            appleId != null -> AuthenticationProvider.APPLE
            else -> AuthenticationProvider.TRIAL
        }

    /**
     * The elvis operator yields false when the payment has no product.
     */
    val hasTrialPeriod: Boolean get() = subscriptionState.payment.product?.hasTrialPeriod ?: false

    /**
     * Public administration takes priority over everything else, whether it comes from the
     * membership flag or from a non-null token argument, so it wins even for a Neptun member.
     * Otherwise Neptun is checked before DKT, and lessonId only matters for users in neither
     * group. The result is a string resource id, not the address itself.
     */
    fun getUserSupportEmailRes(lessonId: Long? = null, publicAdministrationAuthToken: String? = null) = if (isPublicAdministrationMember || publicAdministrationAuthToken != null) {
        R.string.support_public_administration_email_address
    } else when {
        isNeptunMember -> R.string.support_neptun_email_address
        isDktMember -> R.string.support_dkt_email_address
        lessonId != null -> R.string.support_email_address_lesson
        else -> R.string.support_email_address
    }

    /**
     * Only the public administration flag selects a variant here; Neptun, DKT and classroom
     * members all get B2C.
     */
    val termsAndConditionsType: TermsAndConditionsType
        get() = if (isPublicAdministrationMember) {
            TermsAndConditionsType.PUBLIC_ADMINISTRATION
        } else {
            TermsAndConditionsType.B2C
        }

    /**
     * This is true only when DKT is the resolved provider, so a user flagged as both Neptun and
     * DKT never counts. A null userVariables gives false.
     */
    val isDktParent
        get() = authProvider == AuthenticationProvider.DKT &&
                userVariables?.userType == UserType.PARENT

    /**
     * Onboarding is finished once the user is registered and userLevel is set; currentLevel is not
     * consulted.
     */
    val isOnboardingFinished: Boolean get() = isRegistered && userLevel != null

    /**
     * Both terms and privacy acceptance are required; either one alone gives false.
     */
    val isTermsAndConditionsAccepted: Boolean get() = isTacAccepted && isPpAccepted

    /**
     * Neptun membership is not checked, so a Neptun member with no social ids counts here, while a
     * DKT member never does.
     */
    val isUnknownTimeTraveller: Boolean get() = facebookId == null && googleId == null && appleId == null && !isDktMember

    /**
     * Naming the companion CREATOR exposes it as the static field that the Android framework looks
     * up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Values are read in the order writeToParcel writes them. The !! on invitationCode,
         * profileImageUri and fullName relies on the writer storing those non-null strings. Each
         * nullable value reads its flag first, and only a nonzero flag triggers the following
         * read.
         */
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                    id = parcel.readLong(),
                    clientId = parcel.readLong(),
                    invitationCode = parcel.readString()!!,
                    email = parcel.readString(),
                    registrationDate = parcel.readString(),
                    appleId = parcel.readString(),
                    googleId = parcel.readString(),
                    facebookId = parcel.readString(),
                    token = parcel.readString(),
                    isTacAccepted = parcel.readInt() != 0,
                    isPpAccepted = parcel.readInt() != 0,
                    isMarketingConsentAccepted = parcel.readInt() != 0,
                    isAnalyticalConsentAccepted = parcel.readInt() != 0,
                    profileImageUri = parcel.readString()!!,
                    level = UserLevel.CREATOR.createFromParcel(parcel),
                    isRegistered = parcel.readInt() != 0,
                    userLevel = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isDktMember = parcel.readInt() != 0,
                    isNeptunMember = parcel.readInt() != 0,
                    isPublicAdministrationMember = parcel.readInt() != 0,
                    isClassroomMember = parcel.readInt() != 0,
                    fullName = parcel.readString()!!,
                    isPro = parcel.readInt() != 0,
                    isNeedToShowChangeNameScreen = parcel.readInt() != 0,
                    currentLevel = parcel.readInt(),
                    onboardingLessonId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    currentLevelNameDetails = LevelNameDetails.CREATOR.createFromParcel(parcel),
                    subscriptionState = SubscriptionState.CREATOR.createFromParcel(parcel),
                    promotionCode = if (parcel.readInt() == 0) null else PromotionCodeResult.CREATOR.createFromParcel(parcel),
                    sourceLanguage = if (parcel.readInt() == 0) null else SourceLanguage.CREATOR.createFromParcel(parcel),
                    targetLanguage = if (parcel.readInt() == 0) null else TargetLanguage.CREATOR.createFromParcel(parcel),
                    abInfo = if (parcel.readInt() == 0) null else AbInfo.CREATOR.createFromParcel(parcel),
                    userVariables = if (parcel.readInt() == 0) null else UserVariables.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Parcelable.Creator requires this; it is used when arrays of users are unparcelled.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each Boolean is written as an int, 1 for true and 0 for false. Adding, removing or
     * reordering a write here without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(clientId)
        parcel.writeString(invitationCode)
        parcel.writeString(email)
        parcel.writeString(registrationDate)
        parcel.writeString(appleId)
        parcel.writeString(googleId)
        parcel.writeString(facebookId)
        parcel.writeString(token)
        parcel.writeInt(if (isTacAccepted) 1 else 0)
        parcel.writeInt(if (isPpAccepted) 1 else 0)
        parcel.writeInt(if (isMarketingConsentAccepted) 1 else 0)
        parcel.writeInt(if (isAnalyticalConsentAccepted) 1 else 0)
        parcel.writeString(profileImageUri)
        // Nested objects are written inline rather than through writeParcelable, so no class name
        // is stored and the reader must call the matching CREATOR directly.
        level.writeToParcel(parcel, flags)
        parcel.writeInt(if (isRegistered) 1 else 0)
        // The flag lets the reader tell null apart from a level of 0. Null writes a single 0,
        // while a level of 5 writes 1 and then 5.
        if (userLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userLevel)
        }
        parcel.writeInt(if (isDktMember) 1 else 0)
        parcel.writeInt(if (isNeptunMember) 1 else 0)
        parcel.writeInt(if (isPublicAdministrationMember) 1 else 0)
        parcel.writeInt(if (isClassroomMember) 1 else 0)
        parcel.writeString(fullName)
        parcel.writeInt(if (isPro) 1 else 0)
        parcel.writeInt(if (isNeedToShowChangeNameScreen) 1 else 0)
        parcel.writeInt(currentLevel)
        // Same flag scheme with a long payload: an id of 42 writes int 1 and then long 42.
        if (onboardingLessonId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(onboardingLessonId)
        }
        // Both of these are non-null constructor values, so they are written without a presence
        // flag.
        currentLevelNameDetails.writeToParcel(parcel, flags)
        subscriptionState.writeToParcel(parcel, flags)
        // From here on each optional object gets a flag, and its own fields are written only when
        // the flag is 1.
        if (promotionCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promotionCode.writeToParcel(parcel, flags)
        }
        if (sourceLanguage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sourceLanguage.writeToParcel(parcel, flags)
        }
        if (targetLanguage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            targetLanguage.writeToParcel(parcel, flags)
        }
        if (abInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            abInfo.writeToParcel(parcel, flags)
        }
        if (userVariables == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userVariables.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
