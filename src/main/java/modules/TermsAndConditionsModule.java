package modules;

/** The terms screen's module: its view model comes from ProvideTermsAndConditionsViewModel. */
public final class TermsAndConditionsModule {
}
