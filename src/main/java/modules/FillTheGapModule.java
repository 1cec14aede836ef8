package modules;

/** The fill-the-gap screen's module: its view models come from the ProvideFillTheGap* classes. */
public final class FillTheGapModule {
}
