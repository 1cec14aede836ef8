package modules;

/** The flash card sheet's module: its view model comes from ProvideFlashCardBottomSheetViewModel. */
public final class FlashCardBottomSheetModule {
}
