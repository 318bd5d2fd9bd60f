/*
 * Typed navigation helpers for three comment routes: a send screen, a details screen and a
 * fragment. Each nested class wraps a Bundle; create or a with overload picks the bundle, chained
 * setters store extras under fixed keys, and build, start or startForResult pass it to DcRouter
 * with that class's THIS route. The opened target can rebuild the same class from its intent or
 * bundle and read the values back through the getters.
 */
package com.bellalia.android.auto.router.medicinecommentsapi.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.router.DcRouter;

public final class MedicinecommentsapiPaths {
  public static final class COMMENTSSEND {
    /**
     * Adds a leading group segment to the COMMENTSSEND path in the parent package.
     */
    public static final String THIS = "/commentssend_1163625604/ui/CommentSendActivity";

    public static final String TARGETID = "targetId";

    public static final String COMMENTID = "commentId";

    public static final String EDITTYPE = "editType";

    public static final String TARGETTYPE = "targetType";

    public static final String TOUSENAME = "tousename";

    private Bundle bundle = null;

    private COMMENTSSEND(Bundle bundle) {
      // A null bundle becomes an empty one so every getter and setter has a bundle to use; a
      // bundle passed in is used as is, not copied.
      this.bundle = null==bundle?new Bundle():bundle;
    }

    public static COMMENTSSEND create() {
      return new COMMENTSSEND(null);
    }

    public static COMMENTSSEND with(Bundle bundle) {
      return new COMMENTSSEND(bundle);
    }

    public static COMMENTSSEND with(Intent intent) {
      // A null intent maps to with(null) and so to an empty bundle; with(Activity) arrives here
      // via getIntent().
      return COMMENTSSEND.with(null==intent?null:intent.getExtras());
    }

    public static COMMENTSSEND with(Activity activity) {
      return COMMENTSSEND.with(null==activity?null:activity.getIntent());
    }

    /**
     * Returns the Postcard without navigating, for callers that add options and navigate
     * themselves.
     */
    public final Postcard build() {
      return DcRouter.build(THIS).with(bundle);
    }

    public final Object start(Context from) {
      // Sends the current extras and returns whatever the router's navigation call gives back.
      return DcRouter.build(THIS).with(bundle).navigation(from);
    }

    public final void startForResult(Activity from, int requestCode) {
      DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
    }

    /**
     * Example: create().setTargetId("12").setEditType(1).start(ctx) sends two extras, targetId
     * "12" and editType 1.
     */
    public final COMMENTSSEND setTargetId(String targetId) {
      bundle.putString(TARGETID, targetId);
      return this;
    }

    public final String getTargetId() {
      // Returns null when targetId was never set.
      return bundle.getString(TARGETID);
    }

    public final COMMENTSSEND setCommentId(String commentId) {
      bundle.putString(COMMENTID, commentId);
      return this;
    }

    public final String getCommentId() {
      return bundle.getString(COMMENTID);
    }

    public final COMMENTSSEND setEditType(int editType) {
      bundle.putInt(EDITTYPE, editType);
      return this;
    }

    public final int getEditType() {
      // Returns 0 for a missing key, so an unset editType can't be told apart from an explicit 0.
      return bundle.getInt(EDITTYPE);
    }

    public final COMMENTSSEND setTargetType(int targetType) {
      bundle.putInt(TARGETTYPE, targetType);
      return this;
    }

    public final int getTargetType() {
      return bundle.getInt(TARGETTYPE);
    }

    public final COMMENTSSEND setTousename(String tousename) {
      bundle.putString(TOUSENAME, tousename);
      return this;
    }

    public final String getTousename() {
      return bundle.getString(TOUSENAME);
    }
  }

  public static final class COMMENTSDETAILS {
    /**
     * Each nested class has its own THIS, so build and start here always target the details route.
     */
    public static final String THIS = "/commentsdetails_1311451730/ui/CommentsDetailsActivity";

    public static final String ACCESSTYPE = "accessType";

    public static final String DATATYPE = "dataType";

    /**
     * commentId and editType use the same key strings as in COMMENTSSEND, so a bundle read through
     * either class sees the same values.
     */
    public static final String COMMENTID = "commentId";

    public static final String EDITTYPE = "editType";

    public static final String POSTID = "postId";

    private Bundle bundle = null;

    private COMMENTSDETAILS(Bundle bundle) {
      // Same null rule as COMMENTSSEND: null becomes an empty bundle.
      this.bundle = null==bundle?new Bundle():bundle;
    }

    public static COMMENTSDETAILS create() {
      return new COMMENTSDETAILS(null);
    }

    public static COMMENTSDETAILS with(Bundle bundle) {
      return new COMMENTSDETAILS(bundle);
    }

    public static COMMENTSDETAILS with(Intent intent) {
      return COMMENTSDETAILS.with(null==intent?null:intent.getExtras());
    }

    public static COMMENTSDETAILS with(Activity activity) {
      return COMMENTSDETAILS.with(null==activity?null:activity.getIntent());
    }

    public final Postcard build() {
      return DcRouter.build(THIS).with(bundle);
    }

    public final Object start(Context from) {
      return DcRouter.build(THIS).with(bundle).navigation(from);
    }

    public final void startForResult(Activity from, int requestCode) {
      DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
    }

    public final COMMENTSDETAILS setAccessType(int accessType) {
      bundle.putInt(ACCESSTYPE, accessType);
      return this;
    }

    public final int getAccessType() {
      // Unset accessType and dataType both read as 0.
      return bundle.getInt(ACCESSTYPE);
    }

    public final COMMENTSDETAILS setDataType(int dataType) {
      bundle.putInt(DATATYPE, dataType);
      return this;
    }

    public final int getDataType() {
      return bundle.getInt(DATATYPE);
    }

    public final COMMENTSDETAILS setCommentId(String commentId) {
      bundle.putString(COMMENTID, commentId);
      return this;
    }

    public final String getCommentId() {
      return bundle.getString(COMMENTID);
    }

    public final COMMENTSDETAILS setEditType(int editType) {
      bundle.putInt(EDITTYPE, editType);
      return this;
    }

    public final int getEditType() {
      return bundle.getInt(EDITTYPE);
    }

    public final COMMENTSDETAILS setPostId(String postId) {
      bundle.putString(POSTID, postId);
      return this;
    }

    public final String getPostId() {
      // Returns null when postId was never set.
      return bundle.getString(POSTID);
    }
  }

  /**
   * Extras for the fragment route, with the same builder shape as the two screen classes.
   */
  public static final class COMMENTS {
    public static final String THIS = "/comments180211188/fragment/MedicinecommentsFragment";

    public static final String POSTUSERID = "postUserId";

    public static final String COMMENTID = "commentId";

    /**
     * targetType is stored as an int under the same key as in COMMENTSSEND.
     */
    public static final String TARGETTYPE = "targetType";

    private Bundle bundle = null;

    private COMMENTS(Bundle bundle) {
      // Null becomes an empty bundle; a bundle passed in is the one the setters later write to.
      this.bundle = null==bundle?new Bundle():bundle;
    }

    public static COMMENTS create() {
      return new COMMENTS(null);
    }

    public static COMMENTS with(Bundle bundle) {
      return new COMMENTS(bundle);
    }

    public static COMMENTS with(Intent intent) {
      return COMMENTS.with(null==intent?null:intent.getExtras());
    }

    public static COMMENTS with(Activity activity) {
      return COMMENTS.with(null==activity?null:activity.getIntent());
    }

    public final Postcard build() {
      return DcRouter.build(THIS).with(bundle);
    }

    public final Object start(Context from) {
      return DcRouter.build(THIS).with(bundle).navigation(from);
    }

    public final void startForResult(Activity from, int requestCode) {
      DcRouter.build(THIS).with(bundle).navigation(from, requestCode);
    }

    public final COMMENTS setPostUserId(String postUserId) {
      bundle.putString(POSTUSERID, postUserId);
      return this;
    }

    public final String getPostUserId() {
      // Returns null when postUserId is absent.
      return bundle.getString(POSTUSERID);
    }

    public final COMMENTS setCommentId(String commentId) {
      bundle.putString(COMMENTID, commentId);
      return this;
    }

    public final String getCommentId() {
      return bundle.getString(COMMENTID);
    }

    public final COMMENTS setTargetType(int targetType) {
      bundle.putInt(TARGETTYPE, targetType);
      return this;
    }

    public final int getTargetType() {
      // Returns 0 when targetType is absent.
      return bundle.getInt(TARGETTYPE);
    }
  }
}
