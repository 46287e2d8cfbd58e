package event

/**
 * Sticky EventBus events about a song that is being loaded, shown by the base screen's loading
 * view.
 */
class LoadingStartedEvent(val message: String)

class LoadingEndedEvent

class LoadingFailedEvent(val message: String)

class LoadingProgressEvent(val progress: Int)
