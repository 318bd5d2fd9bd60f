package bellalia.aspectjx.track;

import org.aspectj.lang.JoinPoint;

import bellalia.aspectjx.TrackManager;

/**
 * Aspect of the fragments' onViewCreated: records that the fragment's page was shown.
 */
public class FragmentTack {

    private static final FragmentTack INSTANCE = new FragmentTack();

    public static FragmentTack aspectOf() {
        return INSTANCE;
    }

    public void onViewCreated(JoinPoint joinPoint) {
        String page = joinPoint.getThis().getClass().getName();
        TrackManager.record(page + ".onViewCreated()", "进入页面", page, null);
    }
}
