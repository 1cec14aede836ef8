package modules;

/** The setup's intro container: its view model is made by its subcomponent from the root's providers. */
public final class OnboardingItemContainerModule {
}
