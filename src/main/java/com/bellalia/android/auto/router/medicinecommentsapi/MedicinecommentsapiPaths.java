/*
 * Route path strings for the comments fragment and the comment send and details screens, visible
 * only inside this package.
 */
package com.bellalia.android.auto.router.medicinecommentsapi;

final class MedicinecommentsapiPaths {

    public static final String COMMENTS = "/fragment/MedicinecommentsFragment";

    public static final String COMMENTSSEND = "/ui/CommentSendActivity";

    public static final String COMMENTSDETAILS = "/ui/CommentsDetailsActivity";
}
