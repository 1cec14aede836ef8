package userinput

/** Whether the answer input takes text and speech, text only, or nothing. */
enum class InteractionState {
    ENABLED,
    TYPING_ONLY,
    DISABLED,
}

/** The look of the record and send buttons. */
enum class SubmitButtonState {
    SR_IDLE,
    SR_STARTED,
    SR_LOADING,
    SUBMIT,
    SUBMIT_DISABLED,
    SEND,
    SEND_DISABLED,
}

/** The hint shown in the empty input. */
enum class HintType {
    TYPE_ANSWER,
    SR_LISTENING,
}
