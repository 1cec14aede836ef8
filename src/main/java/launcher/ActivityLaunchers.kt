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
