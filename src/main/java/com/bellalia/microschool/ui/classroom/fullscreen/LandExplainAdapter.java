/*
 * Binds the landscape explanation stream, a growing list of lecture messages, into rows whose
 * layout depends on each message's type: text, voice, voice reply, text reply, or
 * file/image/video. Every row shares LandHolder's avatar loading, which asks the owning
 * ClassRoomActivity for sender details and keeps the answers in userCache. Taps on a row, its play
 * button or its check link all reach the single onClick, which reads which tag the view carries
 * and forwards the tap to OnItemClickListener. The host tracks playback through setPlayStart and
 * setPlayEnd, which move currentVoicePlayPosition and rebind the old and new rows so their
 * play/pause icon and unread dot change.
 */
package com.bellalia.microschool.ui.classroom.fullscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.microschool.R;
import com.bellalia.microschool.data.bean.MicroSchoolUser;
import com.bellalia.microschool.data.db.ReplyMessage;
import com.bellalia.microschool.data.db.VoiceMessage;
import com.bellalia.microschool.data.db.WXTMessage;
import com.bellalia.microschool.data.db.WXTMessageContent;
import com.bellalia.microschool.data.model.UserModelImpl;
import com.bellalia.microschool.ui.classroom.ClassRoomActivity;

import bellalia.aspectjx.track.ViewTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LandExplainAdapter extends RecyclerView.Adapter<LandExplainAdapter.LandHolder> implements View.OnClickListener {
    /**
     * These view-type codes are local to this adapter. getItemViewType maps message types 0, 1, 5
     * and 6 onto them and puts every other message type under TYPE_MEDIA.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_VOICE = 1;
    private static final int TYPE_VOICE_REPLY = 2;
    private static final int TYPE_MEDIA = 3;
    private static final int TYPE_TEXT_REPLY = 4;

    private List<WXTMessage> wxtMessages = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the activity alive. When the activity has been
     * collected, or was not a ClassRoomActivity, avatars are not loaded.
     */
    private WeakReference<ClassRoomActivity> classRoomActivityRef;
    /**
     * Maps a user id to its user and is filled only by the query callback. All holders share it,
     * but rows bound before the first answer arrives each send their own query.
     */
    private HashMap<String, MicroSchoolUser> userCache;
    private OnItemClickListener onItemClickListener;
    /**
     * Set to -1 by setPlayEnd, meaning that no row shows the pause icon.
     */
    private int currentVoicePlayPosition;//正在播放的语音在列表中的位置
    /**
     * The row that was playing before, kept so it can be rebound to show the play icon again.
     */
    private int oldPlayPosition = 0;


    public LandExplainAdapter(FragmentActivity activity, int currentVoicePlayPosition) {
        userCache = new HashMap<>();
        if (activity instanceof ClassRoomActivity) {
            classRoomActivityRef = new WeakReference<>((ClassRoomActivity) activity);
        }
        this.currentVoicePlayPosition = currentVoicePlayPosition;
    }

    /**
     * Only appends, so existing rows keep their positions, and the adapter positions stored in
     * play-button tags stay valid; for example, 10 rows plus 3 new ones take positions 10 to 12.
     * Null or empty input does nothing.
     */
    public void addWXTMessages(List<WXTMessage> wxtMessages) {
        if (wxtMessages != null && wxtMessages.size() > 0) {
            int startPosition = this.wxtMessages.size();
            this.wxtMessages.addAll(wxtMessages);
            notifyItemRangeInserted(startPosition, wxtMessages.size());
            notifyItemRangeChanged(startPosition, wxtMessages.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Null is returned only for a code not listed here, and getItemViewType never produces
        // one, because its fallbacks are TYPE_MEDIA and 0.
        switch (viewType) {
            case TYPE_TEXT:
                return new LandTextHolder(inflater.inflate(R.layout.land_explain_item_text, parent, false));
            case TYPE_VOICE:
                return new LandVoiceHolder(inflater.inflate(R.layout.land_explain_item_voice, parent, false));
            case TYPE_VOICE_REPLY:
                return new LandVoiceReplyHolder(inflater.inflate(R.layout.land_explain_item_voice_reply, parent, false));
            case TYPE_MEDIA:
                return new LandMediaHolder(inflater.inflate(R.layout.land_explain_item_media, parent, false));
            case TYPE_TEXT_REPLY:
                return new LandReplyHolder(inflater.inflate(R.layout.land_explain_item_reply, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(LandHolder holder, int position) {
        holder.bindWXTMessage(wxtMessages.get(position));
        // The tag stored under the list id holds the message for row-level taps; onClick checks it
        // last, after the more specific tags on child views.
        holder.itemView.setTag(R.id.landscape_explain_list, wxtMessages.get(position));
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Replaces the list instead of appending, so positions given later to setPlayStart refer to
     * the new list.
     */
    public void setWxtMessages(List<WXTMessage> wxtMessages) {
        this.wxtMessages = wxtMessages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wxtMessages == null ? 0 : wxtMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        WXTMessage wxtMessage = wxtMessages.get(position);
        if (wxtMessage != null) {
            WXTMessageContent wxtMessageContent = wxtMessage.getWxtMessageContent();
            if (wxtMessageContent != null) {
                int messageType = wxtMessageContent.getMessageType();
                switch (messageType) {
                    case 0:
                        return TYPE_TEXT;
                    case 1:
                        return TYPE_VOICE;
                    case 5:
                        return TYPE_TEXT_REPLY;
                    case 6:
                        return TYPE_VOICE_REPLY;
                    default:
                        return TYPE_MEDIA;
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // The join point is built before any branch so the finally block reports every tap to
        // ViewTrack, including those that return early.
        JoinPoint point = Factory.makeJP(joinPointOnClick, this, this, v);
        try {
            // The tags are checked in order: voice play button, voice-reply play button, media
            // check link, then the whole row. Each key is set only on its own kind of view, so at
            // most one of them matches.
            Object playTag = v.getTag(R.id.landscape_explain_item_iv_play);
            if (playTag instanceof Integer) {
                int position = (int) playTag;
                if (onItemClickListener != null) {
                    onItemClickListener.onPlayClick(position);
                }
                return;
            }

            // Voice-reply rows store their position under the reply-source id instead of the play
            // id, but both end in onPlayClick.
            Object voiceProgress = v.getTag(R.id.landscape_explain_item_tv_reply_source);
            if (voiceProgress instanceof Integer) {
                int position  = (int) voiceProgress;
                if (onItemClickListener != null) {
                    onItemClickListener.onPlayClick(position);
                }
                return;
            }

            Object mediaTag = v.getTag(R.id.landscape_explain_item_tv_check);
            if (mediaTag instanceof WXTMessage) {
                WXTMessage wxtMessage = (WXTMessage) mediaTag;
                if (onItemClickListener != null) {
                    onItemClickListener.onMediaClick(wxtMessage);
                }
                return;
            }

            // When no listener is set, a row tap is ignored.
            Object item = v.getTag(R.id.landscape_explain_list);
            if (item instanceof WXTMessage) {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemOtherClick((WXTMessage) item);
                    return;
                }
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }

    /**
     * The static description of onClick for the tracking aspect, built once in the static block
     * below and reused on every tap.
     */
    private static JoinPoint.StaticPart joinPointOnClick;

    static {
        Factory factory = new Factory("LandExplainAdapter.java", LandExplainAdapter.class);
        joinPointOnClick = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.microschool.ui.classroom" +
                        ".fullscreen" +
                        ".LandExplainAdapter", "android" +
                        ".view.View", "v", "",
                        "void"), 150);
    }

    /**
     * For example, with row 2 playing, starting row 5 sets old to 2 and current to 5. Row 2 then
     * rebinds with the play icon, and row 5 rebinds with the pause icon and its unread dot
     * cleared.
     */
    public void setPlayStart(int currentVoicePlayPosition) {
        oldPlayPosition = this.currentVoicePlayPosition;
        this.currentVoicePlayPosition = currentVoicePlayPosition;
        notifyItemChanged(oldPlayPosition);
        notifyItemChanged(this.currentVoicePlayPosition);
    }

    /**
     * The caller passes the row that finished; it is rebound with the play icon, and no row counts
     * as playing.
     */
    public void setPlayEnd(int oldPlayPosition) {
        this.oldPlayPosition = oldPlayPosition;
        this.currentVoicePlayPosition = -1;
        notifyItemChanged(this.oldPlayPosition);
    }

    class LandHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public LandHolder(View view) {
            super(view);
        }

        /**
         * Looks up the avatar view on every bind, and row layouts without it skip avatar loading.
         * On a cache miss, the asynchronous answer is stored and drawn into this holder's
         * imageView.
         */
        public void bindWXTMessage(WXTMessage wxtMessage) {
            if (wxtMessage == null) {
                return;
            }

            imageView = itemView.findViewById(R.id.landscape_explain_item_iv_avatar);
            if (imageView == null) {
                return;
            }
            if (classRoomActivityRef != null) {
                final ClassRoomActivity classRoomActivity = classRoomActivityRef.get();
                if (classRoomActivity != null) {
                    final String sendUserId = wxtMessage.getSendUserId();
                    imageView.setTag(R.id.landscape_explain_item_iv_avatar, sendUserId);
                    // The lookup key is the sender id, while the callback stores entries under
                    // user.getUserId(), so the two must be equal for a cache hit.
                    if (userCache.containsKey(sendUserId)) {
                        MicroSchoolUser microSchoolUser = userCache.get(sendUserId);
                        GlideUtils.loadCircle(itemView.getContext(), microSchoolUser.getAvatar(), imageView);
                    } else {
                        classRoomActivity.queryUserInfo(new UserModelImpl.OnUserLoadCallBack() {
                            @Override
                            public void onUserLoad(MicroSchoolUser user) {
                                // A null user is not cached, so the next bind for that sender
                                // queries again.
                                if (user == null) {
                                    return;
                                }
                                userCache.put(user.getUserId(), user);
                                if (imageView.getTag(R.id.landscape_explain_item_iv_avatar) != sendUserId) {
                                    return;
                                }
                                GlideUtils.loadCircle(itemView.getContext(), user.getAvatar(), imageView);
                            }
                        }, sendUserId);
                    }
                }
            }
        }
    }

    private class LandTextHolder extends LandHolder {
        private final TextView tv;

        public LandTextHolder(View view) {
            super(view);
            tv = itemView.findViewById(R.id.landscape_explain_item_tv_text);
        }

        @Override
        public void bindWXTMessage(WXTMessage wxtMessage) {
            // The base bind runs first, so the avatar loads even when the content is null.
            super.bindWXTMessage(wxtMessage);
            if (wxtMessage == null) {
                return;
            }
            WXTMessageContent wxtMessageContent = wxtMessage.getWxtMessageContent();
            if (wxtMessageContent != null) {
                tv.setText(wxtMessageContent.getTextMessage());
            }
        }
    }

    private class LandMediaHolder extends LandHolder {
        private final TextView tvCheck;
        private TextView tvMediaType;

        public LandMediaHolder(View view) {
            super(view);
            tvCheck = itemView.findViewById(R.id.landscape_explain_item_tv_check);
            tvMediaType = itemView.findViewById(R.id.tv_media_type);
        }

        @Override
        public void bindWXTMessage(WXTMessage wxtMessage) {
            super.bindWXTMessage(wxtMessage);
            // The tag is set even when the message is null. onClick forwards only a WXTMessage, so
            // a tap on this view then matches none of onClick's checks and does nothing.
            tvCheck.setTag(R.id.landscape_explain_item_tv_check, wxtMessage);
            tvCheck.setOnClickListener(LandExplainAdapter.this);

            if (wxtMessage != null) {
                WXTMessageContent wxtMessageContent = wxtMessage.getWxtMessageContent();
                if (wxtMessageContent != null) {
                    int type = wxtMessageContent.getMessageType();
                    // Types 3, 2 and 4 get the file, image and video labels. Any other media type
                    // keeps whatever label the recycled view showed before.
                    if (type == 3) {
                        tvMediaType.setText("【文件】");
                    } else if (type == 2) {
                        tvMediaType.setText("【图片】");
                    } else if (type == 4) {
                        tvMediaType.setText("【视频】");
                    }
                }
            }
        }
    }

    private class LandVoiceHolder extends LandHolder {
        private final ImageView ivPlay;
        private final ImageView ivSpot;
        private final FrameLayout flContainer;

        public LandVoiceHolder(View view) {
            super(view);
            ivPlay = itemView.findViewById(R.id.landscape_explain_item_iv_play);
            ivSpot = itemView.findViewById(R.id.landscape_explain_item_red_spot);
            flContainer = itemView.findViewById(R.id.landscape_explain_item_voice_container);
        }

        @Override
        public void bindWXTMessage(WXTMessage wxtMessage) {
            super.bindWXTMessage(wxtMessage);
            if (wxtMessage == null) {
                return;
            }
            // The red spot marks a voice message that has not been read.
            if (wxtMessage.getHasRead()) {
                ivSpot.setVisibility(View.INVISIBLE);
            } else {
                ivSpot.setVisibility(View.VISIBLE);
            }
            // The position is taken at bind time, and a tap sends it to onPlayClick.
            ivPlay.setTag(R.id.landscape_explain_item_iv_play, getAdapterPosition());
            ivPlay.setOnClickListener(LandExplainAdapter.this);

            // The playing row marks the message itself as read, so the dot stays hidden after
            // playback moves to another row.
            if (currentVoicePlayPosition == getAdapterPosition()) {
                wxtMessage.setHasRead(true);
                ivSpot.setVisibility(View.INVISIBLE);
                ivPlay.setImageResource(R.drawable.course_voice_pause_icon);
            } else {
                ivPlay.setImageResource(R.drawable.course_voice_play_icon);
            }

            WXTMessageContent wxtMessageContent = wxtMessage.getWxtMessageContent();
            if (wxtMessageContent == null) {
                return;
            }
            VoiceMessage voiceMessage = wxtMessageContent.getVoiceMessage();
            if (voiceMessage == null) {
                return;
            }
            voiceMessage.getSeconds();
        }
    }

    private class LandVoiceReplyHolder extends LandHolder {
        private final TextView tvSource;
        private final ImageView ivPlay;

        public LandVoiceReplyHolder(View view) {
            super(view);
            tvSource = itemView.findViewById(R.id.landscape_explain_item_tv_reply_source);
            ivPlay = itemView.findViewById(R.id.landscape_explain_item_iv_play);
        }

        @Override
        public void bindWXTMessage(WXTMessage wxtMessage) {
            super.bindWXTMessage(wxtMessage);
            tvSource.setText(null);
            ivPlay.setTag(R.id.landscape_explain_item_tv_reply_source, null);
            if (wxtMessage == null) {
                return;
            }
            // Unlike voice rows, reply rows have no unread dot and never mark the message as read.
            if (currentVoicePlayPosition == getAdapterPosition()) {
                ivPlay.setImageResource(R.drawable.course_voice_pause_icon);
            } else {
                ivPlay.setImageResource(R.drawable.course_voice_play_icon);
            }
            WXTMessageContent wxtMessageContent = wxtMessage.getWxtMessageContent();
            if (wxtMessageContent == null) {
                return;
            }
            ReplyMessage replyMessage = wxtMessageContent.getReplyMessage();
            if (replyMessage == null) {
                return;
            }
            // Rows without either the reply part or the voice part return before the label, the
            // tag and the click listener are set.
            VoiceMessage voiceMessage = wxtMessageContent.getVoiceMessage();
            if (voiceMessage == null) {
                return;
            }

            tvSource.setText(itemView.getContext().getResources().getString(R.string.reply_to, replyMessage.getSourceUserName()));
            ivPlay.setTag(R.id.landscape_explain_item_tv_reply_source, getAdapterPosition());
            ivPlay.setOnClickListener(LandExplainAdapter.this);
        }
    }

    private class LandReplyHolder extends LandHolder {
        private final TextView tvReplySource;
        private final TextView tvReply;

        public LandReplyHolder(View view) {
            super(view);
            tvReplySource = itemView.findViewById(R.id.landscape_explain_item_tv_reply_source);
            tvReply = itemView.findViewById(R.id.landscape_explain_item_tv_reply);
        }

        @Override
        public void bindWXTMessage(WXTMessage wxtMessage) {
            super.bindWXTMessage(wxtMessage);
            tvReplySource.setText(null);
            tvReply.setText(null);
            if (wxtMessage == null) {
                return;
            }
            WXTMessageContent wxtMessageContent = wxtMessage.getWxtMessageContent();
            if (wxtMessageContent == null) {
                return;
            }
            ReplyMessage replyMessage = wxtMessageContent.getReplyMessage();
            if (replyMessage == null) {
                return;
            }
            // R.string.reply_to is a format string that takes the source user's name.
            tvReplySource.setText(itemView.getContext().getResources().getString(R.string.reply_to, replyMessage.getSourceUserName()));
            tvReply.setText(wxtMessageContent.getTextMessage());
        }
    }

    /**
     * Implemented by the host. onPlayClick gets the adapter position of a voice or voice-reply
     * row, onMediaClick gets the media message, and onItemOtherClick gets the message of any other
     * tapped row.
     */
    public interface OnItemClickListener {
        void onPlayClick(int playPosition);

        void onMediaClick(WXTMessage message);

        void onItemOtherClick(WXTMessage message);
    }
}
