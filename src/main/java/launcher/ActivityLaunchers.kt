package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination

/** Opens the shop at its product list. */
fun Activity.launchShop() = LessonLauncher.startShopActivity(this, ShopActivityStartDestination.Shop)

/** Opens the Play Store's page of the user's subscription [subscriptionId] of this app. */
fun Activity.launchPlayStoreSubscriptions(subscriptionId: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=$subscriptionId&package=$packageName")))
}

/** Opens the system's notification settings of this app. */
fun Activity.launchNotificationSettings() {
    startActivity(Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName))
}
