package com.ixvetix.study.utils.toast;

import android.widget.Toast;

/**
 * Interface for a listener which will catch a BadTokenException thrown by the default implementation of
 * {@link Toast#show()}.
 *
 * @see Toast#show()
 */
public interface BadTokenListener {

    /**
     * This method will be invoked when a BadTokenException is caught during the processing of the
     * {@link Toast#show()} method.
     *
     * @param toast Toast that cannot be shown
     * @see Toast#show()
     */
    void onBadTokenCaught(Toast toast);

}
