package animation

/** Runs the screens' transition animations (the onboarding host only holds it). */
class AnimationRunner
