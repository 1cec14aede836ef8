package common

/** The fill-the-gap screen's options adapter; its injection makes a new one for each screen. */
class FillTheGapAdapter
