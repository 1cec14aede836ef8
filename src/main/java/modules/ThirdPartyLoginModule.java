package modules;

/** The third-party login screen's module: its view model comes from ProvideThirdPartyLoginViewModel. */
public final class ThirdPartyLoginModule {
}
