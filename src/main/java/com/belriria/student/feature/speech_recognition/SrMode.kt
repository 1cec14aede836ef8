package com.belriria.student.feature.speech_recognition

/** Which speech engine recognises an expression. */
enum class SrMode {
    DEFAULT,
    USE_ANDROID_ENGINE,
    USE_OPEN_AI_ENGINE,
}
