package pager

import javax.inject.Inject

/** The scope in which the practice screen builds its pages (the pages are built by the screen itself). */
class PracticePagerFragmentFactory @Inject constructor()
