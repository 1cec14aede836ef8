/*
 * Checks the properties that User derives from its fields, along with its Parcel round trip. Each
 * test starts from User.empty() and uses copy to change only the fields a case needs, so a failing
 * assertion points at one rule. The first test fills almost every field, checks the derived facts
 * and compares a parcelled copy with equals. The others pin the priority order of authProvider and
 * of the support email resource, and show that each compound flag needs all of its parts.
 */
package com.belriria.student.model.user

import android.os.Parcel
import com.belriria.student.R
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usertype.UserType

@RunWith(RobolectricTestRunner::class)
class UserTest {

    /**
     * The shared empty user is never changed, because copy returns a new instance. Its
     * authProvider is TRIAL and hasTrialPeriod is false.
     */
    private val trial = User.empty()

    /** The facts screens read off a user, and a parcel round trip that keeps every field. */
    @Test
    fun derivedFactsAndParcelRoundTrip() {
        val user = trial.copy(
            id = 7, clientId = 100, invitationCode = "INV000007", email = "a@example.org", token = "t",
            googleId = "g", isTacAccepted = true, isPpAccepted = true, isRegistered = true, userLevel = 2,
            isDktMember = true, userVariables = UserVariables(UserType.PARENT), onboardingLessonId = 16001,
            level = UserLevel(2, 40, 0.5f, true), currentLevel = 2,
            currentLevelNameDetails = LevelNameDetails(2, "A2", "Elementary", "level_2"),
            subscriptionState = SubscriptionState(SubscriptionState.Payment(SubscriptionState.PaymentProduct("pro_year", true), "Pro")),
            promotionCode = PromotionCodeResult("SPRING", PromotionCodeResult.Coupon(CouponType.PRO)),
            sourceLanguage = SourceLanguage(LanguageRes.HU), targetLanguage = TargetLanguage(LanguageRes.EN, listOf(LanguageRes.HU), true, "en_pa"),
            abInfo = AbInfo(mapOf("onboarding" to "B"))
        )

        // DKT wins here even though googleId is set, because DKT ranks above Google and no Neptun
        // flag is set.
        assertEquals(AuthenticationProvider.DKT, user.authProvider)
        assertTrue(user.hasTrialPeriod)
        // With no lesson id or token, DKT membership selects the DKT support address.
        assertEquals(R.string.support_dkt_email_address, user.getUserSupportEmailRes())
        // B2C, because isPublicAdministrationMember is left false.
        assertEquals(TermsAndConditionsType.B2C, user.termsAndConditionsType)
        assertTrue(user.isDktParent)
        assertTrue(user.isOnboardingFinished)
        // Needs both isTacAccepted and isPpAccepted.
        assertTrue(user.isTermsAndConditionsAccepted)
        assertFalse(user.isUnknownTimeTraveller)

        // The read has to start where the write began, hence setDataPosition(0). equals on the
        // result compares every constructor field, nested values included, and recycle returns the
        // parcel to the pool.
        val parcel = Parcel.obtain()
        user.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(user, User.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun authProviderFollowsNeptunDktFacebookGoogleAppleOrder() {
        // Each line sets one provider together with the next lower one and expects the higher to
        // win, giving the order Neptun, DKT, facebookId, googleId, appleId; with none set the
        // result is TRIAL.
        assertEquals(AuthenticationProvider.NEPTUN, trial.copy(isNeptunMember = true, isDktMember = true).authProvider)
        assertEquals(AuthenticationProvider.DKT, trial.copy(isDktMember = true, facebookId = "f").authProvider)
        assertEquals(AuthenticationProvider.FACEBOOK, trial.copy(facebookId = "f", googleId = "g").authProvider)
        assertEquals(AuthenticationProvider.GOOGLE, trial.copy(googleId = "g", appleId = "a").authProvider)
        assertEquals(AuthenticationProvider.APPLE, trial.copy(appleId = "a").authProvider)
        assertEquals(AuthenticationProvider.TRIAL, trial.authProvider)
    }

    @Test
    fun supportAddressPrefersPublicAdministrationThenMembershipThenLesson() {
        // A Neptun member with a second argument gets the public-administration address, and the
        // same member with only a lesson id gets the Neptun address. A plain user gets the lesson
        // address when a lesson id is given and the default address when nothing is.
        assertEquals(R.string.support_public_administration_email_address, trial.copy(isNeptunMember = true).getUserSupportEmailRes(1L, "pa-token"))
        assertEquals(R.string.support_public_administration_email_address, trial.copy(isPublicAdministrationMember = true).getUserSupportEmailRes())
        assertEquals(R.string.support_neptun_email_address, trial.copy(isNeptunMember = true).getUserSupportEmailRes(1L))
        assertEquals(R.string.support_email_address_lesson, trial.getUserSupportEmailRes(16001L))
        assertEquals(R.string.support_email_address, trial.getUserSupportEmailRes())
    }

    @Test
    fun flagsNeedEveryPart() {
        // Public-administration membership alone switches the terms type.
        assertEquals(TermsAndConditionsType.PUBLIC_ADMINISTRATION, trial.copy(isPublicAdministrationMember = true).termsAndConditionsType)
        // Each case below sets only some parts of a flag, or adds one that cancels it, and expects
        // false.
        assertFalse(trial.copy(isNeptunMember = true, isDktMember = true, userVariables = UserVariables(UserType.PARENT)).isDktParent)
        assertFalse(trial.copy(isDktMember = true, userVariables = UserVariables(UserType.STUDENT)).isDktParent)
        assertFalse(trial.copy(isRegistered = true).isOnboardingFinished)
        assertFalse(trial.copy(userLevel = 1).isOnboardingFinished)
        assertFalse(trial.copy(isTacAccepted = true).isTermsAndConditionsAccepted)
        assertFalse(trial.hasTrialPeriod)
        // Neptun membership alone makes isUnknownTimeTraveller true, while DKT membership does
        // not.
        assertTrue(trial.copy(isNeptunMember = true).isUnknownTimeTraveller)
        assertFalse(trial.copy(isDktMember = true).isUnknownTimeTraveller)
    }
}
