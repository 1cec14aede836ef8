/*
 * Static helpers that read typed Parcelable arguments from a Bundle under fixed string keys.
 * Bundle returns null when a key is absent.
 */
package app.wrapper;

import android.os.Bundle;

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl;
import com.belriria.student.model.user.AuthenticationProvider;

public final class BundleArgs {

    /**
     * Reads the key "FLASH_CARDS_PAGER_FINISHED" as an ExpressionsFavouriteState.
     */
    public static Object getFlashCardsPagerFinishedState(Bundle bundle) {
        return bundle.getParcelable("FLASH_CARDS_PAGER_FINISHED", FlashCardsPagerViewModelImpl.ExpressionsFavouriteState.class);
    }

    /**
     * Reads the key "THIRD_PARTY_LOGIN_TYPE" as an AuthenticationProvider.
     */
    public static Object getThirdPartyLoginType(Bundle bundle) {
        return bundle.getParcelable("THIRD_PARTY_LOGIN_TYPE", AuthenticationProvider.class);
    }
}
