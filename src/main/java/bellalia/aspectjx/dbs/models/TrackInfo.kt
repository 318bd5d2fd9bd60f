package bellalia.aspectjx.dbs.models

import android.app.Activity
import bellalia.aspectjx.TrackManager

/**
 * One tracking event as the app-level tracking builds it: what happened (eventId, message), when,
 * on which page, in which session and stage (both default to the current ones).
 */
class TrackInfo(
    var eventId: String? = null,
    var message: String? = null,
    var timestamp: Long = System.currentTimeMillis(),
    var activity: Activity? = null,
    var page_name: String? = null,
    var params: MutableMap<String, String> = LinkedHashMap()
) {
    var sessionId: String? = TrackManager.RECORD_SESSIONID
    var stageid: String? = TrackManager.uuid

    override fun toString(): String = "$eventId $message $page_name $params"
}
