package app.common

/** A function of three arguments, as the chatbot's answer factories are typed. */
typealias FlowFunction2<A, B, C, R> = (A, B, C) -> R
