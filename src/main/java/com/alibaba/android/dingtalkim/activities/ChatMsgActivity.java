package com.alibaba.android.dingtalkim.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.CommentInputPanelManager;
import com.alibaba.android.dingtalkbase.widgets.views.CommonResponsePanelManager;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditText;
import com.alibaba.android.dingtalkim.chat.AnchorHelper;
import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessQueue;
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarView;
import com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuManager;
import com.alibaba.android.dingtalkim.gifemotion.TopicEmotionCenter;
import com.alibaba.android.dingtalkim.gifemotion.search.TopicEmotionSearchCenter;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkim.imtools.ContactNames;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.fastemotion.FastSendEmotionManager;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;
import com.alibaba.android.dingtalkim.imtools.scene.ChaosSceneRender;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel;
import com.alibaba.android.dingtalkim.models.OrgVersionObject;
import com.alibaba.android.dingtalkim.models.RetailUserInfoModel;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.android.dingtalkim.views.QuickMessageReplyView;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;
import com.dingtalk.slashcommand.SlashCommandGuideHelper;
import com.dingtalk.slashcommand.SlashCommandHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.ActivityStateChecker;
import unnamed.ImLogger;
import unnamed.InputMethodHelper;
import unnamed.JsonUtils;
import unnamed.OrgFlags;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtils;
import unnamed.QuickReplyItem;
import unnamed.R;
import unnamed.RunnableClickListener;
import unnamed.ScreenshotItem;
import unnamed.ScreenshotListener;
import unnamed.ServiceHub;

/**
 * The chat screen of one conversation, opened with the conversation in the Intent (extra
 * "conversation", or its id in "conversation_id"). It lists the conversation's messages, sends
 * what is typed or picked, and creates and registers the screen's listeners, receivers and
 * runnables.
 */
public class ChatMsgActivity extends Activity {
    public static final String TAG = "ChatMsgActivity";
    public static final String EXTRA_CONVERSATION = "conversation";
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    public static final String ACTION_REPLY = "unnamed.im.action.REPLY";
    public static final String ACTION_CUSTOM_REPLY = "unnamed.im.action.CUSTOM_REPLY";
    public static final String ACTION_CLEAR_INPUT = "unnamed.im.action.CLEAR_INPUT";
    public static final String ACTION_RESEND_SUCCESS = "unnamed.im.action.RESEND_SUCCESS";
    public static final String ACTION_ANCHOR_MESSAGE = "unnamed.im.action.ANCHOR_MESSAGE";
    /** Results of the people picker (members to add, users to @). */
    public static final String ACTION_CHOOSE_PEOPLE = "com.workapp.choose.people.from.contact";
    /** Requests of the pickers the tool row starts: photos and videos, name cards, drive files. */
    static final int REQUEST_PICK_MEDIA = 11;
    static final int REQUEST_NAME_CARD = 12;
    static final int REQUEST_SPACE_FILES = 13;
    static final String PREF_QUICK_REPLIES = "pref_key_quick_replies";
    /** The organisations (with their emotion-package versions) the emotion fetch asks for. */
    static final String PREF_ORG_VERSION = "pref_key_emotion_org_version";
    /** Message extension of a reply: the id of the message it quotes. */
    static final String EXTENSION_QUOTED_ID = "quotedMessageId";
    static final int PAGE_SIZE = 20;
    /** Conversation tag of a shop's chat with a customer. */
    static final long TAG_RETAIL = 16;
    /** Pages of older messages loaded at most while looking for an anchor message. */
    static final int MAX_ANCHOR_PAGES = 10;

    // ---- conversation and mentions ----
    public Conversation conversation;
    public Conversation currentConversation;
    public boolean atMode;
    public long atSeed;
    public final Map<String, String> atUidMap = new HashMap<>();
    public final Map<String, String> roleMap = new HashMap<>();
    public final Map<Long, String> mentionNames = new HashMap<>();
    public long menuSeed;
    public Object replyAtSource;
    public int replyMode;
    public int sourceType;
    public int emotionSize;
    public Object tipMessageId;

    // ---- typing ----
    public long lastTypingSent;
    public boolean typingEnabled;
    public long typingExpireTime;
    public Conversation.TypingCommand typingCommand;

    // ---- input ----
    public InputPanelView inputPanel;
    public InputPanelView inputBar;
    public int inputMode;
    public int mode;
    public int panelState;
    public View inputMaskView;
    public InputChecker inputChecker;
    public SendButtonState sendButtonState;
    public Panel quickPanel;
    public Panel bottomPanel;
    public Handler handler;
    public Runnable idleRunnable;
    public boolean clearOnEmpty = true;
    public boolean pendingPaste;
    public FastSendEmotionManager fastSendEmotionManager;
    public Object slashCommandGuideData;
    public SlashCommandGuideHelper slashCommandGuideHelper;
    public SlashCommandHelper slashCommandHelper;
    public Context chatContext;
    public boolean richTextMode;

    // ---- sending ----
    public MessageSender messageSender;
    public MessageSender chatMessageSender;
    public boolean useSimpleSend;
    public LinkedList<SpaceDo> pendingSpaceDos;
    public LinkedList<SpaceDo> transferSpaceDos;

    // ---- message list ----
    public ChatMsgListView messageListView;
    public ChatMsgListView msgListView;
    public ChatMsgListView chatList;
    public MessageListModel messageListModel;
    public MessageListModel messageList;
    public MessageAdapter messageAdapter;
    public MessageMenu messageMenu;
    public MessageMenu quickMenu;
    public MessageMenu popupController;
    public TopMenuManager topMenuManager;
    public CommentInputPanelManager commentPanelManager;
    public CommonResponsePanelManager responsePanelManager;
    public DragHelper dragHelper;
    public int scrollState;
    public boolean refreshOnIdle;
    public boolean isLoadingMessages;
    public boolean hasPendingLoad;
    public View chatRootView;
    /** Messages that failed to send; they stay listed until a resend succeeds. */
    final List<Message> failedMessages = new ArrayList<>();

    // ---- anchor tip ----
    public View anchorView;
    public ObjectAnimator anchorAnimator;
    public AnchorState anchorState = new AnchorState();
    public String anchorType;
    public String anchorText;
    public String anchorTitle;
    public int unreadCount;
    public ChaosSceneRender sceneRender;
    public AnchorHelper.AnchorListener anchorListener;

    // ---- reply, quick reply and other parts ----
    public ReplyView markdownReplyView;
    public QuickReplyController quickReplyController;
    public RetailInfoView retailInfoView;
    public OneBoxCenter oneBoxCenter;
    public InputHolder inputHolder = new InputHolder();
    /** The screenshots of the share being offered. */
    final List<ScreenshotItem> screenshots = new ArrayList<>();
    private Activity.ScreenCaptureCallback screenCapture;
    public MailTransmitData mailTransmitData;
    public OaTransmitData oaTransmitData;
    public View transmitBarView;
    public BannerHolder bannerHolder;
    public LiveController liveController = new LiveController();
    public final ToolbarView.IToolbarInjector toolbarInjector = new LiveFullScreenInjector(this);
    public boolean pendingShowGifTab;
    public final TopicEmotionCenter topicEmotionCenter = new TopicEmotionCenter(new TopicEmotionListener(this));
    public final TopicEmotionSearchCenter topicEmotionSearchCenter =
            new TopicEmotionSearchCenter(new TopicEmotionSearchListener(this));

    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private MessageListener messageListener;
    private boolean active;
    /** A finished package fetch refreshes the emotion panel. */
    private final Runnable packagesChanged = () -> handler.post(() -> {
        if (bottomPanel.view.getVisibility() == View.VISIBLE) {
            prepareEmotionData();
        }
    });

    /** Called before each text of a batch is sent; batches send one item per 500 ms. */
    public static void beforeBatchSend() {
        ImLogger.log(TAG, "batch send");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg);
        handler = new Handler(Looper.getMainLooper());
        chatContext = this;
        emotionSize = getResources().getDimensionPixelSize(R.dimen.chat_emotion_size);
        Conversation fromIntent = (Conversation) getIntent().getSerializableExtra(EXTRA_CONVERSATION);
        if (fromIntent != null) {
            bindConversation(fromIntent);
            return;
        }
        String cid = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        IMEngine.getIMService(ConversationService.class).getConversation(new ConversationLookup(), cid);
    }

    /** Callback of the conversation lookup by id. */
    private final class ConversationLookup implements Callback<Conversation> {
        @Override
        public void onSuccess(Conversation c) {
            handler.post(() -> {
                if (c != null) {
                    bindConversation(c);
                } else {
                    showMissingConversation();
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            handler.post(ChatMsgActivity.this::showMissingConversation);
        }

        @Override
        public void onProgress(Conversation data, int progress) {
        }
    }

    void showMissingConversation() {
        if (isDestroyed()) {
            return;
        }
        chatList = findViewById(R.id.chat_list);
        handler.post(new ChatListHideRunnable(this));
        new AlertDialog.Builder(this).setMessage(R.string.dt_im_conversation_not_exist)
                .setCancelable(false)
                .setPositiveButton(R.string.dt_im_chat_ok, new FinishDialogClickListener(this))
                .show();
    }

    private void bindConversation(Conversation c) {
        conversation = c;
        currentConversation = c;
        typingEnabled = c.type() == Conversation.TYPE_SINGLE;
        unreadCount = c.unreadMessageCount();
        if (unreadCount > 0) {
            c.resetUnreadCount();
        }
        Intent intent = getIntent();
        anchorType = intent.getStringExtra("intent_key_anchor_type");
        anchorText = intent.getStringExtra("intent_key_anchor_text");
        anchorTitle = intent.getStringExtra("intent_key_anchor_title");
        long anchorId = intent.getLongExtra("anchor_id", 0L);
        if (anchorId != 0L) {
            c.getMessage(anchorId, new MessageCallback(m -> anchorState.anchorMessage = m));
        }
        slashCommandGuideData = c.extension("slash_commands");
        JSONObject tip = (JSONObject) JsonUtils.parse(c.privateExtension("conversationTip"));
        tipMessageId = tip == null ? null : tip.get("tipMsgId");
        ContactNames.load(Collections.singletonList(
                ConversationUtils.parseUserId(c.conversationId())), () -> showTitle(c));
        chatRootView = findViewById(R.id.chat_root);
        MessageSender sender = new MessageSender(c, new SendCallback());
        messageSender = sender;
        chatMessageSender = sender;
        initInput();
        initList();
        initPanels();
        registerReceivers();
        messageListener = new NewMessageListener();
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        loadLatest(true);
        handler.post(new ConversationTipViewRunnable(this));
        loadExtensionWidget();
        initTools();
        // Texts shared to the conversation go one by one, half a second apart, and only once.
        ArrayList<String> texts = intent.getStringArrayListExtra(Intent.EXTRA_TEXT);
        intent.removeExtra(Intent.EXTRA_TEXT);
        if (texts != null) {
            ActivityStateChecker.obtainThread("DeferredSend", 1).start(new DeferredSendRunnable(this, texts, false));
        }
    }

    /** The tool row: photos and videos, name cards, drive files, GIFs, a group's add-members, the live. */
    private void initTools() {
        findViewById(R.id.btn_album).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK_MEDIA));
        findViewById(R.id.btn_name_card).setOnClickListener(v -> startActivityForResult(new Intent(ACTION_CHOOSE_PEOPLE)
                .putExtra("activity_identify", "im_chat_send_name_card"), REQUEST_NAME_CARD));
        findViewById(R.id.btn_space_file).setOnClickListener(
                v -> SpaceInterface.getInstance().pickFiles(this, REQUEST_SPACE_FILES));
        findViewById(R.id.btn_gif).setOnClickListener(v -> {
            if (topicEmotionCenter.emotions.isEmpty()) {
                pendingShowGifTab = true;
                topicEmotionCenter.refresh();
            } else {
                showGifEmotionTab(0L);
            }
        });
        ((TextView) findViewById(R.id.gif_search)).setOnEditorActionListener((v, action, event) -> {
            showGifs(topicEmotionSearchCenter.search(v.getText().toString()), true);
            return true;
        });
        // The picker hands its pick to AddMembersReceiver by broadcast, with this conversation's id.
        View add = findViewById(R.id.btn_add_members);
        add.setVisibility(conversation.type() == Conversation.TYPE_GROUP ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> startActivity(new Intent(ACTION_CHOOSE_PEOPLE)
                .putExtra("activity_identify", "im_identifiy_chat_add_members")
                .putExtra(EXTRA_CONVERSATION_ID, conversation.conversationId())));
        TextView live = findViewById(R.id.live_bar);
        live.setText(conversation.extension("live"));
        live.setVisibility(TextUtils.isEmpty(live.getText()) ? View.GONE : View.VISIBLE);
        live.setOnClickListener(v -> {
            liveController.fullScreen = !liveController.fullScreen;
            live.getLayoutParams().height = liveController.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            live.requestLayout();
            findViewById(R.id.chat_title).setVisibility(toolbarInjector.isLiveFullScreen() ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_MEDIA) {
            ActivityStateChecker.obtainThread("PhotoPick", 1).start(new PhotoPickRunnable(this, picked(data), false));
        } else if (requestCode == REQUEST_NAME_CARD) {
            ArrayList<UserIdentityObject> users = data.getParcelableArrayListExtra("choose_user_identities");
            for (UserIdentityObject user : users == null ? new ArrayList<UserIdentityObject>() : users) {
                NamecardDo card = new NamecardDo();
                card.uid = user.uid;
                card.name = user.nick;
                handler.post(new NamecardSendRunnable(this, card));
            }
        } else if (requestCode == REQUEST_SPACE_FILES) {
            handler.post(new PickedItemsSendRunnable(this, SpaceInterface.getInstance().getPickedFiles(data),
                    "space_transfer_to_chat", "space", "chat"));
        }
    }

    /** The photos (type 1) and videos (type 0) of a picker's result, told apart by MIME type. */
    private List<PhotoPickResult> picked(Intent data) {
        List<PhotoPickResult> out = new ArrayList<>();
        ClipData clip = data.getClipData();
        int count = clip != null ? clip.getItemCount() : data.getData() != null ? 1 : 0;
        for (int i = 0; i < count; i++) {
            Uri uri = clip != null ? clip.getItemAt(i).getUri() : data.getData();
            String type = getContentResolver().getType(uri);
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(uri.getPath());
            }
            int kind = type == null ? -1 : type.startsWith("video/") ? 0 : type.startsWith("image/") ? 1 : -1;
            out.add(new PhotoPickResult(kind, uri.toString()));
        }
        return out;
    }

    /** The title the link gives, else the conversation's as the list shows it. */
    private void showTitle(Conversation c) {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = DingtalkConversation.castToDisplay(c).getTitle();
        }
        setTitle(title);
        ((TextView) findViewById(R.id.chat_title)).setText(title);
    }

    private void initInput() {
        inputPanel = findViewById(R.id.input_panel);
        inputBar = inputPanel;
        inputMaskView = findViewById(R.id.input_mask);
        EditText editText = inputPanel.getSendMessageEditText();
        inputPanel.setOnTextChangedListener(new ChatInputListener(this));
        editText.setOnEditorActionListener(new EditorActionListener(this));
        TextContextMenuListener menuListener = new TextContextMenuListener(this);
        // A paste that inserts nothing changes no text; its flag is cleared once the paste has run.
        ((ExpandEditText) editText).setOnTextContextMenuClickListener(menu -> {
            menuListener.onClick(menu);
            handler.post(() -> pendingPaste = false);
        });
        View send = findViewById(R.id.btn_send);
        send.setOnClickListener(new BottomPanelClickListener(this));
        sendButtonState = new SendButtonState(send);
        findViewById(R.id.btn_input_type).setOnClickListener(new InputTypeClickListener(this));
        findViewById(R.id.btn_keyboard).setOnClickListener(new KeyboardShowClickListener(this));
        findViewById(R.id.btn_rich_text).setOnClickListener(new RichTextEditorClickListener(this));
        findViewById(R.id.btn_emotion).setOnClickListener(new EmotionButtonClickListener(this));
        inputChecker = new InputChecker();
        idleRunnable = new ActiveCheckRunnable(this);
        fastSendEmotionManager = new FastSendEmotionManager();
        fastSendEmotionManager.recommendView = this::showRecommendedEmotions;
        initEmotions();
        slashCommandHelper = new SlashCommandHelper(new SlashCommandCallback(this));
    }

    private void initList() {
        ChatMsgListView list = findViewById(R.id.chat_list);
        messageListView = list;
        msgListView = list;
        chatList = list;
        messageListModel = new MessageListModel();
        messageList = messageListModel;
        messageAdapter = new MessageAdapter();
        ListView listView = list.getListView();
        listView.setAdapter(messageAdapter);
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(messageAdapter.getMessage(position)));
        GestureDetector detector = new GestureDetector(this, new ChatGestureListener(this));
        listView.setOnTouchListener((v, e) -> detector.onTouchEvent(e));
        list.setOnListViewArrivedListener(new ChatListArrivedListener(this));
        list.setOnScrollListener(new ChatListScrollListener(this));
        messageMenu = new MessageMenu(this);
        quickMenu = new MessageMenu(this);
        popupController = new MessageMenu(this);
        topMenuManager = new TopMenuManager();
        dragHelper = new DragHelper();
        anchorView = findViewById(R.id.anchor_tip);
        anchorListener = new AnchorVisibilityListener(this);
        sceneRender = new ChaosSceneRender();
        sceneRender.setOnAnimationStatusListener(new AnimationStatusListener(this));
    }

    private void initPanels() {
        quickPanel = new Panel(findViewById(R.id.quick_panel));
        quickPanel.view.setMovementMethod(LinkMovementMethod.getInstance());
        bottomPanel = new Panel(findViewById(R.id.emotion_panel));
        commentPanelManager = new CommentInputPanelManager(findViewById(R.id.comment_panel));
        commentPanelManager.setStatusListener(new CommentPanelStatusListener(this));
        // The common responses are the saved quick replies: their list is the response panel.
        responsePanelManager = new CommonResponsePanelManager(findViewById(R.id.quick_reply_list));
        responsePanelManager.setStatusListener(new ResponsePanelStatusListener(this));
        markdownReplyView = new ReplyView(findViewById(R.id.reply_bar), findViewById(R.id.reply_text));
        quickReplyController = new QuickReplyController(findViewById(R.id.quick_reply_list));
        findViewById(R.id.btn_quick_reply).setOnClickListener(v -> new QuickReplyIconClickListener(this).onClick());
        retailInfoView = new RetailInfoView(findViewById(R.id.retail_info));
        if (conversation.tag() == TAG_RETAIL) {
            // A shop customer's chat: the customer line opens the quick replies.
            retailInfoView.view.setOnClickListener(v -> new QuickReplyClickListener(this).onClick());
            retailInfoView.info = conversation.extension("retail_user");
            RetailUserInfoModel.OnUserInfoUpdateCallback updated = new UserInfoUpdateListener(this);
            updated.onUpdate();
        }
        oneBoxCenter = new OneBoxCenter();
        bannerHolder = new BannerHolder(findViewById(R.id.banner_container));
        transmitBarView = findViewById(R.id.transmit_bar);
        findViewById(R.id.transmit_close).setOnClickListener(new CloseClickListener(this));
        Intent intent = getIntent();
        Object mail = intent.getSerializableExtra("intent_key_mail_transmit");
        String oaUrl = intent.getStringExtra("intent_key_oa_url");
        View send = findViewById(R.id.transmit_send);
        TextView title = findViewById(R.id.transmit_title);
        if (mail instanceof MailDo) {
            mailTransmitData = new MailTransmitData();
            mailTransmitData.sendMsgObject = mail;
            title.setText(((MailDo) mail).subject);
            send.setOnClickListener(new MailTransmitSendClickListener(this));
            transmitBarView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(oaUrl)) {
            oaTransmitData = new OaTransmitData();
            oaTransmitData.mPageUrl = oaUrl;
            oaTransmitData.mTitle = intent.getStringExtra("intent_key_oa_title");
            oaTransmitData.mDescription = intent.getStringExtra("intent_key_oa_desc");
            oaTransmitData.mIconUrl = intent.getStringExtra("intent_key_oa_icon");
            title.setText(oaTransmitData.mTitle);
            send.setOnClickListener(new OaTransmitSendClickListener(this));
            transmitBarView.setVisibility(View.VISIBLE);
        }
    }

    private void registerReceivers() {
        register(new ReplyBroadcastReceiver(this), ACTION_REPLY);
        register(new CustomReplyBroadcastReceiver(this), ACTION_CUSTOM_REPLY);
        register(new ClearInputReceiver(this), ACTION_CLEAR_INPUT);
        register(new ResendSuccessReceiver(this), ACTION_RESEND_SUCCESS);
        register(new AnchorMessageReceiver(this), ACTION_ANCHOR_MESSAGE);
        register(new AddMembersReceiver(this), ACTION_CHOOSE_PEOPLE);
        register(new AtPickReceiver(), ACTION_CHOOSE_PEOPLE);
    }

    private void register(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(action));
        receivers.add(receiver);
    }

    /** The conversation's extension widget (a banner), hosted above the list. */
    private void loadExtensionWidget() {
        FrameHostCallback callback = new FrameHostCallback(this, findViewById(R.id.banner_container));
        String banner = conversation.extension("banner");
        if (TextUtils.isEmpty(banner)) {
            callback.onException("0", "no widget");
            return;
        }
        TextView view = new TextView(this);
        view.setText(banner);
        callback.onSuccess(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (conversation != null) {
            handler.post(new SlashCommandGuideRunnable(this));
        }
        if (Build.VERSION.SDK_INT >= 34) {
            screenCapture = this::onScreenCaptured;
            registerScreenCaptureCallback(getMainExecutor(), screenCapture);
        }
    }

    @Override
    protected void onPause() {
        active = false;
        if (screenCapture != null) {
            unregisterScreenCaptureCallback(screenCapture);
            screenCapture = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver r : receivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(r);
        }
        receivers.clear();
        if (messageListener != null) {
            IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
        }
        EmotionPackageMgr.getInstance().listeners.remove(packagesChanged);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /** The users picked after typing "@" (same seed) go into the input as mentions. */
    private final class AtPickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            ArrayList<UserIdentityObject> users = data.getParcelableArrayListExtra("choose_user_identities");
            if ("ACTIVITY_IDENTIFY_AT".equals(data.getStringExtra("activity_identify")) && users != null
                    && data.getLongExtra("intent_key_at_seed", 0L) == atSeed) {
                for (UserIdentityObject user : users) {
                    insertMention(user);
                }
            }
        }
    }

    // ---- state ----

    public Conversation getConversation() {
        return conversation;
    }

    public boolean isActive() {
        return active && !isFinishing() && !isDestroyed();
    }

    public boolean isChatActive() {
        return !isFinishing() && !isDestroyed() && conversation != null;
    }

    public boolean isResponding() {
        return responsePanelManager != null && responsePanelManager.isShowing();
    }

    public boolean isCommenting() {
        return commentPanelManager != null && commentPanelManager.isShowing();
    }

    public boolean isSelectingMessages() {
        return false;
    }

    /** A group whose extension "banned" is "true" bans its members from speaking. */
    public boolean isBannedInGroup() {
        return conversation != null && conversation.type() == Conversation.TYPE_GROUP
                && "true".equals(conversation.extension("banned"));
    }

    public boolean isMessageSenderValid() {
        return messageSender != null && messageSender.isValid();
    }

    public int getInputMode() {
        return inputMode;
    }

    public boolean isPasting() {
        return pendingPaste;
    }

    /** The paste flag of the text context menu is the one the input listener reads. */
    public void setPasting(boolean pasting) {
        pendingPaste = pasting;
    }

    public void setPanelState(int state) {
        panelState = state;
        if (state == 0) {
            commentPanelManager.hidePanel();
            responsePanelManager.setShown(false);
        }
    }

    /** The name a message's sender is shown with. */
    String nameOf(Message message) {
        if (message.creatorType() == Message.CreatorType.SELF) {
            return getString(R.string.dt_im_me);
        }
        String nick = ContactNames.get(message.senderId());
        return nick != null ? nick : String.valueOf(message.senderId());
    }

    // ---- message list ----

    private void loadLatest(boolean first) {
        isLoadingMessages = true;
        int count = Math.max(PAGE_SIZE, messageListModel.messages.size());
        conversation.listPreviousMessages(null, false, count, new ListCallback(null, count, first, null));
    }

    /** Callback of a page of messages: null anchor replaces the list, else prepends older ones. */
    private final class ListCallback implements Callback<List<Message>> {
        private final Message anchor;
        private final int count;
        private final boolean first;
        private final Runnable then;

        ListCallback(Message anchor, int count, boolean first, Runnable then) {
            this.anchor = anchor;
            this.count = count;
            this.first = first;
            this.then = then;
        }

        @Override
        public void onSuccess(List<Message> page) {
            handler.post(() -> onPage(anchor, page, count, first, then));
        }

        @Override
        public void onException(String code, String reason) {
            handler.post(() -> {
                isLoadingMessages = false;
                ImLogger.log(TAG, "list messages failed", code, reason);
            });
        }

        @Override
        public void onProgress(List<Message> data, int progress) {
        }
    }

    private void onPage(Message anchor, List<Message> page, int count, boolean first, Runnable then) {
        isLoadingMessages = false;
        if (isDestroyed()) {
            return;
        }
        List<Message> list = page == null ? new ArrayList<>() : page;
        if (anchor == null) {
            messageListModel.messages.clear();
            messageListModel.messages.addAll(list);
            messageListModel.messages.addAll(failedMessages);
            messageListModel.isAtLatest = true;
        } else {
            messageListModel.messages.addAll(0, list);
        }
        // A full page (or reload) leaves older messages on the server; a short one reached the first.
        messageListModel.hasMoreHistory = list.size() >= count;
        messageListModel.isLoaded = true;
        messageAdapter.notifyDataSetChanged();
        if (first) {
            scrollToBottom();
            handler.post(new RefreshAnchorRunnable(this));
        } else if (anchor == null && msgListView.isBottomMode()) {
            scrollToBottom();
        } else if (anchor != null) {
            msgListView.getListView().setSelection(list.size());
        }
        if (sceneRender != null && anchor == null && !first) {
            sceneRender.primaryRenderer.render(messageListModel.messages);
        }
        if (then != null) {
            then.run();
        }
        List<Long> senders = new ArrayList<>();
        for (Message m : list) {
            senders.add(m.senderId());
        }
        ContactNames.load(senders, messageAdapter::notifyDataSetChanged);
        // A chat list link opens at the time of the earliest message it lists.
        long time = getIntent().getLongExtra("intent_key_time_stamp", 0);
        if (first && time > 0) {
            checkLoadToTime(time, MAX_ANCHOR_PAGES);
        }
    }

    /** Selects the first message sent at or after time, loading older pages until the list reaches it. */
    private void checkLoadToTime(long time, int pagesLeft) {
        List<Message> list = messageListModel.messages;
        if (!list.isEmpty() && list.get(0).createdAt() > time && pagesLeft > 0 && messageListModel.hasMoreHistory) {
            loadHistory(getPullAnchor(), () -> checkLoadToTime(time, pagesLeft - 1));
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).createdAt() >= time) {
                msgListView.setBottomMode(false);
                msgListView.getListView().setSelection(i);
                return;
            }
        }
    }

    public void refreshMessages() {
        refreshMessages("refresh");
    }

    public void refreshMessages(String reason) {
        ImLogger.log(TAG, "refreshMessages", reason);
        if (conversation != null) {
            loadLatest(false);
        }
    }

    public Message getPullAnchor() {
        return messageListModel.messages.isEmpty() ? null : messageListModel.messages.get(0);
    }

    public void pullHistoryMessage(Message anchor) {
        loadHistory(anchor, null);
    }

    public void preloadHistoryMessage(Message anchor, String reason) {
        ImLogger.log(TAG, "preload", reason);
        loadHistory(anchor, null);
    }

    private void loadHistory(Message anchor, Runnable then) {
        if (isLoadingMessages || anchor == null || !messageListModel.hasMoreHistory) {
            hasPendingLoad = isLoadingMessages;
            return;
        }
        hasPendingLoad = false;
        isLoadingMessages = true;
        conversation.listPreviousMessages(anchor, false, PAGE_SIZE, new ListCallback(anchor, PAGE_SIZE, false, then));
    }

    public void pullNewerMessage(Message anchor) {
        if (!isLoadingMessages) {
            loadLatest(false);
        }
    }

    public void checkLoadMore() {
        if (hasPendingLoad && !isLoadingMessages) {
            pullHistoryMessage(getPullAnchor());
        }
    }

    public void resetScrollState() {
        scrollState = 0;
    }

    public void onListScrollable() {
        ImLogger.log(TAG, "list scrollable");
    }

    public void onUserScrolled() {
        msgListView.setBottomMode(false);
    }

    public void scrollToBottom() {
        if (messageAdapter != null && messageAdapter.getCount() > 0) {
            msgListView.setBottomMode(true);
            msgListView.getListView().setSelection(messageAdapter.getCount() - 1);
        }
    }

    public void scrollToMessage(Message message) {
        if (message != null) {
            checkLoadToAnchor(messageListView, message.messageId(), false);
        }
    }

    /** Scrolls to the message, loading older pages until it is in the list. */
    public void checkLoadToAnchor(View listView, long messageId, boolean smooth) {
        checkLoadToAnchor(messageId, MAX_ANCHOR_PAGES);
    }

    private void checkLoadToAnchor(long messageId, int pagesLeft) {
        int index = messageListModel.indexOf(messageId);
        if (index >= 0) {
            msgListView.setBottomMode(false);
            msgListView.getListView().setSelection(index);
            return;
        }
        if (pagesLeft > 0 && messageListModel.hasMoreHistory && !isLoadingMessages) {
            loadHistory(getPullAnchor(), () -> checkLoadToAnchor(messageId, pagesLeft - 1));
        }
    }

    /** A tap on a row: a failed message is sent again; a reply jumps to the message it quotes. */
    void onRowClick(Message message) {
        String quoted = message.extension().get(EXTENSION_QUOTED_ID);
        if (message.status() == Message.MessageStatus.FAILED) {
            message.sendTo(conversation, new MessageCallback(m -> LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(ACTION_RESEND_SUCCESS).putExtra("intent_key_resend_success", m))));
        } else if (quoted != null) {
            conversation.getMessage(Long.parseLong(quoted), new MessageCallback(m -> LocalBroadcastManager
                    .getInstance(this).sendBroadcast(new Intent(ACTION_ANCHOR_MESSAGE).putExtra("intent_key_message", m))));
        }
    }

    /** Gives callback the anchor message with its distance from base. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void compareOffset(Message base, Callback<Object> callback) {
        Message target = anchorState.anchorMessage;
        if (base == null || target == null) {
            callback.onException("101001", "UNKNOWN_ERR");
            return;
        }
        conversation.getMessage(target.messageId(), (Callback) new OffsetResolveCallback(this, callback, base));
    }

    public void showAnchorTip(String text, Message message) {
        anchorText = text;
        ((TextView) anchorView).setText(text);
        anchorView.setOnClickListener(new AnchorClickListener(this, text, message));
        anchorListener.onAnchor(true);
    }

    public void onAnchorClickStart() {
        anchorListener.onAnchor(false);
    }

    public void onAnchorClickEnd() {
        unreadCount = 0;
    }

    public void onResendSuccess(Message message) {
        failedMessages.remove(message);
        refreshMessages("resend");
    }

    /** Shows each comment as "name: text" in the comment panel. */
    public void onCommentListLoaded(List<?> list) {
        StringBuilder text = new StringBuilder();
        for (Object o : list == null ? new ArrayList<>() : list) {
            Message m = (Message) o;
            text.append(nameOf(m)).append(": ").append(m.messageContent().text()).append('\n');
        }
        ((TextView) findViewById(R.id.comment_panel)).setText(text.toString().trim());
        commentPanelManager.showPanel();
    }

    /** Opens the comments of a message: the messages that answer it (extension "commentTo"). */
    public void loadComments(Message message) {
        ApiEventListener<Object> callback = new CommentListCallback(this);
        List<Message> out = new ArrayList<>();
        String id = String.valueOf(message.messageId());
        for (Message m : messageListModel.messages) {
            Map<String, String> ext = m.extension();
            if (ext != null && id.equals(ext.get("commentTo"))) {
                out.add(m);
            }
        }
        callback.onDataReceived(out);
    }

    public void logMessage(String text) {
        ImLogger.log(TAG, text);
    }

    // ---- input ----

    public void logInputState(EditText editText, String text) {
        ImLogger.log(TAG, text, " input=", editText == null ? 0 : editText.length());
    }

    public void collapseInput(boolean force, String reason) {
        ImLogger.log(TAG, "collapseInput", reason);
        InputMethodHelper.hide(this);
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
        if (quickPanel != null) {
            quickPanel.hide();
        }
    }

    public void onInputSequence(CharSequence sequence) {
        quickPanel.setText(sequence);
    }

    /** The recommended emotions in the quick panel, each sent by a tap; none hides the panel. */
    void showRecommendedEmotions(List<String> emotions) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (String emotion : new LinkedHashSet<>(emotions)) {
            text.append(emotion, new EmotionSpan(emotion), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append("  ");
        }
        EmojiconEditText.addEmojis(this, text, emotionSize);
        quickPanel.setText(text);
        quickPanel.setPanelVisible(!emotions.isEmpty());
    }

    /** A recommended emotion: a tap sends it, and it comes first when the same text is typed again. */
    private final class EmotionSpan extends ClickableSpan {
        private final String emotion;

        EmotionSpan(String emotion) {
            this.emotion = emotion;
        }

        @Override
        public void onClick(View widget) {
            EditText editText = inputPanel.getSendMessageEditText();
            List<String> sent = fastSendEmotionManager.emotionCache.computeIfAbsent(editText.getText().toString(),
                    k -> new ArrayList<>());
            sent.remove(emotion);
            sent.add(0, emotion);
            messageSender.sendText(emotion, 0);
            editText.setText(null);
        }
    }

    public void onTextChangedWithContent() {
        atMode = false;
    }

    public void onInputEmptied() {
        atUidMap.clear();
        roleMap.clear();
    }

    public void onAfterTextChanged(Editable editable) {
        sendButtonState.setHasText(editable.length() > 0);
    }

    public void updateInputBoard() {
        setVoiceMode(false);
        inputPanel.getSendMessageEditText().requestFocus();
        updateInputState();
    }

    /** Updates the send button, and the emotion panel's packs while it shows. */
    public void updateInputState() {
        sendButtonState.setHasText(inputPanel.getSendMessageEditText().length() > 0);
        if (bottomPanel.view.getVisibility() == View.VISIBLE) {
            prepareEmotionData();
        }
    }

    public void updateSendButtonState(boolean enabled) {
        sendButtonState.button.setEnabled(enabled);
    }

    public void showKeyboardInput() {
        setVoiceMode(false);
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
        InputMethodHelper.show(inputPanel.getSendMessageEditText());
    }

    public void switchToVoiceInput() {
        setVoiceMode(true);
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
    }

    public void setVoiceMode(boolean voice) {
        inputPanel.setVoiceMode(voice);
        findViewById(R.id.btn_keyboard).setVisibility(voice ? View.VISIBLE : View.GONE);
    }

    public void openEmotionPanel() {
        prepareEmotionData();
        bottomPanel.setPanelVisible(true);
    }

    public void openRichTextEditor() {
        richTextMode = !richTextMode;
        inputPanel.getSendMessageEditText().setMinLines(richTextMode ? 5 : 1);
    }

    public void recordFaceButtonClick(View view, String text) {
        ImLogger.log(TAG, text);
    }

    /** Lists the emotion packages in the emotion panel. */
    public void prepareEmotionData() {
        List<String> names = new ArrayList<>();
        for (EmotionPackageObject pack : EmotionPackageMgr.getInstance().orgEmotionPackages) {
            names.add(pack.name);
        }
        bottomPanel.setText(TextUtils.join(", ", names));
    }

    /**
     * The signed-in user's organisation turns its emotion packs on and is noted for their fetch;
     * the keywords of the user's own packs and of the organisation's feed the recommendations.
     */
    private void initEmotions() {
        OrgEmployeeExtensionObject org = ContactInterface.getInstance().getCurrentOrgEmployeeExtension();
        OrgFlags.orgEnabled = org != null && org.orgId != 0L;
        GetOrgEmotionPackageReqModel req = new GetOrgEmotionPackageReqModel();
        req.orgIds = new ArrayList<>(Arrays.asList(0L));
        if (OrgFlags.orgEnabled) {
            OrgVersionObject version = new OrgVersionObject();
            version.orgId = org.orgId;
            PreferenceUtils.putString(PREF_ORG_VERSION, JsonUtils.toJson(Arrays.asList(version)));
            req.orgIds.add(org.orgId);
        }
        EmotionPackageMgr.getInstance().listeners.add(packagesChanged);
        ServiceHub.instance().orgApi().getOrgEmotionPackages(req, new KeywordsCallback());
    }

    /** Puts the keywords of the packages fetched into the recommendations' keyword map. */
    private final class KeywordsCallback implements ApiEventListener<List<EmotionPackageObject>> {
        @Override
        public void onDataReceived(List<EmotionPackageObject> packs) {
            handler.post(() -> {
                for (EmotionPackageObject pack : packs) {
                    for (Map.Entry<String, List<String>> e : pack.keywords.entrySet()) {
                        fastSendEmotionManager.recommendSearchHelper.keywordMap
                                .computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
                    }
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            ImLogger.log(TAG, "emotion keywords failed", code, reason);
        }

        @Override
        public void onProgress(List<EmotionPackageObject> data, int progress) {
        }
    }

    /** The emotion panel's GIF tab: the topic GIFs, one sent by a tap. */
    public void showGifEmotionTab(long tabId) {
        openEmotionPanel();
        findViewById(R.id.gif_panel).setVisibility(View.VISIBLE);
        showGifs(topicEmotionCenter.emotions, false);
    }

    /** Lists the GIFs (name to url) in the GIF tab; a tap sends one through the center it came from. */
    void showGifs(Map<String, String> gifs, boolean searched) {
        LinearLayout list = findViewById(R.id.gif_list);
        list.removeAllViews();
        for (Map.Entry<String, String> gif : gifs.entrySet()) {
            TextView row = new TextView(this);
            row.setText(gif.getKey());
            row.setOnClickListener(v -> {
                if (searched) {
                    topicEmotionSearchCenter.send(messageSender, gif.getValue());
                } else {
                    topicEmotionCenter.send(messageSender, gif.getValue());
                }
            });
            list.addView(row);
        }
    }

    public void afterEmotionTabShown() {
        pendingShowGifTab = false;
    }

    public void refreshEmotion() {
        EmojiconEditText.addEmojis(this, inputPanel.getSendMessageEditText().getText(), emotionSize);
    }

    public void resetInputState() {
        atMode = false;
        collapseInput(false, "resetInputState");
    }

    /** Types the sent text; a "/command" is logged and sent as it is. */
    public void sendCurrentInput() {
        EditText editText = inputPanel.getSendMessageEditText();
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || !isMessageSenderValid()) {
            return;
        }
        if (replyMode == 1 && markdownReplyView.info != null) {
            sendPendingReply();
            return;
        }
        if (slashCommandHelper.isCommand(text)) {
            ImLogger.log(TAG, "slash command ", text);
        }
        messageSender.sendText(text.replace("\u0007", ""), new HashMap<>(atUidMap));
        editText.setText(null);
        atUidMap.clear();
        handler.post(new SendButtonStateRunnable(this, false));
    }

    /** The picked member as an @ in the input. */
    public void insertMention(UserIdentityObject user) {
        Editable typed = inputPanel.getSendMessageEditText().getText();
        int at = inputPanel.getSendMessageEditText().getSelectionStart();
        // The "@" typed to open the picker gives way to the mention.
        if (at > 0 && typed.charAt(at - 1) == '@') {
            typed.delete(at - 1, at);
        }
        Callback<unnamed.ChatUserInfo> callback = new MentionUserInfoCallback(this, user,
                (EmojiconEditText) inputPanel.getSendMessageEditText());
        callback.onSuccess(new unnamed.ChatUserInfo(user.uid, user.nick));
    }

    // ---- reply ----

    public void prepareForReply() {
        setVoiceMode(false);
    }

    public void resetReplyView() {
        markdownReplyView.closeReply();
    }

    /** Puts each @ of the replied message (uid to name) into the input. */
    public void appendAtInfo(Map<String, String> atInfo, Object source) {
        if (atInfo == null) {
            return;
        }
        for (Map.Entry<String, String> e : atInfo.entrySet()) {
            atUidMap.put(e.getKey(), e.getValue());
            inputPanel.insertText("@" + e.getValue() + "\u0007 ");
        }
    }

    public void sendQuickReply(String content) {
        if (isMessageSenderValid() && !TextUtils.isEmpty(content)) {
            messageSender.sendText(content, 0);
            quickReplyController.hide();
        }
    }

    /** Sends the reply being written: its quote, then the typed text, with the given @s. */
    public void sendQuickReply(HashMap<String, String> atMap, HashMap<String, String> roles) {
        MarkdownReplyInfo info = markdownReplyView.info;
        if (info == null || !isMessageSenderValid()) {
            return;
        }
        EditText editText = inputPanel.getSendMessageEditText();
        String typed = editText.getText().toString().trim().replace("\u0007", "");
        Message reply = messageSender.buildText(info.content + (typed.isEmpty() ? "" : "\n" + typed), atMap);
        reply.extension().put(EXTENSION_QUOTED_ID, String.valueOf(info.message.messageId()));
        messageSender.send(reply);
        editText.setText(null);
        markdownReplyView.closeReply();
        replyMode = 0;
    }

    public void sendPendingReply() {
        sendQuickReply(new HashMap<>(atUidMap), new HashMap<>(roleMap));
        atUidMap.clear();
    }

    /** Saves the typed text as a quick reply, or opens the keyboard to type one. */
    public void editQuickReply() {
        String typed = inputPanel.getSendMessageEditText().getText().toString().trim();
        if (!typed.isEmpty()) {
            quickReplyController.items.add(new QuickReplyItem(typed));
            quickReplyController.save();
            quickReplyController.refresh(true);
            return;
        }
        quickReplyController.hide();
        showKeyboardInput();
    }

    public void onPanelStatusChanged(boolean shown) {
        panelState = shown ? 1 : 0;
    }

    // ---- picked media ----

    public void sendPickedImage(PhotoPickResult result, boolean original) {
        messageSender.sendImage(result.path);
    }

    /** A video goes at once on Wi-Fi or once the network hint was confirmed; else the hint asks. */
    public void sendPickedVideo(PhotoPickResult result, boolean original) {
        SendVideoNetworkHintDialogListener listener = () -> messageSender.sendVideo(result.path);
        if (NetworkUtils.isWifi(this) || PreferenceStore.getBoolean(null, "pref_key_send_video_network_hint", false)) {
            listener.continueToSend();
            return;
        }
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage(R.string.dt_im_send_video_network_hint)
                .setPositiveButton(R.string.dt_send, new VideoNetworkHintConfirmListener(this, listener))
                .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                .show());
    }

    public void hideTransmitBar() {
        transmitBarView.setVisibility(View.GONE);
        mailTransmitData = null;
        oaTransmitData = null;
    }

    // ---- screenshot share ----

    /** Android's screen-capture callback: the list, as shown, is offered for sharing into the chat. */
    void onScreenCaptured() {
        if (conversation == null) {
            return;
        }
        screenshots.clear();
        inputHolder.screenshotQueue = new MultiInputProcessQueue();
        new ScreenshotShareRunnable(this, screenshots::add).run();
        inputHolder.screenshotQueue.finish();
    }

    /** Sends each screenshot of the share, saved to its file, as an image message. */
    void sendScreenshots() {
        for (ScreenshotItem item : screenshots) {
            try {
                messageSender.sendImage(Uri.fromFile(new File(item.save())).toString());
            } catch (IOException e) {
                ImLogger.log(TAG, "screenshot not saved", e.getMessage());
            }
        }
        screenshots.clear();
    }

    /** A realm conversation's screenshots are not shared; otherwise the user confirms. */
    public void finishScreenshotShare(ScreenshotListener listener, boolean isRealm) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> finishScreenshotShare(listener, isRealm));
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isRealm) {
            Toast.makeText(this, R.string.dt_im_screenshot_realm_forbidden, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.dt_im_screenshot_share_confirm)
                .setPositiveButton(R.string.dt_send, new RunnableClickListener(this::sendScreenshots))
                .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                .show();
    }

    // ---- listeners of the IM client ----

    private final class NewMessageListener implements MessageListener {
        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            if (!concernsThis(messages)) {
                return;
            }
            handler.post(() -> {
                if (scrollState != 0) {
                    refreshOnIdle = true;
                } else {
                    refreshMessages("onAdded");
                    handler.post(new ScrollToBottomLogRunnable(ChatMsgActivity.this));
                }
            });
        }

        @Override
        public void onRemoved(List<Message> messages) {
            onAdded(messages, DataType.NORMAL);
        }

        @Override
        public void onChanged(List<Message> messages) {
            for (Message m : concernsThis(messages) ? messages : Collections.<Message>emptyList()) {
                if (m.status() == Message.MessageStatus.FAILED && !failedMessages.contains(m)) {
                    failedMessages.add(m);
                    messageListModel.messages.add(m);
                    messageAdapter.notifyDataSetChanged();
                }
            }
            onAdded(messages, DataType.NORMAL);
        }

        private boolean concernsThis(List<Message> messages) {
            for (Message m : messages) {
                if (m.conversation() != null && conversation.conversationId().equals(m.conversation().conversationId())) {
                    return true;
                }
            }
            return false;
        }
    }

    private final class SendCallback implements Callback<Message> {
        @Override
        public void onSuccess(Message message) {
        }

        @Override
        public void onException(String code, String reason) {
            handler.post(() -> Toast.makeText(ChatMsgActivity.this, TextUtils.isEmpty(reason) ? code : reason,
                    Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onProgress(Message data, int progress) {
        }
    }

    /** Hands the message of a lookup or a resend to an action; a failure is logged. */
    private final class MessageCallback implements Callback<Message> {
        private final Consumer<Message> action;

        MessageCallback(Consumer<Message> action) {
            this.action = action;
        }

        @Override
        public void onSuccess(Message message) {
            if (message != null && !isDestroyed()) {
                action.accept(message);
            }
        }

        @Override
        public void onException(String code, String reason) {
            ImLogger.log(TAG, "message call failed", code, reason);
        }

        @Override
        public void onProgress(Message data, int progress) {
        }
    }

    // ---- nested types ----

    public interface SendVideoNetworkHintDialogListener {
        void continueToSend();
    }

    /** A message with its distance (count of messages) from another. */
    public static class MessageWithOffset {
        public Message message;
        public Object offset;
    }

    /** The messages shown, oldest first. */
    public static class MessageListModel {
        final List<Message> messages = new ArrayList<>();
        public boolean isLoaded;
        public boolean isAtLatest;
        boolean hasMoreHistory = true;

        public List<Message> getMessages() {
            return messages;
        }

        public Message getLastMessage() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        int indexOf(long messageId) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).messageId() == messageId) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Rows of the message list: the sender's name and the text, emoji shown as images. */
    public final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messageListModel.messages.size();
        }

        public Message getMessage(int position) {
            return messageListModel.messages.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        @Override
        public long getItemId(int position) {
            return getMessage(position).messageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
            Message m = getMessage(position);
            MessageContent content = m.messageContent();
            String text = contentText(m, content);
            SpannableString shown = new SpannableString(text == null ? "" : text);
            EmojiconEditText.addEmojis(ChatMsgActivity.this, shown, emotionSize);
            ((TextView) row.findViewById(R.id.chatting_sender_tv)).setText(nameOf(m));
            ((TextView) row.findViewById(R.id.chatting_content_tv)).setText(shown);
            row.findViewById(R.id.chatting_failed_tv).setVisibility(
                    m.status() == Message.MessageStatus.FAILED ? View.VISIBLE : View.GONE);
            return row;
        }

        /** A row's text: the message's text (its display text if it has one), or its kind. */
        String contentText(Message m, MessageContent content) {
            if (content == null) {
                return "";
            }
            switch (content.type()) {
                case MessageContent.TYPE_IMAGE:
                    return getString(R.string.dt_im_image_message);
                case MessageContent.TYPE_VIDEO:
                    return getString(R.string.dt_im_video_message);
                case MessageContent.TYPE_FILE:
                    return getString(R.string.dt_im_file_message, content.text());
                case MessageContent.TYPE_NAME_CARD:
                    return getString(R.string.dt_im_name_card_message, content.text());
                case MessageContent.TYPE_MAIL:
                    return getString(R.string.dt_im_mail_message, content.text());
                case MessageContent.TYPE_LINK:
                    return content.text() + "\n" + content.url();
                default:
                    String display = m.extension().get("display");
                    return display != null ? display : content.text();
            }
        }
    }

    /** Checks the typed text: cuts it to the longest message allowed. */
    public static class InputChecker {
        public static final int MAX_LENGTH = 5000;

        public void checkInput(Editable editable) {
            if (editable.length() > MAX_LENGTH) {
                editable.delete(MAX_LENGTH, editable.length());
            }
        }
    }

    /** The send button: enabled while there is text. */
    public static class SendButtonState {
        final View button;

        SendButtonState(View button) {
            this.button = button;
        }

        public void setHasText(boolean hasText) {
            button.setEnabled(hasText);
        }
    }

    /** A panel below the input (quick panel, emotion panel). */
    public static class Panel {
        final TextView view;

        Panel(TextView view) {
            this.view = view;
        }

        public void hide() {
            setPanelVisible(false);
        }

        public void setPanelVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void setText(CharSequence text) {
            view.setText(text);
        }
    }

    /** Drags a long-pressed message's text from its row; the input box takes it where it is dropped. */
    public static class DragHelper {
        public void startDrag(View view, Message message) {
            MessageContent content = message.messageContent();
            if (content != null && content.text() != null) {
                view.startDragAndDrop(ClipData.newPlainText("message", content.text()), new View.DragShadowBuilder(view),
                        message, 0);
            }
        }
    }

    public static class AnchorState {
        public Message anchorMessage;
    }

    /** The quote of the message being replied to, shown above the input. */
    public static class ReplyView {
        final View bar;
        final TextView text;
        MarkdownReplyInfo info;

        ReplyView(View bar, TextView text) {
            this.bar = bar;
            this.text = text;
            bar.setOnClickListener(v -> {
                MarkdownReplyInfo i = info;
                if (i != null && i.closeListener != null) {
                    i.closeListener.onClose();
                } else {
                    closeReply();
                }
            });
        }

        public void showReply(String content, MarkdownReplyInfo info, boolean answer, boolean closable) {
            this.info = info;
            text.setText(content);
            bar.setVisibility(View.VISIBLE);
        }

        public void closeReply() {
            info = null;
            text.setText(null);
            bar.setVisibility(View.GONE);
        }
    }

    /** The list of saved quick replies. */
    public final class QuickReplyController {
        final ViewGroup view;
        public final List<QuickReplyItem> items = new ArrayList<>();
        final QuickMessageReplyView.OnMessageSelectListener selectListener = new QuickMessageSelectListener(ChatMsgActivity.this);

        QuickReplyController(ViewGroup view) {
            this.view = view;
            String saved = PreferenceUtils.getString(PREF_QUICK_REPLIES);
            for (String line : TextUtils.isEmpty(saved) ? new String[0] : saved.split("\n")) {
                items.add(new QuickReplyItem(line));
            }
            view.setOnLongClickListener(v -> {
                selectListener.onEditClick();
                return true;
            });
        }

        public void showQuickReply() {
            refresh(false);
            responsePanelManager.setShown(true);
        }

        void hide() {
            responsePanelManager.setShown(false);
        }

        void save() {
            List<String> lines = new ArrayList<>();
            for (QuickReplyItem item : items) {
                lines.add(item.content);
            }
            PreferenceUtils.putString(PREF_QUICK_REPLIES, TextUtils.join("\n", lines));
        }

        /** One row per reply: a tap sends that reply. */
        public void refresh(boolean force) {
            view.removeAllViews();
            for (QuickReplyItem item : items) {
                TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, view, false);
                row.setText(item.content);
                row.setOnClickListener(v -> selectListener.onItemClick(item));
                row.setOnLongClickListener(v -> view.performLongClick());
                view.addView(row);
            }
        }
    }

    /** A shop customer's info line. */
    public static class RetailInfoView {
        final TextView view;
        public String info;

        RetailInfoView(TextView view) {
            this.view = view;
        }

        public void update() {
            view.setText(info);
        }
    }

    public static class InputHolder {
        public MultiInputProcessQueue screenshotQueue;
    }

    public static class MailTransmitData {
        public Object sendMsgObject;
    }

    public static class OaTransmitData {
        public String mPageUrl;
        public String mTitle;
        public String mDescription;
        public String mIconUrl;
    }

    /** The banner above the list that hosts the conversation's extension widget. */
    public static class BannerHolder {
        final FrameLayout container;

        BannerHolder(FrameLayout container) {
            this.container = container;
        }

        public void refresh() {
            container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The conversation's live (extension "live"), shown above the list; a tap turns its full screen on and off. */
    public static final class LiveController {
        boolean fullScreen;

        public boolean isFullScreen() {
            return fullScreen;
        }
    }
}
