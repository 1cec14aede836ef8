package modules;

/** The family product info screen's module: its view model comes from ProvideFamilyProductInfoViewModel. */
public final class FamilyProductInfoModule {
}
