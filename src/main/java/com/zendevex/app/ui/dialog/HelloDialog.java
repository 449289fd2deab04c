/*
 * Bottom sheet for greeting another user. It fetches preset greetings from the server, shows them
 * as wrapping chips, and sends the typed or picked text as a private RongIM text message to that
 * user. Greetings are requested once per instance from the initializer, and updateViews asks again
 * while the list is still empty. Callers hand over the target profile through bindPersonalInfo,
 * which stores it before showing, so updateViews and the send and gift handlers all read that
 * profile. The adapter and the fetch share helloList, so a late result refreshes the chips in
 * place.
 */
package com.zendevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.zendevex.R;
import com.zendevex.app.base.BaseDialog;
import com.zendevex.app.model.HelloModel;
import com.zendevex.app.model.api.UserApi;
import com.zendevex.app.model.entity.PersonalInfo;
import com.zendevex.app.ui.activity.GiftActivity;
import com.zendevex.app.ui.adapter.HelloAdapter;
import com.zendevex.app.utils.UserUtils;
import com.zendevex.http.HttpListener;
import com.zendevex.http.HttpUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class HelloDialog extends BaseDialog {
    /**
     * Number substituted into the hello_hint string; nothing in this class changes it from 5.
     */
    private int hintCount = 5;
    private TextView nameText, hintText, giftText;
    private ImageView headerImage;

    private RecyclerView helloGroupView;

    private ChipsLayoutManager chipsLayoutManager;

    private HelloAdapter adapter;

    private EditText inputEdit;

    private Button sendButton;

    private List<String> helloList;

    {
        // The list exists before loadHellos runs, and the adapter later wraps this same instance,
        // so a result that arrives before or after createView still reaches the screen.
        helloList = new ArrayList<>();

        loadHellos();

    }

    private PersonalInfo personalInfo;

    /**
     * Requests greetings with the stored token and user id. On success the list contents are
     * replaced in place rather than reassigned, because the adapter holds a reference to this
     * list. The adapter is null until createView, and in that case it reads the filled list when
     * it is built. Failures are ignored, which leaves the list empty so that updateViews fetches
     * again.
     */
    private void loadHellos() {
        UserApi api = HttpUtils.createService(UserApi.class);
        HttpUtils.subscribe(
                api.queryHello(UserUtils.getToken(), UserUtils.getId()),
                new HttpListener<HelloModel>() {

                    @Override
                    public void onSuccess(HelloModel result) {
                        helloList.clear();
                        helloList.addAll(result.getList());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {

                    }
                });

    }

    private boolean pending;

    public HelloDialog(@NonNull Activity activity) {
        super(activity);
    }

    public HelloDialog(@NonNull Fragment fragment) {
        super(fragment);

    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hello, null);

        headerImage = view.findViewById(R.id.im_user_header);
        nameText = view.findViewById(R.id.tv_name);
        hintText = view.findViewById(R.id.hello_hint);
        giftText = view.findViewById(R.id.tv_send_gift);
        helloGroupView = view.findViewById(R.id.rv_hello_group);
        inputEdit =view.findViewById(R.id.ed_input);
        sendButton = view.findViewById(R.id.bt_send);

        adapter = new HelloAdapter(activity,helloList);
        chipsLayoutManager = ChipsLayoutManager.newBuilder(activity)
                .setScrollingEnabled(false)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW)
                .withLastRow(false)
                .build();
        helloGroupView.setLayoutManager(chipsLayoutManager);

        // Picking a chip copies its text into the input instead of sending it, so the user can
        // edit it before pressing send.
        adapter.setItemClickListener((v,h)->{
            if (h.data != null) {
                inputEdit.setText((String) h.data);
            }
        });

        // The gift link works only once a profile is bound; until then the click does nothing.
        giftText.setOnClickListener(v->{
            if (personalInfo != null) {
                GiftActivity.start(activity, personalInfo.id);
            }
        });

        helloGroupView.setAdapter(adapter);


        sendButton.setOnClickListener(v -> {
            // 发送消息
            String msg = inputEdit.getText().toString().trim();
            // Whitespace-only input trims to empty and is ignored without any feedback.
            if (msg.isEmpty()) {
                return;
            }
            // The profile's userCode is the RongIM target id; when it is blank there is no
            // conversation target, so a toast is shown and nothing is sent.
            String userId = personalInfo.userCode;
            if (isBlank(userId)) {
                showToast("连接未建立");
                return;
            }
            TextMessage textMessage = TextMessage.obtain(msg);

            // Only success reacts, with a toast and dismissal; on error the dialog stays open with
            // the text still in the input.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userId, textMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    showToast("消息已发送");
                    dismiss();
                }


                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });


        });
        return view;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void updateViews() {
        // Each refresh of the views fetches again while the greeting list is empty, covering a
        // failed or unfinished first request.
        if (helloList.size() == 0) {
            loadHellos();
        }

        hintText.setText(activity.getString(R.string.hello_hint, hintCount));
        if (personalInfo != null) {
            // The avatar loads only for a non-blank URL and shows a placeholder meanwhile; a null
            // name leaves whatever text the layout holds.
            if (!isBlank(personalInfo.headImage)) {
                Glide.with(activity).asBitmap().placeholder(R.mipmap.test_im).load(personalInfo.headImage).into(headerImage);
            }
            if (personalInfo.name != null) {
                nameText.setText(personalInfo.name);
            }
        }
    }


    /**
     * Entry point for callers: it stores the target profile before showing, which matters because
     * the update and send paths read the profile.
     */
    public void bindPersonalInfo(PersonalInfo info) {
        this.personalInfo = info;
        super.show();
    }
}
