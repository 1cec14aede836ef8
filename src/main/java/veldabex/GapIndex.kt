package veldabex

/** The position of a gap in its text, counted from 0. */
typealias GapIndex = Long
