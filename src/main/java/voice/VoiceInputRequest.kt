package voice

/** Asks the screen to start speech recognition in [languageCode], stopping after [timeout] ms of silence. */
data class VoiceInputRequest(val languageCode: String, val timeout: Int)
