/*
 * One-off events of the speed screen; Close makes the fragment navigate back.
 */
package conversation.speed

sealed class SpeedEvent {

    data object Close : SpeedEvent()
}
