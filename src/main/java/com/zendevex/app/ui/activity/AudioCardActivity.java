/*
 * Card screen driven by AudioCardPresenter. init loads page 1, and onAudioResult replaces or
 * extends the shared audioCards list. Each swipe, skip or sent reply removes index 0, and once the
 * list is empty the next page is loaded. Playback and recording both go through one
 * AudioRecordUtils, with playingHolder tracking the animated card and replyCard the card a
 * recording answers. The badge count is refreshed in onResume, and onDestroy dismisses the record
 * dialog and releases the audio helper.
 */
package com.zendevex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendevex.R;
import com.zendevex.app.base.BaseActivity;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.AudioCardInfo;
import com.zendevex.app.presenter.AudioCardPresenter;
import com.zendevex.app.ui.adapter.AudioCardAdapter;
import com.zendevex.app.ui.adapter.holder.AudioCardHolder;
import com.zendevex.app.ui.dialog.RecordDialog;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.BaseModel;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;
import com.zendevex.utils.AudioRecordUtils;
import com.zendevex.widget.card.CardAnimation;
import com.zendevex.widget.card.CardLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Voice cards of other users, opened from the home page: play a card, swipe it away or skip it,
 * hold to record a voice reply to the top card, and open the replies to my own voice.
 */
public class AudioCardActivity extends BaseActivity implements AudioCardPresenter.Results {
    /**
     * Request codes passed to the presenter and handed back in onAudioResult, onAudioCount and
     * handleError.
     */
    private static final int REQUEST_CARDS = 1;
    private static final int REQUEST_COUNT = 2;
    /**
     * Asked for when checkAllPermissions fails on a long press; nothing here handles the answer,
     * so the user presses again after granting.
     */
    private static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Filled by ButterKnife in BaseActivity.initView, which runs before init, so init and
     * initListeners can use them.
     */
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.rv_layout_content)
    RecyclerView rv_layout_content;
    @BindView(R.id.bt_skip)
    Button bt_skip;
    @BindView(R.id.bt_record)
    Button bt_record;

    private AudioCardPresenter presenter;
    private AudioCardAdapter cardAdapter;
    private CardLayoutManager cardLayoutManager;
    private AudioRecordUtils audioRecordUtils;
    private RecordDialog recordDialog;
    /**
     * The adapter holds this same list; the top card is index 0.
     */
    private List<AudioCardInfo> audioCards = new ArrayList<>();
    /**
     * Last page number reported by onAudioResult; removeTopCard asks for pageNum + 1.
     */
    private int pageNum;
    /**
     * Holder of the card whose play animation is running, or null when nothing plays.
     */
    private AudioCardHolder playingHolder;
    /**
     * The card a recording in progress answers.
     */
    private AudioCardInfo replyCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_card;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The presenter, audio helper and dialog are created before initListeners, which registers
        // listeners on them.
        presenter = new AudioCardPresenter(this);
        audioRecordUtils = new AudioRecordUtils(this);
        recordDialog = new RecordDialog(this);

        // Built on the same list object, so clearing or adding to audioCards changes what the
        // adapter shows once it is notified.
        cardAdapter = new AudioCardAdapter(this, audioCards);
        cardLayoutManager = new CardLayoutManager(rv_layout_content);
        rv_layout_content.setAdapter(cardAdapter);

        initListeners();
        // Page 1 makes onAudioResult clear the list before adding, so this call also serves as a
        // refresh.
        presenter.loadAudioCards(REQUEST_CARDS, 1);
    }

    private void initListeners() {
        im_back.setOnClickListener(v -> finish());
        ll_message.setOnClickListener(v -> startActivity(new Intent(this, AudioReplyActivity.class)));

        // A swiped card is dropped from the list; CardLayoutManager then refreshes the stack.
        cardLayoutManager.setActionListener((viewHolder, direction) -> removeTopCard());
        bt_skip.setOnClickListener(v -> {
            // The guard keeps remove(0) from throwing on an empty list.
            if (!audioCards.isEmpty()) {
                removeTopCard();
                // The list entry goes first, then the top view is animated out to the left.
                cardLayoutManager.dismissTopItem(CardAnimation.DIRECTION_LEFT);
            }
        });

        cardAdapter.setItemClickListener((v, holder) -> {
            if (holder instanceof AudioCardHolder) {
                if (v.getId() == R.id.ll_audio_button || v.getId() == R.id.im_audio_play) {
                    AudioCardHolder cardHolder = (AudioCardHolder) holder;
                    // A second tap on the playing card stops it.
                    boolean wasPlaying = cardHolder == playingHolder;
                    // wasPlaying is read first because stopPlayback clears playingHolder; a tap on
                    // a different card stops the current one and starts the new one.
                    stopPlayback();
                    if (!wasPlaying) {
                        audioRecordUtils.play(cardHolder.data.recordingInfo, cardHolder.getImPlayAnim());
                    }
                }
            } else {
                // The hint row: 暂无数据，点击刷新
                presenter.loadAudioCards(REQUEST_CARDS, 1);
            }
        });

        audioRecordUtils.setPlayListener(new AudioRecordUtils.PlayListener() {
            @Override
            public void onPlayStart(View view) {
                // The view handed to play sits inside a card, so the holder containing it is the
                // one to animate.
                playingHolder = (AudioCardHolder) rv_layout_content.findContainingViewHolder(view);
                playingHolder.startAnim();
            }

            @Override
            public void onPlayComplete(View view) {
                if (playingHolder != null) {
                    playingHolder.stopAnim();
                    playingHolder = null;
                }
            }
        });

        // Hold to record a reply to the top card; releasing the button ends the recording.
        bt_record.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed when there is no card to answer.
            if (audioCards.isEmpty()) {
                return false;
            }
            if (audioRecordUtils.checkAllPermissions()) {
                stopPlayback();
                // The top card is captured now, so the reply still goes to it if the stack changes
                // while recording.
                replyCard = audioCards.get(0);
                // A timestamped name in the cache directory gives each recording its own file.
                audioRecordUtils.startRecording(new File(getCacheDir(), "reply_" + System.currentTimeMillis() + ".wav").getPath());
                return true;
            }
            // requestPermissions exists from API level M; below it nothing is asked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(AUDIO_PERMISSIONS, 0);
            }
            return false;
        });
        bt_record.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                audioRecordUtils.stopRecording();
            }
            // Returning false lets the button's own handling continue, so the long press is still
            // detected.
            return false;
        });

        audioRecordUtils.setRecordListener(new AudioRecordUtils.RecordListener() {
            @Override
            public void onRecordStart(@Nullable String filePath) {
                // Guarded so that a repeated start does not show the dialog twice.
                if (!recordDialog.isShowing()) {
                    recordDialog.show();
                }
            }

            @Override
            public void onRecordProgress(@Nullable String filePath, long second) {
            }

            @Override
            public void onRecordFinish(@Nullable String filePath, long second) {
                if (recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }
                // AudioRecordUtils deletes recordings under 1 s, so only a kept file is sent.
                File recordFile = new File(filePath);
                // A null replyCard means no reply is pending, so the file is not sent.
                if (replyCard != null && recordFile.exists()) {
                    replyCard.file = recordFile;
                    sendReply(replyCard, second);
                }
                // Cleared in every case so the next recording starts without a target.
                replyCard = null;
            }

            @Override
            public void onRecordError(@Nullable String filePath, Throwable error) {
                if (recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }
                // No reply is sent for a failed recording.
                replyCard = null;
            }
        });
    }

    /**
     * Sends the card's recorded reply to the card's owner; once sent, the card leaves to the right.
     */
    private void sendReply(AudioCardInfo card, long duration) {
        // Multipart form: the ids are sent as text, and the duration is divided by 1000 with
        // integer division and suffixed with s, so 4500 becomes "4s".
        HttpUtils.subscribe(HttpUtils.createService(UserApi.class).updateAudio(new MultipartBody.Builder()
                .addFormDataPart("token", UserUtils.getToken())
                .addFormDataPart("userId", "" + UserUtils.getId())
                .addFormDataPart("byUserId", "" + card.userId)
                .addFormDataPart("recordingTime", (duration / 1000) + "s")
                .addFormDataPart("recordingInfo", card.file.getName(), RequestBody.create(MediaType.parse("audio/wav"), card.file))
                .build()), new HttpListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                show("回复已发送");
                // Compared by identity: if the card was swiped or skipped during the upload, the
                // current top card is left alone.
                if (!audioCards.isEmpty() && audioCards.get(0) == card) {
                    removeTopCard();
                    cardLayoutManager.dismissTopItem(CardAnimation.DIRECTION_RIGHT);
                }
            }

            @Override
            public void onFailure(Throwable e, int errorCode) {
            }
        });
    }

    /**
     * Drops the top card from the list; once the last one is gone the next page is asked for.
     */
    private void removeTopCard() {
        // Playback stops on every removal, whichever card was playing.
        stopPlayback();
        // Callers make sure the list is not empty, or remove(0) throws IndexOutOfBoundsException.
        audioCards.remove(0);
        if (audioCards.isEmpty()) {
            // Once the last card of page 2 goes, for example, page 3 is requested.
            presenter.loadAudioCards(REQUEST_CARDS, pageNum + 1);
        }
    }

    private void stopPlayback() {
        audioRecordUtils.stopPlaying();
        if (playingHolder != null) {
            playingHolder.stopAnim();
            playingHolder = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the count drops once the replies have been read.
        presenter.loadAudioCount(REQUEST_COUNT);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so the popup does not outlive its window.
        if (recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        audioRecordUtils.release();
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAudioResult(int requestCode, int pageNum, Object data) {
        // Records the page that answered, so the next removeTopCard on an empty list asks for the
        // page after it.
        this.pageNum = pageNum;
        if (pageNum == 1) {
            // Page 1 replaces the list, so playback stops first; any other page is appended.
            stopPlayback();
            audioCards.clear();
        }
        // A null payload adds nothing, but the adapter is still notified, so a page-1 reply with
        // null data leaves an empty stack.
        if (data != null) {
            audioCards.addAll((List<AudioCardInfo>) data);
        }
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAudioCount(int requestCode, int count) {
        tv_message_count.setText(String.valueOf(count));
        // The badge is hidden for 0 or less; a count of 2 shows "2".
        tv_message_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
