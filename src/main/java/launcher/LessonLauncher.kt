package launcher

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode

/**
 * Starts the app's lesson and shop screens from any activity. The screens are named by class
 * name, so a screen is reached through the manifest as Android reaches it.
 */
object LessonLauncher {
    const val LESSON_ACTIVITY = "com.belriria.student.feature.dashboard.learning.lesson.LessonActivity"
    const val SHOP_ACTIVITY = "com.belriria.student.feature.billing.parent.ShopActivity"
    const val EXTRA_LESSON_ARGUMENTS = "lessonArguments"
    const val EXTRA_START_DESTINATION = "startDestination"
    // settings: the launcher screen the app restarts at; the institutional login screen and its mode
    const val LAUNCHER_ACTIVITY = "com.belriria.student.feature.onboarding.OnboardingActivity"
    const val INSTITUTIONAL_USER_ACTIVITY = "com.belriria.student.feature.institutional_user.InstitutionalUserActivity"
    const val EXTRA_MODE = "mode"

    /** Opens the lesson that [lessonArguments] names. */
    fun startLesson(context: Activity, lessonArguments: LessonArguments) {
        context.startActivity(lessonIntent(context, lessonArguments))
    }

    /** The intent that opens the lesson [lessonArguments] names, for a screen that waits for its end. */
    fun lessonIntent(context: Context, lessonArguments: LessonArguments): Intent =
        Intent().setClassName(context, LESSON_ACTIVITY).putExtra(EXTRA_LESSON_ARGUMENTS, lessonArguments)

    /** Opens the shop at [startDestination] (the shop itself, or the sales screen of a sales mode). */
    fun startShopActivity(context: Activity, startDestination: ShopActivityStartDestination) {
        context.startActivity(shopIntent(context, startDestination))
    }

    /** The intent that opens the shop at [startDestination], for a screen that waits for its end. */
    fun shopIntent(context: Context, startDestination: ShopActivityStartDestination): Intent =
        Intent().setClassName(context, SHOP_ACTIVITY).putExtra(EXTRA_START_DESTINATION, startDestination)

    /** Opens the shop, by default at the shop itself. */
    fun startShop(activity: Activity, destination: ShopActivityStartDestination = ShopActivityStartDestination.Shop) =
        startShopActivity(activity, destination)

    /** Opens the web page [url] ([title] names it where the browser shows one). */
    fun launch(activity: Activity, url: String, title: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title))
    }

    /** Starts the app again at its launcher screen, in a new task that replaces the current one. */
    fun restartApplication(activity: Activity) {
        activity.startActivity(Intent.makeRestartActivityTask(ComponentName(activity, LAUNCHER_ACTIVITY)))
    }

    /** Opens the institutional login screen in [mode] ([options]: the start's activity options). */
    fun open(activity: Activity, options: Bundle?, mode: InstitutionalUserActivityMode) {
        activity.startActivity(Intent().setClassName(activity, INSTITUTIONAL_USER_ACTIVITY).putExtra(EXTRA_MODE, mode), options)
    }
}
