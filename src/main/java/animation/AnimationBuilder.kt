package animation

/** Builds a transition's animations: the enter and the exit part. */
interface AnimationBuilder {
    fun enter()
    fun exit()
}
