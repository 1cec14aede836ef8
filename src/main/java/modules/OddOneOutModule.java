package modules;

/** The odd-one-out screen's module: its view models come from ProvideOddOneOutViewModel and ProvideOddOneOutSharedViewModel. */
public final class OddOneOutModule {
}
