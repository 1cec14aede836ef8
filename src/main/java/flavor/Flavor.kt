package flavor

/** The build flavour: the store build, or the stage build that talks to the test backend. */
enum class Flavor {
    PRODUCTION,
    STAGE
}
