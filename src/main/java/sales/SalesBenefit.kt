/*
 * Four benefits. Each pairs a drawable icon with a title and a detail string resource. values()
 * returns them in the order they are declared here.
 */
package sales

import com.belriria.student.R

enum class SalesBenefit(val iconResId: Int,
                        val titleResId: Int,
                        val descriptionResId: Int) {
  INFINITE_LEARNING(R.drawable.ic_book_24dp, R.string.infinite_learning, R.string.infinite_learning_detail),
  NO_ADS(R.drawable.ic_ad_off_24dp, R.string.no_ads, R.string.no_ads_detail),
  FOUR_LANGUAGES_ONE_SUBSCRIPTION(R.drawable.ic_languages_24dp, R.string.four_languages_one_subscription,
      R.string.four_languages_one_subscription_detail),
  QUICK_SUPPORT(R.drawable.ic_support_agent_24dp, R.string.quick_support, R.string.quick_support_detail),
}
