/*
 * Returns the family product info view model from its fragment's ViewModelStore: the factory makes
 * it on the first request, and later calls reuse it while the fragment lives.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment;

import familyproduct.FamilyProductInfoViewModel;
import familyproduct.FamilyProductInfoViewModelFactory;
import familyproduct.FamilyProductInfoViewModelImpl;

/** The family product info view model, kept by its fragment. */
public final class ProvideFamilyProductInfoViewModel {
    /**
     * No instances; provide is static.
     */
    private ProvideFamilyProductInfoViewModel() {
    }

    public static FamilyProductInfoViewModel provide(FamilyProductInfoModule module, FamilyProductInfoFragment fragment, FamilyProductInfoViewModelFactory factory) {
        // Keyed by FamilyProductInfoViewModelImpl.class, so each call for the same fragment
        // returns one shared instance.
        return new ViewModelProvider(fragment, factory).get(FamilyProductInfoViewModelImpl.class);
    }
}
