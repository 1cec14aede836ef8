package support

/** Provided to the classroom screen, which builds its assignment pages within its scope. */
class ClassroomPagerFragmentFactory
