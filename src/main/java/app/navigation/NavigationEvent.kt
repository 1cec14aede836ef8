/*
 * Defines the closed set of one-shot navigation and UI events a screen can emit, so a `when` over
 * them can be exhaustive. Singleton objects carry no data, while the data classes carry the
 * product, info type or URL the destination needs.
 */
package app.navigation

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product

sealed class NavigationEvent {

	data object ScrollToTop : NavigationEvent()

	data object Close : NavigationEvent()

	data object NavigateBack : NavigationEvent()

	data object NavigateToStoreError : NavigationEvent()

	data object NavigateToWelcomePro : NavigationEvent()

	data object EnableBackNavigation : NavigationEvent()

	data object DisableBackNavigation : NavigationEvent()

	/**
	 * The data classes compare by payload, so two events with equal payloads are equal.
	 */
	data class NavigateToInfo(val infoType: InfoType) : NavigationEvent()

	data class NavigateToPriceCommunication(val product: Product) : NavigationEvent()

	data class NavigateToFamilyProductInfo(val product: Product) : NavigationEvent()

	data class NavigateToWebView(val url: String) : NavigationEvent()
}
