/*
 * Gives the flash card sheet's view model from a ViewModelProvider on the sheet fragment, so it
 * lives as long as the sheet; it is stored and built under FlashCardViewModelImpl but handed out
 * as the FlashCardViewModel interface.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment;

import app.lesson.shared.FlashCardViewModelFactory;
import flashcard.FlashCardViewModel;
import flashcard.FlashCardViewModelImpl;

/** The flash card view model, kept by its sheet. */
public final class ProvideFlashCardBottomSheetViewModel {
    private ProvideFlashCardBottomSheetViewModel() {
    }

    public static FlashCardViewModel provide(FlashCardBottomSheetModule module, FlashCardBottomSheetFragment fragment, FlashCardViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(FlashCardViewModelImpl.class);
    }
}
