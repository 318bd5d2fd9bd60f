/*
 * Records a page-change event when a pager adapter's primary item changes. It remembers the last
 * item for each adapter, so repeated setPrimaryItem calls for the same page record nothing.
 */
package bellalia.aspectjx.track;

import org.aspectj.lang.JoinPoint;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import bellalia.aspectjx.TrackManager;

/**
 * Aspect of the pager adapters' setPrimaryItem(container, position, object): records a page
 * change once each time the primary page becomes another one.
 */
public class PagerAdapterTrack {

    private static final PagerAdapterTrack INSTANCE = new PagerAdapterTrack();
    /**
     * Adapters are held as weak keys, so an adapter's entry can go once the adapter is dropped;
     * the wrapper serializes access from different threads.
     */
    private final Map<Object, Object> primary = Collections.synchronizedMap(new WeakHashMap<>());

    public static PagerAdapterTrack aspectOf() {
        return INSTANCE;
    }

    public void setPrimaryItem(JoinPoint joinPoint) {
        Object adapter = joinPoint.getThis();
        Object[] args = joinPoint.getArgs();
        Object item = args.length > 2 ? args[2] : null;
        // Compares by identity, so a different item that equals the old one still counts as a
        // change.
        if (item == null || primary.get(adapter) == item) {
            return;
        }
        primary.put(adapter, item);
        String page = item.getClass().getName();
        // args[1] is taken as the position; the item is read from args[2], so at least three
        // arguments are present here.
        TrackManager.record(page + ".setPrimaryItem()", "切换页面", page,
                Collections.singletonMap("position", String.valueOf(args[1])));
    }
}
