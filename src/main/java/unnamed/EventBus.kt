package unnamed

/**
 * The app's one event bus (Analytics.EventBus is the same object).
 */
object EventBus : Analytics.Listeners() {
    @JvmField
    val instance: EventBus = this
}
