/*
 * Shows a chat history in a RecyclerView as sent and received text, image, video and voice rows.
 * Each message's item type becomes the view type, onCreateViewHolder maps it to a holder class,
 * and onBindViewHolder picks its branch by that holder class to fill views, set send-state
 * indicators and hide timestamps less than a minute after the previous message. Received video and
 * voice rows whose bigImg is empty get a new local path from createRecordPath and a
 * VideoClickListener or AudioClickListener that downloads there on tap; once bigImg holds a path,
 * taps open or play the local file directly.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioPlayer;
import app.picker2.CameraPreviewDialog;
import app.picker2.VideoPreviewDialog;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.time.DateFormatter;
import app.util.Assertions;

import com.bumptech.glide.Glide;
import com.telbetia.common_view.view.PhotoProgressView;
import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.talletor.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    /** Sequence appended to record file names so names within one second differ. */
    private static int recordSeq;
    /**
     * Raw List holding ImHistoryMsg objects; getMessage casts each entry back, so any other
     * element type fails there with ClassCastException.
     */
    private List messages = new ArrayList<ImHistoryMsg>();

    /**
     * The context must be an Activity, because the constructor casts it and any other context
     * throws ClassCastException. Qualifying entries go into a new list, so later changes to
     * msgList are not seen here.
     */
    public ChatMsgAdapter(Context context, List msgList) {
        this.context = context;
        activity = (Activity)context;

        if (msgList != null) {
            // Messages of item types 1 to 4 are not shown
            for (ImHistoryMsg msg : (List<ImHistoryMsg>)msgList) {
                // For example a message of item type 5 is kept and one of type 3 is dropped; types
                // 1 to 4 are also the view types that get only a plain holder.
                if (msg.getItemType() != 1 && msg.getItemType() != 2 && msg.getItemType() != 3 && msg.getItemType() != 4) {
                    messages.add(msg);
                }
            }
        }
    }

    /**
     * Static accessor for the package's listener classes, which open VideoPreviewDialog with the
     * adapter's context.
     */
    static Context getContext(ChatMsgAdapter adapter) {
        return adapter.context;
    }

    /**
     * Unlike the constructor, appends any non-null message whatever its item type, then rebinds
     * every row instead of notifying a single insertion.
     */
    public void addMessage(final ImHistoryMsg msg) {
        if (msg != null) {
            messages.add(msg);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public ImHistoryMsg getMessage(int position) {
        return (ImHistoryMsg)messages.get(position);
    }

    @Override
    public int getItemCount() {
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The message's own item type is the view type that onCreateViewHolder switches on; -1 is
        // returned only for a null entry and maps to the row_sent_passcard layout there.
        ImHistoryMsg message = this.getMessage(position);

        if (message != null) {
            return message.getItemType();
        }
        return -1;
    }

    /**
     * Lets code holding the adapter rebind all rows after changing a message in place, such as its
     * status or progress.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The branch is chosen by holder class, not by view type, so view types given a plain
     * RecyclerView.ViewHolder (1 to 4, -1, -2 and unknown ones) match no branch and stay unbound.
     * In the text, image and video branches content is bound only when getIsOut agrees with the
     * row's direction: non-zero for sent, zero for received.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        final ImHistoryMsg msg = getMessage(position);

        if (holder instanceof SentTextHolder) {
            SentTextHolder textHolder = (SentTextHolder) holder;

            // Send state is applied before the direction check, so a sent row reflects status even
            // when its content is not bound.
            updateSendState(msg.getStatus(), textHolder.progress, textHolder.status);
            if (msg.getIsOut() != 0) {
                textHolder.content.setText(msg.getContent());
                bindTimestamp(msg, textHolder.time, position);
            }
        } else if (holder instanceof ReceivedTextHolder) {
            ReceivedTextHolder textHolder = (ReceivedTextHolder) holder;
            if (msg.getIsOut() == 0) {
                textHolder.content.setText(msg.getContent());
                textHolder.userId.setText(msg.getFriendSipId());
                bindTimestamp(msg, textHolder.time, position);
            }
        } else if (holder instanceof SentImageHolder) {
            SentImageHolder imageHolder = (SentImageHolder) holder;

            updateSendState(msg.getStatus(), imageHolder.progress, imageHolder.status);
            if (msg.getIsOut() != 0) {
                // Sent images are decoded from the local path in bigImg, while received ones are
                // loaded by Glide from the content string.
                loadImage(imageHolder.image, ((ImHistoryMsg) messages.get(position)).getBigImg());

                imageHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CameraPreviewDialog(context).showFromPath(msg.getBigImg());
                    }
                });
                bindTimestamp(msg, imageHolder.time, position);
            }
        } else if (holder instanceof ReceivedImageHolder) {
            ReceivedImageHolder imageHolder = (ReceivedImageHolder) holder;
            if (msg.getIsOut() == 0) {
                // The same content string is parsed as a Uri for the full preview on tap.
                Glide.with(context).load(((ImHistoryMsg)messages.get(position)).getContent()).into(imageHolder.image);
                imageHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CameraPreviewDialog(context).loadImage(Uri.parse(msg.getContent()));
                    }
                });
                imageHolder.userId.setText(msg.getFriendSipId());
                bindTimestamp(msg, imageHolder.time, position);
            }
        } else if (holder instanceof SentVideoHolder) {
            SentVideoHolder videoHolder = (SentVideoHolder) holder;

            updateSendState(msg.getStatus(), videoHolder.progress, videoHolder.status);
            if (msg.getIsOut() != 0) {
                // getVideoFrame declares IOException, which is rethrown unchecked here; a path it
                // cannot read makes it return null, which clears the image.
                try {
                    videoHolder.image.setImageBitmap(this.getVideoFrame(msg.getBigImg()));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                videoHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new VideoPreviewDialog(context).showVideo(msg.getBigImg());
                    }
                });
                // Progress 100 passes false as the second argument and any other value passes
                // true, so 40 gives updateProgress(40, true).
                if (msg.getProgress() == 100) {
                    videoHolder.photoProgress.updateProgress(msg.getProgress(), false);
                } else {
                    videoHolder.photoProgress.updateProgress(msg.getProgress(), true);
                }
                bindTimestamp(msg, videoHolder.time, position);
            }
        } else if (holder instanceof ReceivedVideoHolder) {
            ReceivedVideoHolder videoHolder = (ReceivedVideoHolder) holder;
            if (msg.getIsOut() == 0) {
                // A bound received video row shows progress 100; during a download
                // VideoDownloadCallback pushes progress into this holder directly.
                videoHolder.photoProgress.updateProgress(100, false);
                // An empty bigImg means no local copy yet, so the frame is read from the remote
                // content URL and a tap downloads the file.
                if (msg.getBigImg() == null || msg.getBigImg().equals("")) {
                    try {
                        videoHolder.image.setImageBitmap(this.getVideoFrameWithHeaders(msg.getContent()));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    // A new path is made on every bind of such a row, each using up a recordSeq
                    // number; only the path in the listener set last is used.
                    String fileCachePath = createRecordPath(3);
                    videoHolder.image.setOnClickListener(new VideoClickListener(this, msg, fileCachePath, videoHolder));
                } else {
                    try {
                        videoHolder.image.setImageBitmap(this.getVideoFrame(msg.getBigImg()));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    videoHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new VideoPreviewDialog(context).showVideo(msg.getBigImg());
                        }
                    });
                }
                videoHolder.userId.setText(msg.getFriendSipId());
                bindTimestamp(msg, videoHolder.time, position);
            }
        } else if (holder instanceof SentVoiceCallHolder) {
            // Voice-call rows bind without checking getIsOut and without updateSendState; the sent
            // row plays the local path in bigImg when its call icon is tapped.
            SentVoiceCallHolder voiceCallHolder = (SentVoiceCallHolder) holder;

            voiceCallHolder.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioPlayer audioPlayer = new AudioPlayer();
                    audioPlayer.play(msg.getBigImg(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                        }
                    });
                }
            });
            bindTimestamp(msg, voiceCallHolder.time, position);
        } else if (holder instanceof ReceivedVoiceCallHolder) {
            ReceivedVoiceCallHolder voiceCallHolder = (ReceivedVoiceCallHolder) holder;
            // With no local file yet, the tap goes through AudioClickListener, which downloads to
            // a new .amr path and then plays it; otherwise the stored path plays directly.
            if (msg.getBigImg() == null || msg.getBigImg().equals("")) {
                String fileCachePath = createRecordPath(2);
                voiceCallHolder.content.setOnClickListener(new AudioClickListener(this, msg, fileCachePath));
            } else {
                voiceCallHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioPlayer audioPlayer = new AudioPlayer();
                        audioPlayer.play(msg.getBigImg(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {

                            }
                        });
                    }
                });
            }
            voiceCallHolder.userId.setText(msg.getFriendSipId());
            bindTimestamp(msg, voiceCallHolder.time, position);
        }
    }

    /**
     * Package-private, unlike the other holders, so VideoClickListener can keep it and
     * VideoDownloadCallback can update its photoProgress during a download.
     */
    class ReceivedVideoHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView ack;
        ImageView image;
        PhotoProgressView photoProgress;
        TextView time;


        public ReceivedVideoHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            image = itemView.findViewById(ResourceIds.iv_chatimg);
            ack = itemView.findViewById(ResourceIds.tv_ack);

            photoProgress = itemView.findViewById(ResourceIds.photo_progress);

            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * Views of a sent video row; progress and status feed updateSendState, and photoProgress shows
     * the message's own progress value.
     */
    private class SentVideoHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView ack;
        ImageView image;
        PhotoProgressView photoProgress;
        ProgressBar progress;
        ImageView status;
        TextView time;


        public SentVideoHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            image = itemView.findViewById(ResourceIds.iv_chatimg);
            ack = itemView.findViewById(ResourceIds.tv_ack);

            progress = itemView.findViewById(ResourceIds.pb_sending);
            status = itemView.findViewById(ResourceIds.msg_status);

            photoProgress = itemView.findViewById(ResourceIds.photo_progress);
            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * Views of a sent text row, looked up by id; findViewById returns null for an id missing from
     * the layout, so every id used in onBindViewHolder must exist there.
     */
    private class SentTextHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView content;
        ProgressBar progress;
        ImageView status;
        TextView time;


        public SentTextHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            progress = itemView.findViewById(ResourceIds.pb_sending);
            status = itemView.findViewById(ResourceIds.msg_status);
            content = itemView.findViewById(ResourceIds.tv_chatcontent);
            time = itemView.findViewById(ResourceIds.timestamp);

        }
    }

    /**
     * Views of a received text row; content, userId and time are bound.
     */
    private class ReceivedTextHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView content;
        TextView time;


        public ReceivedTextHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            content = itemView.findViewById(ResourceIds.tv_chatcontent);
            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * Views of a sent image row; image, progress, status and time are bound.
     */
    private class SentImageHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView ack;
        ImageView image;
        ProgressBar progress;
        ImageView status;
        TextView time;

        public SentImageHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            image = itemView.findViewById(ResourceIds.iv_chatimg);
            ack = itemView.findViewById(ResourceIds.tv_ack);

            progress = itemView.findViewById(ResourceIds.pb_sending);
            status = itemView.findViewById(ResourceIds.msg_status);

            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * Views of a received image row; image, userId and time are bound.
     */
    private class ReceivedImageHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView ack;
        ImageView image;
        ProgressBar progress;
        ImageView status;
        TextView time;


        public ReceivedImageHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            image = itemView.findViewById(ResourceIds.iv_chatimg);
            ack = itemView.findViewById(ResourceIds.tv_ack);

            progress = itemView.findViewById(ResourceIds.pb_sending);
            status = itemView.findViewById(ResourceIds.msg_status);

            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * callIcon is the tap target that plays the voice file of a sent row.
     */
    private class SentVoiceCallHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView userId;
        TextView ack;
        ImageView callIcon;
        ImageView status;
        TextView time;


        public SentVoiceCallHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            callIcon = itemView.findViewById(ResourceIds.iv_call_icon);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            ack = itemView.findViewById(ResourceIds.tv_ack);
            status = itemView.findViewById(ResourceIds.msg_status);
            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * content is the tap target that plays or first downloads the voice file.
     */
    private class ReceivedVoiceCallHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView content;
        TextView userId;

        TextView time;


        public ReceivedVoiceCallHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.iv_userhead);
            userId = itemView.findViewById(ResourceIds.tv_userid);
            content = itemView.findViewById(ResourceIds.tv_chatcontent);
            time = itemView.findViewById(ResourceIds.timestamp);
        }
    }

    /**
     * Maps view types to layouts and holders: 7 and 0 sent and received image, 11 and 10 video, 5
     * and 6 text, 13 and 12 voice call. Types 1 to 4, -1 and -2 inflate a layout but return a
     * plain holder that onBindViewHolder leaves untouched, and any other type gets an empty View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 7:
                view = inflater.inflate(LayoutRes.row_sent_img, parent, false);
                return new SentImageHolder(view);
            case 0:
                view = inflater.inflate(LayoutRes.row_received_img, parent, false);
                return new ReceivedImageHolder(view);
            case 11:
                view = inflater.inflate(LayoutRes.row_sent_video, parent, false);
                return new SentVideoHolder(view);
            case 10:
                view = inflater.inflate(LayoutRes.row_received_video, parent, false);
                return new ReceivedVideoHolder(view);
            case 5:
                view = inflater.inflate(LayoutRes.row_sent_text, parent, false);
                return new SentTextHolder(view);
            case 6:
                view = inflater.inflate(LayoutRes.row_received_text, parent, false);
                return new ReceivedTextHolder(view);
            case 13:
                view = inflater.inflate(LayoutRes.row_sent_voice_call, parent, false);
                return new SentVoiceCallHolder(view);
            case 12:
                view = inflater.inflate(LayoutRes.row_received_voice_call, parent, false);
                return new ReceivedVoiceCallHolder(view);
            case 1:
            case 2:
                view = inflater.inflate(LayoutRes.row_sent_voice_call, parent, false);
                break;
            case 3:
            case 4:
                view = inflater.inflate(LayoutRes.row_received_voice_call, parent, false);
                break;
            case -1:
                view = inflater.inflate(LayoutRes.row_sent_passcard, parent, false);
                break;
            case -2:
                view = inflater.inflate(LayoutRes.row_received_passcard, parent, false);
                break;
            default:
                view = new View(parent.getContext());
                break;
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {};
    }

    /**
     * Decodes the whole file at full size on the calling thread; decodeFile returns null for a
     * missing or undecodable file, which clears the ImageView.
     */
    private void loadImage(ImageView image, String imgName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //图片大小
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        //图片的ARGB值
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapFactory.decodeFile(imgName,options);

        image.setImageBitmap(bitmap);
    }

    /**
     * The first row always shows its time. A later row shows it only when at least one minute
     * passed since the previous message: previous 1,000,000 ms and current 1,045,000 ms give
     * 45,000, below 60,000, so it is hidden; current 1,060,000 ms gives exactly 60,000 and it
     * shows. A negative interval also hides it.
     */
    private void bindTimestamp(ImHistoryMsg msg, TextView tsy, int position) {
        if (position == 0) {
            tsy.setText(AppUtils.formatTimestamp(msg.getTimestamp()));
            tsy.setVisibility(View.VISIBLE);
            return;
        }
        ImHistoryMsg lastMsg = getMessage(position - 1);
        long lastTimeStamp = lastMsg.getTimestamp();

        long interval = msg.getTimestamp() - lastTimeStamp;

        if (interval < 60 * 1000) {
            tsy.setVisibility(View.GONE);
        } else {
            tsy.setText(AppUtils.formatTimestamp(msg.getTimestamp()));
            tsy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 1 hides both views, 2 shows only the status icon, and 0 or 7 show only the progress
     * bar; any other value leaves both as the recycled row had them.
     */
    private void updateSendState(int status, ProgressBar progress, ImageView sendingStatus) {
        switch (status) {
            case 1:
                progress.setVisibility(View.GONE);
                sendingStatus.setVisibility(View.GONE);
                break;
            case 2:
                progress.setVisibility(View.GONE);
                sendingStatus.setVisibility(View.VISIBLE);
                break;
            case 7:
                progress.setVisibility(View.VISIBLE);
                sendingStatus.setVisibility(View.GONE);
                break;
            case 0:
                progress.setVisibility(View.VISIBLE);
                sendingStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Type 2 gives a .amr path under media/audio, and any other type a .mp4 path under
     * media/photo. External storage must be mounted, and the directory is created on first use.
     * Names are yyyyMMddHHmmss plus a sequence number, so calls in the same second differ.
     */
    private String createRecordPath(int type) {
        Assertions.check(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED),
                "SD Card is not exist");
        String newFilePath;
        File filePath;
        // Received voice rows pass 2 and received video rows pass 3, which takes the else branch.
        if (type == 2) {
            newFilePath = this.context.getExternalFilesDir(null) + "/media/audio";
            filePath = new File(newFilePath);
            if (!filePath.exists()) {
                // The exists check comes first because mkdirs returns false when the directory is
                // already there, which would fail this check.
                Assertions.check(filePath.mkdirs(), "root record path file make error");
            }
            // recordSeq is read before it is incremented, so with recordSeq at 4 the name is the
            // 14-digit time, then _4.amr, and recordSeq becomes 5.
            return newFilePath + "/" + new DateFormatter().format("yyyyMMddHHmmss") + "_" + (recordSeq++) + ".amr";
        } else {
            newFilePath = this.context.getExternalFilesDir(null) + "/media/photo";
            filePath = new File(newFilePath);
            if (!filePath.exists()) {
                Assertions.check(filePath.mkdirs(), "root record path file make error");
            }
        }
        return newFilePath + "/" + new DateFormatter().format("yyyyMMddHHmmss") + "_" + (recordSeq++) + ".mp4";
    }

    /**
     * Reads a frame from a local file path; a path setDataSource rejects throws
     * IllegalArgumentException, which is printed and leaves the result null. The retriever is
     * released in every case.
     */
    public static Bitmap getVideoFrame(String filePath) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(filePath);// 本地视频的路径
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            mmr.release();
        }
        return bitmap;
    }

    /**
     * Uses the setDataSource overload taking a URI and request headers, which accepts network
     * URLs; the header map is empty. Failure handling matches getVideoFrame.
     */
    public static Bitmap getVideoFrameWithHeaders(String url) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(url,new HashMap<>());
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            mmr.release();
        }
        return bitmap;
    }
}
