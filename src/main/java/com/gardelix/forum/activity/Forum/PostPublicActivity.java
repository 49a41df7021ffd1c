/*
 * Hosts the screen for writing a reply to a forum thread as a list of text-and-media blocks, with
 * emoji, @-mention, anonymity and an optional custom endpoint. init reads the intent, applies the
 * component-control JSON and builds the block list, then starts the location request and the
 * anonymity check. Publishing strips each block's "add" placeholder and counts its media; when
 * there is media it starts UpLoadService and waits for one EditEvent key per item, otherwise it
 * submits at once. Video compression runs on a worker thread and reports back through the shared
 * handler, which rewrites the matching media entry. Selected images and the draft list are also
 * kept in static lists on MyApplication, so these are cleared on publish, success and destroy.
 */
package com.gardelix.forum.activity.Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.google.android.material.snackbar.Snackbar;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.adapter.AddImgTextAdapter;
import com.gardelix.forum.activity.Forum.adapter.ForumPublishPhotoAdapter;
import com.gardelix.forum.activity.Forum.adapter.NewPublishEmojiAdapter;
import com.gardelix.forum.activity.Forum.explosion.ExplosionField;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.BaiduEntity;
import com.gardelix.forum.entity.chat.ContactsDetailEntity;
import com.gardelix.forum.entity.forum.CheckAnonymous;
import com.gardelix.forum.entity.forum.CustomReplyEntity;
import com.gardelix.forum.entity.forum.ResultPublishForumEntity.ResultForumEntity;
import com.gardelix.forum.service.UpLoadService;
import com.gardelix.forum.util.SnackbarUtils;
import com.gardelix.forum.wedgit.CircleIndicator;
import com.gardelix.forum.wedgit.CustomRecyclerView;
import com.gardelix.forum.wedgit.MyScrollView;
import com.gardelix.forum.wedgit.PasteEditText;
import com.gardelix.forum.wedgit.WrapContentHeightViewPager;
import com.qianfanyun.qfui.rlayout.RTextView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import lib.device.risk.client.BlackBoxHelper;
import lib.forum.app.api.ForumApi;
import core.forum.app.config.AppPaths;
import lib.forum.app.emoji.model.EmojiAdapterItem;
import lib.forum.app.emoji.util.EmojiUtils;
import lib.forum.app.event.ScrollToInputEvent;
import lib.forum.app.event.chat.AtSelectEvent;
import common.forum.app.event.video.CloseEvent;
import lib.forum.app.event.forum.CustomReplyEvent;
import lib.app.main.event.edit.EditEvent;
import lib.forum.app.event.publish.PublishSuccessEvent;
import common.app.base.util.AppConfig;
import g.q.a.a0.AppUtils;
import common.forum.app.util.AtMentionUtils;
import common.app.core.util.AtUidParser;
import lib.forum.app.util.DeviceUtils;
import common.forum.app.util.DirUtils;
import lib.common.core.util.LocationHelper;
import common.forum.app.util.MediaUtils;
import common.app.base.util.ThreadHelper;
import common.app.core.widget.ConfirmDialog;
import lib.forum.app.widget.KeyboardHelper;
import app.shared.core.widget.dialog.LoadingDialog;
import lib.forum.app.widget.dialog.TipsDialog;
import retrofit2.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself on the MyApplication event bus in init and unregisters in onDestroy; the
 * onEvent overloads below receive upload keys, emoji and focus events, @-selections, video-close
 * results and scroll requests.
 */
public class PostPublicActivity extends BaseActivity
    implements KeyboardHelper.KeyboardListener {

  @BindView(R.id.activity_publish) LinearLayout activity_publish;
  @BindView(R.id.img_at) ImageView img_at;
  @BindView(R.id.rv_add_content) CustomRecyclerView rv_add_content;//回复内容
  @BindView(R.id.publish_forum_toolbar) Toolbar toolbar;
  @BindView(R.id.tv_forum_publish) TextView tv_forum_publish;
  @BindView(R.id.img_face) ImageView imgFace;//表情
  @BindView(R.id.img_photo) ImageView img_photo;//图文
  @BindView(R.id.lin_face) LinearLayout linFace;//表情
  @BindView(R.id.emoji_viewpager) WrapContentHeightViewPager emoji_viewpager;
  @BindView(R.id.circleIndicator) CircleIndicator circleIndicator;
  @BindView(R.id.tv_add_image_text) TextView tv_add_image_text;
  @BindView(R.id.tv_niming) RTextView tv_niming;//匿名回复按钮
  @BindView(R.id.sv_root) MyScrollView sv_root;
  @BindView(R.id.rl_tips) RelativeLayout rl_tips;//TipsBanner
  @BindView(R.id.rl_finish) Button rl_finish;
  @BindView(R.id.tv_tips) TextView tv_tips;
  @BindView(R.id.iv_arrow) ImageView iv_arrow; // 如果文字展示不完全 展示这个
  /**
   * Keys reported back one by one through EditEvent while uploading; submitPost attaches each key
   * to the block whose index equals the key's position.
   */
  private List<ForumQiNiuKeyEntity> uploadedKeys = new ArrayList<>();
  private String publishJson;//Json存储草稿
  private ConfirmDialog confirmDialog;
  /**
   * onEvent(EditEvent) compares this total with uploadedKeys.size() to decide when every upload
   * has reported and the reply can be sent.
   */
  private int uploadPendingCount;//记录当前有几张图片需要上传
  /**
   * Intent extra keys. init reads the same literal strings directly instead of these constants, so
   * a changed key must be changed in both places.
   */
  public static final String T_ID = "t_id";//话题Id --> topicId
  public static final String R_ID = "r_Id";//被回复用户的Id --> quoteUid
  public static final String R_NAME = "r_Name";// 被回复用户名称 --> quoteName
  public static final String F_ID = "fid";//版块Id  --> forumId
  public static final String P_ID = "p_id";//帖子id --> postId
  public static final String TOUCH_ID = "replyId";//回复用户的Id --> replyToUid
  public static final String R_HINT_NAME = "r_hint_Name"; // 回帖或回复的提示文字
  public static final String F_TITLE = "threadtitle"; //帖子主题

  private String topicId = "";
  private String postId = "";
  private String replyToUid = "";
  private String quoteUid = "";
  private String quoteName = "";
  private String tempKey = "";
  private String forumId;
  private String replyHint;
  private String threadTitle = "";

  /**
   * Set only when the publish button is tapped; while true, finish() closes the screen at once
   * instead of asking whether to discard the draft.
   */
  private boolean isFinishing = false;
  private NewPublishEmojiAdapter emojiAdapter;
  private LinearLayoutManager linearLayoutManager;
  private KeyboardHelper keyboardHelper;
  private AddImgTextAdapter contentAdapter;
  private ForumPublishPhotoAdapter photoAdapter;
  private TipsDialog tipsDialog;

  /**
   * 页面跳转标识
   */
  public static final int REQUEST_CODE_PHOTO = 520;
  public static final int REQUEST_CODE_ADD_PHOTO = 522;
  public static final int REQUEST_CODE_TAKE_PHOTO = 523;

  /**
   * 集合
   */
  private ArrayList<AddImgTextEntity> contentEntities;//存放内容、图片集合
  /**
   * 百度定位
   */
  private LocationHelper locationHelper;
  private LocationClient locationClient;
  /**
   * Both stay null until requestLocation gets an accepted fix; submitPost sends them through
   * String.valueOf, so a missing fix goes out as the text "null".
   */
  private Double latitude, longitude;
  /**
   * 可视化编辑器自定义参数
   */
  public static final String CUSTOM_REQUEST_URL = "requestUrl";
  /**
   * When CUSTOM_REQUEST_URL is non-empty the reply goes to that URL with CUSTOM_PARAMS attached,
   * and the result is handed back as a CustomReplyEvent tagged with JS_TAG and
   * CUSTOM_CALLBACKNAME; CUSTOM_CONTROL carries the JSON read by applyComponentControl.
   */
  public static final String CUSTOM_PARAMS = "additionalParams";
  public static final String CUSTOM_CONTROL = "componentControl";
  public static final String CUSTOM_CALLBACKNAME = "callbackName";
  public static final String JS_TAG = "js_tag";
  /**
   * 0 or 1; copied into every block and also sent as the top-level "anonymous" parameter.
   */
  private int anonymous = 0;
  private String customRequestUrl = "";
  private String customParams = "";
  private String componentControl = "";
  private String customCallbackName = "";
  private String jsTag = "";
  /**
   * Defaults used when no component-control JSON is passed; applyComponentControl overwrites them
   * before initView hands them to the block adapter.
   */
  private boolean textEnabled = true;
  private String textPlaceholder = "";
  private boolean attachmentEnabled = true;
  private boolean emojiEnabled = true;
  private boolean atEnabled = true;
  private boolean sectionEnabled = true;

  /*图文列表焦点获取标示*/
  private int focusedPosition;
  /**
   * Index of the block whose editor last reported focus and that editor itself; emoji insertion,
   * @-selection and keyboard scrolling all act on this pair.
   */
  private PasteEditText contentEditText;
  /**
   * Block index that the next compressed video belongs to; -1 means no compression result should
   * be applied.
   */
  private int backPosition = -1;
  /**
   * Suffix written by the compression thread and read by the handler when matching file names, so
   * each compression sets it before its result is posted.
   */
  private String compressedVideoName;
  private boolean deleteOriginal = false;
  private int videoHeight = 0;
  private int videoWidth = 0;
  /**
   * 1 for portrait and 2 for landscape, as set by setVideoDimensions or taken from an activity
   * result; computeVideoDimensions uses it to pick which side is fixed at 960.
   */
  private int orientation = 1;

  /**
   * Message codes for handler; MSG_HIDE_KEYBROAD has no case in handleMessage.
   */
  public static final int MSG_COMPRESS_ING = 100;
  public static final int MSG_COMPRESS_SUCCESS = 101;  //压缩成功
  public static final int MSG_HIDE_KEYBROAD = 102;
  public static final int MSG_REFRESH_IMAG = 103;
  private LoadingDialog progressDialog;

  /**
   * Posted with a delay after an @-selection or a ScrollToInputEvent so the editor is refocused
   * after the adapter has rebound the row.
   */
  private Runnable scrollToInputRunnable = new Runnable() {
    @Override
    public void run() {
      focusContentInput();
    }
  };


  /**
   * Built with the no-argument constructor during activity construction, so its messages run on
   * the main thread; worker threads post results here instead of touching views.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_COMPRESS_ING:
          SnackbarUtils.with(activity_publish).setMessage("视频正在处理...").setDuration(Snackbar.LENGTH_INDEFINITE).show();
          // The bundle carries the source path, the target block index and whether the original
          // file is deleted after compressing; the index and flag go to fields because the
          // compression callback reads them later.
          Bundle bundle = msg.getData();
          String videoPath = bundle.getString("video_path");
          backPosition = bundle.getInt("ADD_POSITION");
          deleteOriginal = bundle.getBoolean("IS_DELETE");
          postVideoCompress(videoPath);
          break;
        case MSG_COMPRESS_SUCCESS:
          try {
            // Compression finished: dismiss the indefinite "processing" snackbar and clear the
            // global compressing flag before updating the block.
            SnackbarUtils.dismiss();
            MyApplication.setComressing(false);
            if(backPosition!= -1){
              Bundle bundle1 = msg.getData();
              String compressedPath = bundle1.getString("COMPRESS_VIDEO_PATH");
              String videoName = bundle1.getString("COMPRESS_VIDEO_NAME");
              // Only the block stored in backPosition is scanned; an exception, for example from
              // an out-of-range index, is caught and printed so the message loop keeps running.
              List<ForumQiNiuKeyEntity> keyEntities = contentEntities.get(backPosition).getImagePath();
              for(int i=0;i<keyEntities.size();i++){
                ForumQiNiuKeyEntity entity = keyEntities.get(i);
                String key = entity.getUrl();
                if (!"add".equals(key)) {
                  // The entry's file name is rebuilt the same way compressVideo built its output
                  // name. Example: key ".../clip.mp4" with compressedVideoName "1700comp.mp4"
                  // gives "clip1700comp.mp4", which matches the COMPRESS_VIDEO_NAME of that clip,
                  // so that entry now points at the compressed file.
                  String name = key.substring(key.lastIndexOf("/") + 1);
                  name = name.replace(".mp4",compressedVideoName) ;
                  if(name.equals(videoName)) {
                    //视频
                    entity.setUrl(compressedPath);
                    entity.setWidth(videoWidth);
                    entity.setHeight(videoHeight);
                    entity.setType(1);
                  }
                }
              }
              // Passes a payload so the adapter can do a partial rebind of this one row.
              contentAdapter.notifyItemChanged(backPosition,0);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case MSG_REFRESH_IMAG:
          // arg1 holds the block index set by updateSelectedImages.
          contentAdapter.refreshItem(msg.arg1);
          break;
      }
    }
  };

  /**
   * Sizes the output video from the real screen ratio with one side fixed at 960. Example: a
   * 1080x1920 screen with orientation 1 gives height 960 and width 1080/1920*960 = 540; with
   * orientation 2 it gives width 960 and height 540.
   */
  private void computeVideoDimensions(){
    float screenWidth;
    float screenHeight;
    DisplayMetrics dm = new DisplayMetrics();
    // getRealMetrics includes system bars and exists from API 17; older devices fall back to
    // getMetrics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getWindowManager().getDefaultDisplay().getRealMetrics(dm);
    } else {
      getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    if(orientation == 1) {
      videoHeight = 960;
      videoWidth = (int) ((screenWidth / screenHeight) * 960);
    }else{
      videoWidth = 960;
      videoHeight = (int) ((screenWidth / screenHeight) * 960);
    }
  }

  /**
   * Scales the given size so its height is 960 and derives orientation from the result. Example:
   * 1920x1080 gives width (1920/1080)*960 = 1706 truncated, which is not less than 960, so
   * orientation becomes 2 (landscape); 720x1280 gives width 540 and orientation 1.
   */
  private void setVideoDimensions(int videoWidth, int videoHeight) {
    this.videoHeight = 960;
    this.videoWidth = (int) ((videoWidth / ((float) videoHeight)) * this.videoHeight);

    if(this.videoWidth<this.videoHeight) {
      this.orientation = 1;  //竖屏
    }else{
      this.orientation = 2;//横屏
    }
  }


  private void postVideoCompress(String videoUrl){
    // Dimensions are fixed before compression starts so that the handler can stamp them onto the
    // entry when the result arrives.
    computeVideoDimensions();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        compressVideo(videoUrl);
      }
    },200);

  }
  /**
   * 压缩视频
   *
   * @param videoUrl
   */
  private void compressVideo(String videoUrl) {

    // Runs the transcode on a new plain thread; results come back through handler, and the failure
    // toast through runOnUiThread.
    final String path = videoUrl;
    new Thread() {
      public void run() {
        String videoPath = "";
        if (path.startsWith("file://")) {
          videoPath = path.replace("file://", "");
        }
        File f = new File(videoPath);
        if (!f.exists()) {
          LogUtil.e("没有找到原视频文件");
          return;
        }
        String originalVideoName = f.getName();
        // The output name keeps the original base name and swaps ".mp4" for a timestamped suffix,
        // e.g. "clip.mp4" becomes "clip1700comp.mp4"; the handler relies on this exact rule to
        // find the entry.
        compressedVideoName = System.currentTimeMillis() + "comp.mp4";
        final String outputVideoName = originalVideoName.replace(".mp4", compressedVideoName);

        String str = AppPaths.VIDEO_CACHE_DIR + outputVideoName;
        File dirFile = new File(AppPaths.VIDEO_CACHE_DIR);
        if (!dirFile.exists()) {
          try {
            dirFile.mkdirs();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        AppUtils.ensureDir(AppPaths.VIDEO_CACHE_DIR);

        try {
          File f1 = new File(str);
          // Output size and bitrate come from MediaUtils, computed from the source file's own
          // width, height and bitrate.
          PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), f.getCanonicalPath(), f1.getCanonicalPath());
          PLMediaFile text = new PLMediaFile(f.getCanonicalPath());
          Pair<Integer, Integer> w_h = MediaUtils.getTranscodeSize(text.getVideoWidth(), text.getVideoHeight());

          int bitrate = MediaUtils.getTranscodeBitrate(text.getVideoBitrate());
          mShortVideoTranscoder.transcode(w_h.first, w_h.second, bitrate, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
              //删除原视频
              if (deleteOriginal) {
                f.delete();
              }
              Message message = new Message();
              message.what = MSG_COMPRESS_SUCCESS;
              Bundle bundle = new Bundle();
              bundle.putString("COMPRESS_VIDEO_PATH", "file://" + f1.getPath());
              bundle.putString("COMPRESS_VIDEO_NAME", outputVideoName);
              message.setData(bundle);
              handler.sendMessage(message);
              LogUtil.d("压缩成功的地址:" + f1.getPath());
            }

            @Override
            public void onSaveVideoFailed(int error) {
              // The listener may be called off the main thread, so the toast is moved onto it;
              // this path does not clear the snackbar or the compressing flag.
              PostPublicActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Toast.makeText(mContext, "视频压缩失败", Toast.LENGTH_SHORT).show();
                }
              });
            }

            @Override
            public void onSaveVideoCanceled() {

            }

            @Override
            public void onProgressUpdate(float percentage) {

            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
  }

  /**
   * Removes the whole video cache folder, including any compressed files; called both when the
   * screen finishes and when it is destroyed.
   */
  private void deleteCacheDir() {
    try {
      File dirFile = new File(AppPaths.VIDEO_CACHE_DIR);
      DirUtils.deleteDir(dirFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores coordinates only for the two result codes checked below; any other result leaves
   * latitude and longitude unchanged.
   */
  private void requestLocation() {
    locationHelper.requestLocation(locationClient, new LocationHelper.LocationCallback() {
      @Override
      public void response(BaiduEntity result) {
        try {
          if (result.getErrorCode() == 61 || result.getErrorCode() == 161) {
            latitude = result.getLatitude();
            longitude = result.getLongitude();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Asks the server whether this board allows anonymous replies; the toggle is shown only when it
   * answers 1 and hidden on any other return or failure.
   */
  private void checkAnonymousStatus(String fid) {
    anonymous=0;
    if (anonymous == 0) {
      tv_niming.setSelected(false);
    } else {
      tv_niming.setSelected(true);
    }
    ForumApi api = ApiClient.getInstance().create(ForumApi.class);
    Map<String, Object> map = new HashMap<>();
    map.put("fid", fid);
    api.checkAnonymous(map).enqueue(new QfCallback<BaseEntity<CheckAnonymous>>() {
      @Override
      public void onSuc(BaseEntity<CheckAnonymous> entity) {
        // getData() is used without a null check, so this assumes a successful response always
        // carries data.
        if (entity.getData().anonymous == 1) {
          tv_niming.setVisibility(View.VISIBLE);
          // When the reply is aimed at the signed-in user's own uid, anonymity is switched on and
          // the toggle shown as selected.
          if (replyToUid.equals(String.valueOf(UserManager.getInstance().getUid()))) {
            anonymous = 1;
            if (anonymous == 0) {
              tv_niming.setSelected(false);
            } else {
              tv_niming.setSelected(true);
            }
          }
        } else {
          tv_niming.setVisibility(View.GONE);
        }
      }

      @Override
      public void onOtherRet(BaseEntity<CheckAnonymous> entity, int type) {
        tv_niming.setVisibility(View.GONE);
      }

      @Override
      public void onAfter() {

      }

      @Override
      public void onFail(Call<BaseEntity<CheckAnonymous>> call, Throwable throwable, int type) {
        tv_niming.setVisibility(View.GONE);

      }
    });
  }

  private void bindEditTextListeners(EditText editView) {
    editView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        linFace.setVisibility(View.GONE);
        imgFace.setColorFilter(
            ContextCompat.getColor(mContext, R.color.color_999999));
      }
    });
    editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        linFace.setVisibility(View.GONE);
        imgFace.setColorFilter(
            ContextCompat.getColor(mContext, R.color.color_999999));
      }
    });
  }

  private void initContentList() {
    // Starts with exactly one empty block; publishForum and the back checks read index 0, so the
    // list must never become empty.
    contentEntities = new ArrayList<>();
    AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
    // A placeholder from the component-control JSON wins over the hint passed in the intent.
    addImgTextEntity.setHintName(TextUtils.isEmpty(textPlaceholder) ? replyHint : textPlaceholder);
    contentEntities.add(addImgTextEntity);
    linearLayoutManager = new LinearLayoutManager(this);
    rv_add_content.setLayoutManager(linearLayoutManager);
    // The adapter gets the shared handler and the feature flags, so applyComponentControl must
    // already have run when this is called.
    contentAdapter = new AddImgTextAdapter(this, contentEntities, 2,
        handler, textEnabled, attachmentEnabled, new ExplosionField(this));
    rv_add_content.setAdapter(contentAdapter);
    // Lets the first block claim focus when it binds; the adapter then reports its editor through
    // a TYPE_FIRST_ITEM event.
    contentAdapter.setFocusFirstItem(true);
  }

  /**
   * The face button toggles the emoji panel and tints the icon with the theme colour while open
   * and grey while closed.
   */
  private void initFaceToggle() {
    linFace.setVisibility(View.GONE);
    imgFace.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (linFace.getVisibility() == View.VISIBLE) {
          imgFace.setColorFilter(
              ContextCompat.getColor(mContext, R.color.color_999999));
          linFace.setVisibility(View.GONE);
        } else {
          imgFace.setColorFilter(ConfigHelper.getColorMainInt(mContext));
          linFace.setVisibility(View.VISIBLE);
        }
        // The keyboard is hidden in both branches so it never covers the emoji panel or stays open
        // after the panel closes.
        hideKeyboard();
      }
    });
  }

  /**
   * Does nothing when no control JSON was passed, keeping all defaults true.
   */
  private void applyComponentControl() {
    if (!TextUtils.isEmpty(componentControl)) {
      JSONObject jsonObject =
          JSON.parseObject(componentControl);
      // Each flag is read as a boxed Boolean and unboxed into a primitive field.
      textEnabled = jsonObject.getBoolean("text");
      textPlaceholder = jsonObject.getString("textPlaceholder");
      attachmentEnabled = jsonObject.getBoolean("attachment");
      emojiEnabled = jsonObject.getBoolean("emoji");
      atEnabled = jsonObject.getBoolean("at");
      sectionEnabled = jsonObject.getBoolean("section");
      if (atEnabled) {
        img_at.setVisibility(View.VISIBLE);
      } else {
        img_at.setVisibility(View.GONE);
      }
      if (emojiEnabled) {
        imgFace.setVisibility(View.VISIBLE);
      } else {
        imgFace.setVisibility(View.GONE);
      }
      if (sectionEnabled) {
        img_photo.setVisibility(View.VISIBLE);
        tv_add_image_text.setVisibility(View.VISIBLE);
      } else {
        img_photo.setVisibility(View.GONE);
        tv_add_image_text.setVisibility(View.GONE);
      }
      // Each text label follows the visibility of its icon, so hiding an icon also hides its
      // caption.
      findViewById(R.id.tv_at).setVisibility(img_at.getVisibility());
      findViewById(R.id.tv_face).setVisibility(imgFace.getVisibility());
      findViewById(R.id.tv_photo).setVisibility(img_photo.getVisibility());
    }
  }

  /**
   * 评论动作
   */
  private void submitPost() {
    // Builds the reply from the current blocks and any uploaded keys, then sends it either to the
    // default reply API or to the custom URL. The block list is copied so the text, @-markup and
    // anonymity can be changed without touching what the adapter shows.
    String blackBoxToken = BlackBoxHelper.getBlackBox(getApplicationContext());// 获取返回的token
    List<AddImgTextEntity> addImgTextEntityList = new ArrayList<>();
    for (int i = 0; i < contentEntities.size(); i++) {
      AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
      addImgTextEntity.setInputContent(contentEntities.get(i).getInputContent());
      addImgTextEntity.setAtContent(contentEntities.get(i).getAtContent());
      addImgTextEntity.setIs_anonymous(anonymous);
      addImgTextEntityList.add(addImgTextEntity);
    }

    // Each uploaded key goes to the block whose index equals the key's position; keys whose
    // position matches no block are dropped.
    for (int i = 0; i < uploadedKeys.size(); i++) {
      ForumQiNiuKeyEntity forumQiNiuKeyEntity = uploadedKeys.get(i);
      for (int j = 0; j < addImgTextEntityList.size(); j++) {
        AddImgTextEntity addImgTextEntity = addImgTextEntityList.get(j);
        addImgTextEntity.setPosition(j);
        if (forumQiNiuKeyEntity.getPosition() == j) {
          addImgTextEntity.addImage(forumQiNiuKeyEntity);
        }
      }
    }

    // Where a block has @-markup, that markup replaces its plain text, and the @-mentioned uids
    // are collected from every block into one list.
    List<String> atList = new ArrayList<>();
    for (int j = 0; j < addImgTextEntityList.size(); j++) {
      String content = addImgTextEntityList.get(j).getAtContent();
      if (!StringUtils.isEmpty(content)) {
        addImgTextEntityList.get(j).setInputContent(content);
      }
      atList.addAll(AtUidParser.parseAtUids(content));
    }

    // Each collected uid string is parsed to an int for the at_uid array; an empty list gives an
    // empty array.
    int[] atUid = new int[atList.size()];
    if (atList.size() > 0) {
      for (int i = 0; i < atList.size(); i++) {
        atUid[i] = Integer.valueOf(atList.get(i));
      }
    }
    // The whole block list is sent as one JSON string under "content" and is also handed to
    // PublishSuccessEvent on success.
    String replyJson = JSON.toJSONString(addImgTextEntityList);

    Map<String, Object> params = new HashMap<>();
    params.put("fid", forumId);
    params.put("tid", topicId);
    params.put("threadtitle", threadTitle);
    params.put("pid", postId);
    params.put("quoteuid", quoteUid);
    params.put("touid", replyToUid);
    params.put("content", replyJson);
    params.put("position", 3);
    params.put("lat", String.valueOf(latitude));
    params.put("lng", String.valueOf(longitude));
    params.put("mac", DeviceUtils.getMacAddress());
    params.put("device", DeviceUtils.getDeviceModel());
    params.put("net", MyApplication.getNetworkName());
    params.put("product_code", "430");
    params.put("at_uid", atUid);
    params.put("black_box", blackBoxToken);
    params.put("anonymous", anonymous);

    ForumApi api = ApiClient.getInstance().create(ForumApi.class);
    // An empty or null custom URL selects the default reply API; otherwise the custom endpoint is
    // called with the same parameters plus additional_params.
    if (TextUtils.isEmpty(customRequestUrl)) {
      api.replyForum(params)
          .enqueue(
              new QfCallback<BaseEntity<ResultForumEntity>>() {

                @Override
                public void onAfter() {
                  // Runs after every outcome, so the loading dialog and the global image selection
                  // are cleared whether the call worked or not.
                  progressDialog.dismiss();
                  if (MyApplication.getmSeletedImg() != null)
                    MyApplication.getmSeletedImg().clear();
                }

                @Override
                public void onOtherRet(BaseEntity<ResultForumEntity> entity, int type) {
                  // On a non-success return the counters are reset so a later publish starts
                  // counting uploads from zero; return code 805 also closes the screen.
                  uploadedKeys.clear();
                  uploadPendingCount = 0;
                  if (entity.getRet() == 805) {
                    finish();
                  }
                }

                @Override
                public void onFail(
                    Call<BaseEntity<ResultForumEntity>> call, Throwable throwable, int type) {
                  Toast.makeText(getApplicationContext(), "帖子回复失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuc(BaseEntity<ResultForumEntity> entity) {
                  // After a successful reply the global media list is cleared and a
                  // PublishSuccessEvent with the reply JSON, post id and thread id is posted on
                  // the bus before closing.
                  MyApplication.getAllImageList().clear();//清空视频的集合
                  int status = MyApplication.getHasaffair();
                  PublishSuccessEvent event = new PublishSuccessEvent(null, replyJson, status, postId);
                  event.setTid(topicId);
                  MyApplication.getBus().post(event);
                  // Any tip text from the server is shown as a long toast.
                  if (entity.getData() != null) {
                    if (!StringUtils.isEmpty(entity.getData().getTips())) {
                      Toast.makeText(getApplicationContext(), entity.getData().getTips(), Toast.LENGTH_LONG).show();
                    }
                  }
                  finish();
                }
              });
    } else {
      params.put("additional_params", customParams);
      ApiClient.getInstance()
          .create(ForumApi.class)
          .customReply(customRequestUrl, params)
          .enqueue(
              new QfCallback<BaseEntity<CustomReplyEntity>>() {

                @Override
                public void onAfter() {
                  if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                  }
                  if (MyApplication.getmSeletedImg() != null)
                    MyApplication.getmSeletedImg().clear();
                }

                @Override
                public void onFail(
                    Call<BaseEntity<CustomReplyEntity>> call,
                    Throwable throwable,
                    int type) {}

                @Override
                public void onOtherRet(BaseEntity<CustomReplyEntity> entity, int type) {}

                @Override
                public void onSuc(BaseEntity<CustomReplyEntity> entity) {
                  CustomReplyEvent event = new CustomReplyEvent();
                  event.setTag(jsTag);
                  event.setCallbackName(customCallbackName);
                  // getData() is used without a null check, so the custom endpoint is expected to
                  // always return a callback parameter on success.
                  event.setCallbackParam(entity.getData().getCallbackParam());
                  MyApplication.getBus().post(event);
                  finish();
                }
              });
    }
  }

  /**
   * Shows the reply tips from app config in a one-line banner, or hides the banner when there are
   * none.
   */
  private void initTipsBanner() {
    final String contents = AppConfig.getInstance().getReplyTips();
    if (!StringUtils.isEmpty(contents)) {
      rl_tips.setVisibility(View.VISIBLE);
      tv_tips.setText(contents);
      // Posted to run after layout so getLineCount reflects the real wrapped width; the arrow is
      // shown only when the text needed more than one line.
      tv_tips.post(
          new Runnable() {
            @Override
            public void run() {
              if (tv_tips.getLineCount() > 1) {
                tv_tips.setMaxLines(1);
                iv_arrow.setVisibility(View.VISIBLE);
              } else {
                tv_tips.setMaxLines(1);
                iv_arrow.setVisibility(View.GONE);
              }
            }
          });
      rl_tips.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Taps open the full text only when the arrow is shown, meaning the banner cut the
              // text short.
              if (iv_arrow.getVisibility() == View.VISIBLE) {
                // The dialog is built once and then reused on later taps.
                if (tipsDialog == null) {
                  tipsDialog =
                      new TipsDialog.TipsDialogBuilder(mContext)
                          .setContentView(R.layout.dialog_post_tips)
                          .setCancelable(true)
                          .setText(R.id.tv_content, contents)
                          .setButton(
                              R.id.tv_ok,
                              "知道了",
                              new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  tipsDialog.dismiss();
                                }
                              })
                          .create();
                } else {
                  tipsDialog.show();
                }
              }
            }
          });
    }else {
      rl_tips.setVisibility(View.GONE);
    }
  }

  @Override
  public void init(Bundle savedInstanceState) {
    // Order matters: views are bound first, the bus is registered before any events can arrive,
    // and component control is applied before initView because the block adapter reads those
    // flags.
    setContentView(R.layout.activity_post_public);
    ButterKnife.bind(this);
    setSlideBack();
    setSupportActionBar(toolbar);
    toolbar.setContentInsetsAbsolute(0, 0);
    MyApplication.getBus().register(this);
    // getExtras() returns null when the intent has no extras, so each read is wrapped and falls
    // back to a default; replyHint alone falls back to a fixed label instead of an empty string.
    try {
      topicId = getIntent().getExtras().getString("t_id", "");
    } catch (Exception e) {
      topicId = "";
    }
    try {
      postId = getIntent().getExtras().getString("p_id", "");
    } catch (Exception e) {
      postId = "";
    }
    try {
      quoteUid = getIntent().getExtras().getString("r_Id", "");
    } catch (Exception e) {
      quoteUid = "";
    }
    try {
      quoteName = getIntent().getExtras().getString("r_Name", "");
    } catch (Exception e) {
      quoteName = "";
    }
    try {
      replyToUid = getIntent().getExtras().getString("replyId", "");
    } catch (Exception e) {
      replyToUid = "";
    }
    try {
      threadTitle = getIntent().getExtras().getString("threadtitle", "");
    } catch (Exception e) {
      threadTitle = "";
    }
    try {
      replyHint = getIntent().getExtras().getString("r_hint_Name", "");
    } catch (Exception e) {
      replyHint = "回复";
    }
    Intent intent = getIntent();
    // These reads have no fallback and may leave the fields null; the later checks use
    // TextUtils.isEmpty, which treats null as empty.
    customRequestUrl = intent.getStringExtra(CUSTOM_REQUEST_URL);
    customParams = intent.getStringExtra(CUSTOM_PARAMS);
    componentControl = intent.getStringExtra(CUSTOM_CONTROL);
    customCallbackName = intent.getStringExtra(CUSTOM_CALLBACKNAME);
    jsTag = intent.getStringExtra(JS_TAG);
    // When the quoted user and the reply target are the same uid, quoteuid is sent as "0".
    if (quoteUid.equals(replyToUid)) {
      quoteUid = "0";
    }

    locationHelper = new LocationHelper();
    locationClient = new LocationClient(this);
    // The loading dialog cannot be dismissed by the user; it is closed only by request callbacks,
    // the failure event or onDestroy.
    progressDialog = new LoadingDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("评论发布中...");
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    forumId = getIntent().getStringExtra("fid");
    emojiAdapter = new NewPublishEmojiAdapter(getSupportFragmentManager());
    // Scrolling can fail this early in setup, so any exception is ignored.
    try {
      sv_root.smoothScrollTo(0, 0);
    } catch (Exception e) {

    }
    keyboardHelper = new KeyboardHelper(this);
    keyboardHelper.setKeyboardListener(this);
    applyComponentControl();
    initView();
    requestLocation();
    checkAnonymousStatus(forumId);
  }

  private void initView() {
    // The confirm dialog is created here because initView runs before anything can call finish();
    // the emoji pager is attached to its indicator only after its adapter is set.
    confirmDialog = new ConfirmDialog(mContext);
    initFaceToggle();
    initContentList();
    // 表情的列表
    LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
    layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
    emoji_viewpager.setAdapter(emojiAdapter);
    circleIndicator.setViewPager(emoji_viewpager);
    initTipsBanner();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // All four request codes go through the same refresh, keyed by the block index the picker
    // returns as BACK_POSITION; a null result intent changes nothing.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_PHOTO:
      case REQUEST_CODE_ADD_PHOTO:
      case REQUEST_CODE_TAKE_PHOTO:
      case 519:

        if (data != null) {
          int position = data.getIntExtra("BACK_POSITION", -1);
          // The picker's orientation is kept so a later compression sizes the output the same way.
          orientation = data.getIntExtra("orientation",1);
          updateSelectedImages(position);
        }
        break;
    }
  }

  /**
   * 操作成功后或取消后更新
   */
  private void updateSelectedImages(int position) {
    // Rebuilds one block's media from the global selection and then refreshes the global list of
    // every chosen URL; -1 means no block and changes nothing.
    if(position!=-1) {
      // When the selection has reached the configured maximum, the trailing "add" tile of that
      // block is removed so no more can be chosen.
      if (MyApplication.getmSeletedImg().size() == AppConfig.getInstance().getMaxSelectCount()) {
        List<ForumQiNiuKeyEntity> keyEntities = contentEntities.get(position).getImagePath();
        ForumQiNiuKeyEntity entity = keyEntities.get(keyEntities.size() - 1);
        if (entity.getUrl().equals("add")) {
          keyEntities.remove(entity);
        }
      }

      // The block's media list is fully replaced by the global selection, so the picker result is
      // treated as the whole set and not as new items to append.
      List<ForumQiNiuKeyEntity> forumQiNiuKeyEntities = new ArrayList<>();
      for (int index = 0; index < MyApplication.getmSeletedImg().size(); index++) {
        ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
        String url = MyApplication.getmSeletedImg().get(index);
        // Files ending in .mp4 are marked as video (type 1) and take the dimensions last computed;
        // everything else is type 0 with no size.
        if (url.endsWith(".mp4")) {
          entity.setWidth(videoWidth);
          entity.setHeight(videoHeight);
          entity.setType(1);
        }else{
          entity.setType(0);
        }
        entity.setUrl(url);
        forumQiNiuKeyEntities.add(entity);
      }
      contentEntities.get(position).setImagePath(forumQiNiuKeyEntities);

      // The adapter refresh goes through handler so that it runs on the main thread even when this
      // method is reached from the background thread used by onEvent(CloseEvent).
      Message message = new Message();
      message.what = MSG_REFRESH_IMAG;
      message.arg1 = position;
      handler.sendMessage(message);
      // The global list is rebuilt from every block, skipping "add" tiles, so it always mirrors
      // what the blocks hold.
      MyApplication.getAllImageList().clear();
      for (int i = 0; i < contentEntities.size(); i++) {
        List<ForumQiNiuKeyEntity> keyEntities = contentEntities.get(i).getImagePath();
        for (int j = 0; j < keyEntities.size(); j++) {
          if (!keyEntities.get(j).getUrl().equals("add"))
            MyApplication.getAllImageList().add(keyEntities.get(j).getUrl());
        }
      }
    }
  }

  /**
   * 清除已添加的图片列表
   */
  @Override
  public void onDestroy() {
    // Releases everything set up in init: bus registration, global selections, the keyboard
    // listener, the loading dialog, the video cache folder and the location client.
    super.onDestroy();
    hideKeyboard();
    MyApplication.getBus().unregister(this);
    MyApplication.removemSeletedImg();
    MyApplication.getAllImageList().clear();
    if (keyboardHelper != null) keyboardHelper.release();
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    deleteCacheDir();
    if(locationClient!=null){
      locationClient.stop();
      locationClient = null;
    }
  }

  public void onEvent(EditEvent event) {
    // Each upload key adds to uploadedKeys; other event types handle the emoji panel, emoji input,
    // editor focus, upload failure and the first block's editor.
    if ("qiniu_image_key".equals(event.getType())) {
      ForumQiNiuKeyEntity keyEntity = event.getQiNiuKeyEntity();
      uploadedKeys.add(keyEntity);
      // Submission waits until every pending image key has arrived; uploadPendingCount and
      // uploadedKeys are reset at the start of each publishForum before the count is summed.
      if (uploadedKeys.size() == uploadPendingCount) {
        submitPost();
      }
    } else if ("type_hide_emoji".equals(event.getType())) {
      linFace.setVisibility(View.GONE);
      imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
    } else if ("type_emoji".equals(event.getType())) {
      if (contentEditText != null) {
        // The last cell in the emoji grid acts as delete: with a grid of 21 items, position 20
        // deletes one emoji before the cursor and positions 0 to 19 insert that emoji.
        if (event.getPosition() + 1 != event.getEmojiList().size()) {
          EmojiUtils.insertEmoji(contentEditText, (EmojiAdapterItem) event.getEmojiView().getAdapter().getItem(event.getPosition()));
        } else { // 删除走这里
          EmojiUtils.deleteEmoji(contentEditText);
        }
      }
    } else if ("type_focus".equals(event.getType())) {
      if (event.hasFocus()) {
        if (linFace.getVisibility() == View.VISIBLE) {
          linFace.setVisibility(View.GONE);
          imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
        }
      }
      // Focus events always update the tracked block and editor; the panel is closed only when the
      // editor gains focus.
      focusedPosition = event.getPosition();
      contentEditText = (PasteEditText) event.getEditText();
    } else if ("comment_image_fail".equals(event.getType())) {
      Toast.makeText(getApplicationContext(), "帖子回复失败", Toast.LENGTH_LONG).show();
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } else if ("TYPE_FIRST_ITEM".equals(event.getType())) {
      contentEditText = (PasteEditText) event.getEditText();
      focusedPosition = 0;
    }
  }

  /**
   * Scrolls so the focused block is not hidden by the keyboard, and only when there is more than
   * one block.
   */
  @Override
  public void onKeyboardShown(int keyboardSize) {
    try {
      int firstVisibilityPosition = linearLayoutManager.findFirstVisibleItemPosition();
      int lastVisibilityPosition = linearLayoutManager.findLastVisibleItemPosition();
      if (contentEntities.size() != 1) {
        // When the focused block is the last visible row, scroll by the full keyboard height.
        if (linearLayoutManager.findLastVisibleItemPosition() == focusedPosition) {
          sv_root.smoothScrollBy(0, keyboardSize);
        }
        // When the focused block is the middle visible row, scroll by a fixed 180 px. Example:
        // rows 1 to 3 visible and block 2 focused gives (1+3) even and (1+3)/2 = 2, so it scrolls
        // 180; rows 1 to 4 give an odd sum and no scroll.
        if (((firstVisibilityPosition + lastVisibilityPosition) % 2) == 0
            && focusedPosition == (firstVisibilityPosition + lastVisibilityPosition) / 2) {
          sv_root.smoothScrollBy(0, 180);
        }
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void onKeyboardClosed() {}

  @Override
  public void setAppTheme() {}

  @Override
  public void onPause() {
    super.onPause();
    hideKeyboard();
  }

  @Override
  public void onStop() {
    super.onStop();
    hideKeyboard();
  }

  @OnClick({R.id.rl_finish, R.id.tv_forum_publish, R.id.tv_niming, R.id.img_photo, R.id.img_at,
      R.id.tv_add_image_text})
  public void onClick(View view) {
    // Handles the close, @, publish, add-block and anonymity buttons.
    switch (view.getId()) {
      case R.id.rl_finish:
        finish();
        break;
      case R.id.img_at:
        if (contentEditText != null)
          AtMentionUtils.startAtUserSelect(mContext, String.valueOf(focusedPosition), contentEditText.getSelectionStart());
        break;
      case R.id.tv_forum_publish:
        // Fast double taps are ignored so one tap cannot start two publishes.
        if (AppUtils.isFastDoubleClick()) {
          return;
        }
        // Set before publishing so the finish() calls made by the request callbacks close the
        // screen without the discard prompt.
        isFinishing = true;
        hideKeyboard();
        publishForum();
        break;
      case R.id.img_photo:
      case R.id.tv_add_image_text:
        // 如果表情面板开着  点击图文按钮添加 需要关闭表情
        if(linFace.getVisibility() == View.VISIBLE){
          linFace.setVisibility(View.GONE);
          imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        // At most nine blocks; the tenth tap shows a toast instead of adding a block.
        if(contentEntities.size()>=9){
          Toast.makeText(this, "最多只能添加9个图文", Toast.LENGTH_LONG).show();
        }else {
          AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
          contentAdapter.addEntity(addImgTextEntity);
          // Posted so the scroll to the bottom runs after the new block has been laid out.
          handler.post(new Runnable() {
            @Override
            public void run() {
              sv_root.fullScroll(View.FOCUS_DOWN);
            }
          });
        }
        hideKeyboard();
        break;
      case R.id.tv_niming:
        // Flips the value between 0 and 1 and keeps the button's selected state in step with it.
        if (anonymous == 0) {
          tv_niming.setSelected(true);
          anonymous = 1;
        } else {
          tv_niming.setSelected(false);
          anonymous = 0;
        }
        break;
    }
  }

  /**
   * 尝试发布文章
   */
  private void publishForum() {
    // Validates, counts pending media and then either starts the upload service or submits at
    // once. Guests are sent to login and only the first block's text is required; later blocks may
    // be empty.
    if (!UserManager.getInstance().isLogin()) { // 校验用户是否是游客
      Toast.makeText(this, "请先登录...", Toast.LENGTH_SHORT).show();
      mContext.startActivity(new Intent(mContext, LoginActivity.class));
      return;
    }
    // 输入框不能为空 校验第一个EditText
    if (StringUtils.isEmpty(contentEntities.get(0).getInputContent())) {
      Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
      return;
    }
    // Counters and key lists are reset here so each attempt counts its own uploads; the count is
    // summed before the service starts, so the EditEvent check compares against a complete total.
    MyApplication.getForumPTList().clear();
    uploadPendingCount = 0;
    uploadedKeys.clear();
    try {
      for (int position = 0; position < contentEntities.size(); position++) {
        List<ForumQiNiuKeyEntity> keyEntities = contentEntities.get(position).getImagePath();
        // 取出最后一个元素
        if (keyEntities.size() >= 1) {
          // A trailing "add" tile is a picker button and not real media, so it is removed before
          // counting. Example: [img, img, "add"] counts 2.
          ForumQiNiuKeyEntity entity = keyEntities.get(keyEntities.size() - 1);
          if (entity.getUrl().equals("add")) {
            keyEntities.remove(entity);
          }
        }
        uploadPendingCount += keyEntities.size();
      }
      // The global list is filled with the current blocks and a JSON copy kept in publishJson
      // before the service starts or the request is sent.
      MyApplication.getForumPTList().addAll(contentEntities);
      publishJson = JSON.toJSONString(MyApplication.getForumPTList());
      progressDialog.show();
      // 校验发布的内容中是否有图片
      if(uploadPendingCount>0) {
        Intent intent = new Intent(mContext, UpLoadService.class);
        intent.putExtra("type", 11);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startService(intent);
      }else {
        submitPost();
      }
    } catch (Exception e) {

    }
  }


  /**
   * Overridden so every close path passes one gate: after a publish tap it closes directly,
   * otherwise it may ask before discarding the draft.
   */
  @Override
  public void finish() {
    if (isFinishing) {
      finishForumPublishActivity();
    } else {
      checkInputPublishContent();
    }
    hideKeyboard();
  }

  /** 检查输入内容 */
  private void checkInputPublishContent() {
    // 内容不为空 则提示
    if ((!StringUtils.isEmpty(contentEntities.get(0).getInputContent()))
        || (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() != 0)) {
      // A draft counts as non-empty when the first block has text or the global image selection
      // has items; only then is confirmation asked for.
      confirmDialog.showInfo(
          mContext.getString(R.string.forum_publish_finish_remind),
          mContext.getString(R.string.ok),
          mContext.getString(R.string.cancel));
      confirmDialog
          .getConfirmButton()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Confirming closes through finishForumPublishActivity, which calls super.finish
                  // and so does not come back into this check.
                  finishForumPublishActivity();
                }
              });
      confirmDialog
          .getCancelButton()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  confirmDialog.dismiss();
                }
              });

    } else {
      finishForumPublishActivity();
    }
  }

  @Override
  public void onBackPressed() {
    // Back with nothing typed or picked closes at once; otherwise the same discard confirmation as
    // finish() is shown.
    if (StringUtils.isEmpty(contentEntities.get(0).getInputContent())
        && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)) {
      finish();
    } else {
      checkInputPublishContent();
    }
  }

  private void hideKeyboard() {
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Any view attached to the window gives a valid token; the toolbar is always present once
    // bound.
    inputMethodManager.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
  }

  /**
   * The one place that really closes the activity; calling super.finish directly avoids looping
   * back through the overridden finish().
   */
  private void finishForumPublishActivity() {
    hideKeyboard();
    deleteCacheDir();
    confirmDialog.dismiss();
    super.finish();
  }

  /**
   * Arrives when the video picker closes with a chosen video: its size sets the output dimensions
   * and the picked media is applied to the given block on a pool thread.
   */
  public void onEvent(CloseEvent event) {
    ThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {

        setVideoDimensions(event.getWidth(),event.getHeight());
        updateSelectedImages(event.getAddPosition());
      }
    });
  }

  /**
   * 富文本
   */
  public void onEvent(AtSelectEvent event) {
    // Inserts the chosen contact as an @-mention into the block named by the event's position
    // string, which defaults to block 0 when empty.
    try {
      int selectionStart = event.getSelectionStart();
      String atMember = event.getPosition();
      ContactsDetailEntity contactsDetailEntity = event.getContactsDetail();
      int position = 0;
      if (!StringUtils.isEmpty(atMember)) position = Integer.valueOf(atMember);
      AddImgTextEntity addImgTextEntity = contentEntities.get(position);
      // When the block holds only the "@" the user typed, that character is cleared and the cursor
      // set to 0 so the mention replaces it.
      if ("@".equals(addImgTextEntity.getInputContent())) {
        addImgTextEntity.setInputContent("");
        selectionStart = 0;
      }
      contentAdapter.setAtInfo(contactsDetailEntity.getNickname(),
          contactsDetailEntity.getUser_id(), selectionStart);
      contentAdapter.notifyItemChanged(position);
      // The delayed refocus runs after the rebound row has its new editor.
      handler.postDelayed(scrollToInputRunnable, 300);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Any request to scroll to the input uses the same delayed refocus, so several requests in a row
   * each run it.
   */
  public void onEvent(ScrollToInputEvent scrollEvent) {
    handler.postDelayed(scrollToInputRunnable, 300);
  }

  /**
   * Puts focus back on the tracked editor, opens the keyboard and closes the emoji panel; does
   * nothing before any editor has been reported.
   */
  private void focusContentInput() {
    try {
      if(contentEditText!=null) {
        contentEditText.requestFocus();
        InputMethodManager cm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        cm.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
        imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
        linFace.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
