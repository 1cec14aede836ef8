package sollaro

/** A card of the memory-card exercise as the screen shows it. */
class CardItem

/** A pair the learner has matched. */
class SolutionItem

/** A card's state in the running session. */
class SessionCardData
