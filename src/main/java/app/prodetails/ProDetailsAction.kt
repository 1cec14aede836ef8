/*
 * Lists the navigation actions that the pro details screen's collector turns into navigation or
 * activity launches.
 */
package app.prodetails

import com.belriria.student.feature.billing.info.InfoType

sealed class ProDetailsAction{
    data class NavigateToInfo(val infoType: InfoType) : ProDetailsAction()
    data class NavigateToPlayStoreSubscriptions(val subscriptionId: String) : ProDetailsAction()
    data object NavigateToShop : ProDetailsAction()
    data object Back : ProDetailsAction()
}
