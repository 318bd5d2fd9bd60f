package bellalia.aspectjx.track

import bellalia.aspectjx.TrackManager
import bellalia.aspectjx.dbs.models.TrackInfo

/**
 * Records a TrackInfo with its own time, session and stage (a replayed one keeps those of the run
 * it was cached in).
 */
fun trackForNewInfo(info: TrackInfo): TrackManager.Event {
    return TrackManager.record(
        TrackManager.Event(info.timestamp, info.eventId, info.message, info.page_name, info.params,
            info.sessionId, info.stageid)
    )
}
