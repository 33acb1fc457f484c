/*
 * Builds and runs the account settings screen: it fills the rows for avatar, nickname, driving
 * age, sex and auto mode, and reacts when the screens it opens return their results. onCreateView
 * finds the views and reads the saved profile from the "token" preferences. It then wires each row
 * and its button to a listener, registers a push receiver and starts an upload thread. Edits come
 * back through onActivityResult. There, avatar picks go through a crop step, are saved to external
 * storage and are passed to mChildHandler, while result codes 20001–20003 update the nickname, sex
 * and age rows. Server calls to fetch or change user info go through ApiRequest and AsyncRequester
 * with callback classes that get this fragment.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.UserInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.TripFormatUtil;
import com.zennoro.widget.CircularImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("ValidFragment")
public class MySettingtFragment extends Fragment {

    private static final String TAG = "MySettingtFragment";
    private ImageView menu;
    private RelativeLayout imageRl;
    private RelativeLayout nickRl;
    private RelativeLayout ageRl;
    private RelativeLayout feedbackRl;
    private RelativeLayout sexRl;
    private RelativeLayout annouceRl;
    private RelativeLayout passwdRl;
    private CheckBox autoModeSwitch;
    private Button quitBt;
    private Button feedbackBt;
    private Button ageBt;
    private Button nicknameBt;
    private Button imageBt;
    private Button passwdBt;
    private Button sexBt;
    private ImageView sexImage;
    private Button annouceBt;
    /**
     * Set to the hosting activity in onCreateView; every dialog, preference read and request below
     * uses it, so those calls need the view to have been created first.
     */
    Context parentContext;

    private ImageView redImage;
    private final String neuServiceClassName = "MySettingtFragment";

    private static final int TIME_OUT = 5 * 1000;

    CircularImage userImage;
    private TextView ageValueTx;
    /**
     * Static, so the avatar folder is shared by all instances; it is null when external storage
     * was not mounted at the last onCreateView.
     */
    private static String path = null;
    String uploadFile = null;
    String actionUrl = "file/u?type=PHOTO";

    private String nickValue;
    /**
     * Sex code as saved in preferences: -1 means unset, 0 shows the man icon and any other value
     * shows the woman icon.
     */
    int sexValue;
    String nickName = "";
    /**
     * Driving-age bucket from 0 to 4, as mapped by setDriverAge; -1 means unset and leaves the row
     * blank.
     */
    int driveAgeValue;
    TextView nickValueTx;
    Handler mMainHandler;
    Handler mChildHandler;
    String newName = "head.jpg";
    Bitmap head;
    NotificationManager manager;
    SharedPreferences preferences;

    LoadingDialog progressDialog;
    LoadingDialog progressImage;

    public MySettingtFragment() {
    }

    public MySettingtFragment(int flag) {
        // Keep this fragment instance across configuration changes
        setRetainInstance(true);
    }

    /**
     * Every path ends by showing a dialog. The account-in-use-on-another-phone message appears
     * only when errorCode is "200" and statusCode is "104". For example, errorCode "200" with
     * statusCode "500", or a null errorCode, both give APP_CONST.NETWORK_FAILURE.
     */
    final void errorHandler(String errorCode, String statusCode) {
        if (errorCode != null && errorCode.equals("200") && statusCode != null) {
            if (statusCode.equals("500")) {
                MessageDialog dialog = new MessageDialog(parentContext, APP_CONST.NETWORK_FAILURE, false);
                dialog.show();
            } else if (errorCode.equals("400")) {
                MessageDialog dialog = new MessageDialog(parentContext, APP_CONST.NETWORK_FAILURE, false);
                dialog.show();
            } else if (statusCode != null && statusCode.equals("104")) {
                MessageDialog dialog = new MessageDialog(parentContext, "该用户已经在其它手机登录", false);
                dialog.show();
            } else {
                MessageDialog dialog = new MessageDialog(parentContext, APP_CONST.NETWORK_FAILURE, false);
                dialog.show();
            }
        } else {
            MessageDialog dialog = new MessageDialog(parentContext, APP_CONST.NETWORK_FAILURE, false);
            dialog.show();
        }
    }

    /**
     * Finishes the hosting activity through the application object, then opens UserWizardActivity
     * with extra "quite" set to "settingPage" so that screen can tell it was reached from
     * settings.
     */
    final void gotoMainFrame() {
        ZennoroApplication application = ZennoroApplication.getInstance();
        application.finishActivity(parentContext.getClass());

        Intent intent = new Intent();
        intent.setClass(parentContext, UserWizardActivity.class);
        intent.putExtra("quite", "settingPage");
        parentContext.startActivity(intent);
    }

    private BroadcastReceiver myReceiver = new SettingPushReceiver(this);

    ImageSettingDialog imageSettingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_user_setting, container, false);

        // Both loading dialogs are built from the activity before parentContext is assigned;
        // getActivity() is the same object, so they share its context.
        progressDialog = new LoadingDialog(this.getActivity(),R.style.MyProgressDialog);
        parentContext = this.getActivity();

        quitBt = (Button) v.findViewById(R.id.unregist_bt);

        menu = (ImageView) v.findViewById(R.id.menu_image);
        progressImage = new LoadingDialog(this.getActivity(),R.style.MyProgressDialog);
        menu.setOnClickListener(new MenuToggleClickListener2(this));

        // The folder and upload path are fixed here, and setPicToView writes to them, so they must
        // be set before any crop result arrives. Both are null when no external storage is
        // mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "dba/avatar/";
            uploadFile = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "dba/avatar/head.jpg";
        } else {
            path = null;
            uploadFile = null;
        }

        redImage = (ImageView) v.findViewById(R.id.redhot_image);
        // The red dot on the menu icon shows if there is at least one pending friend invite or
        // unread chat message.
        if (APP_CONST.FRIENDS_INVITE_NUM > 0 || APP_CONST.CHAT_MSG_NUM > 0) {
            updateMenuRedstatus(true);
        } else {
            updateMenuRedstatus(false);
        }

        // This registration is paired with unregisterReceiver in onDestroyView, on the same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZennoroPushReceiver");
        getActivity().registerReceiver(myReceiver, intentFilter);

        imageRl = (RelativeLayout) v.findViewById(R.id.image_rl);
        userImage = (CircularImage) v.findViewById(R.id.photo_image);
        imageBt = (Button) v.findViewById(R.id.image_bt);
        imageRl.setOnClickListener(new ImageSettingClickListener(this));
        imageBt.setOnClickListener(new ImageSettingOpenListener(this));

        nickRl = (RelativeLayout) v.findViewById(R.id.nickname_rl);
        nicknameBt = (Button) v.findViewById(R.id.nickname_bt);
        nickValueTx = (TextView) v.findViewById(R.id.nickname_value_tx);

        nickRl.setOnClickListener(new NickNameClickListener(this));
        nicknameBt.setOnClickListener(new NickNameEditClickListener(this));

        passwdRl = (RelativeLayout) v.findViewById(R.id.passwd_rl);
        passwdBt = (Button) v.findViewById(R.id.passwd_bt);

        passwdRl.setOnClickListener(new PasswordClickListener(this));
        passwdBt.setOnClickListener(new PasswordOpenListener(this));

        ageRl = (RelativeLayout) v.findViewById(R.id.age_rl);
        ageBt = (Button) v.findViewById(R.id.age_bt);
        ageValueTx = (TextView) v.findViewById(R.id.age_value_tx);

        ageRl.setOnClickListener(new DriveAgeEditClickListener(this));
        ageBt.setOnClickListener(new DriveAgeClickListener(this));

        sexRl = (RelativeLayout) v.findViewById(R.id.sex_rl);
        sexImage = (ImageView) v.findViewById(R.id.sex_value_iv);
        sexBt = (Button) v.findViewById(R.id.sex_bt);

        sexRl.setOnClickListener(new SexClickListener(this));
        sexBt.setOnClickListener(new SexEditClickListener(this));

        autoModeSwitch = (CheckBox) v.findViewById(R.id.automode_switch);
        // Preferences are stored per account, in a file named after the session nickname plus
        // "automode". If nothing is saved yet, auto mode defaults to on.
        String key = SessionManager.getInstance().getNickname() + "automode";
        SharedPreferences autoModePreferences = parentContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        boolean autoMode = autoModePreferences.getBoolean("automode", true);
        autoModeSwitch.setChecked(autoMode);
        autoModeSwitch.setOnCheckedChangeListener(new AutoModeCheckedListener(this, autoModePreferences));

        annouceRl = (RelativeLayout) v.findViewById(R.id.annouce_rl);
        annouceBt = (Button) v.findViewById(R.id.annouce_bt);
        annouceRl.setOnClickListener(new AnnouncementClickListener(this));
        annouceBt.setOnClickListener(new AnnouncementOpenListener(this));

        // Must run after all row views are found, because it writes straight into nickValueTx,
        // ageValueTx and sexImage.
        getNativeUserInfo();
        preferences = this.getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        quitBt.setOnClickListener(new DialogClickListener(this));
        feedbackRl = (RelativeLayout) v.findViewById(R.id.feedback_rl);
        feedbackBt = (Button) v.findViewById(R.id.feedback_bt);
        feedbackRl.setOnClickListener(new SuggestionClickListener(this));
        feedbackBt.setOnClickListener(new SuggestionOpenListener(this));

        // The upload thread starts before mMainHandler is assigned on the next statement.
        new ImageUploadThread(this).start();

        mMainHandler = new UserInfoHandler(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(myReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismissing and nulling each dialog keeps it from outliving the fragment. It also makes
        // the null checks elsewhere, such as before progressImage.show(), skip them later.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (progressImage != null) {
            progressImage.dismiss();
            progressImage = null;
        }
        if(imageSettingDialog != null)
        {
            imageSettingDialog.dismiss();
            imageSettingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The same neuServiceClassName is passed to onPageStart and onPageEnd, so each visit is
        // timed as one page.
        NeuService.onPageEnd(this.getActivity(), neuServiceClassName);
        super.onPause();
    }

    @Override
    public void onResume() {
        NeuService.onPageStart(this.getActivity(), neuServiceClassName);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 结果码不等于取消时候
        switch (requestCode) {
            case 1:
                // -1 is Activity.RESULT_OK. Request 1 crops whatever URI the returned intent
                // carries.
                if (resultCode == -1) {
                    Uri uri = null;
                    uri = data.getData();
                    cropPhoto(uri);
                }
                break;

            case 2:
                if (resultCode == -1) {
                    Uri uri = null;
                    // Request 2 does not read the intent; it crops the fixed file head.jpg at the
                    // root of external storage.
                    uri = Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory() + "/head.jpg"));
                    cropPhoto(uri);
                }
                break;

            case 3:
                // Request 3 is the crop started by cropPhoto. Because it asked for return-data,
                // the 95×95 bitmap comes back in the extras under "data".
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        head = (Bitmap) bundle.getParcelable("data");

                        if (head != null) {
                            // setPicToView gives 1 or 0. The number is sent to mChildHandler as a
                            // string, so a successful write posts the message "1". The loading
                            // dialog is shown first and is left for the handler side to close.
                            int result = setPicToView(head);
                            if (progressImage != null && !progressImage.isShowing()) {
                                progressImage.show();
                            }
                            Message msg = mChildHandler.obtainMessage();
                            msg.obj = new StringBuilder(String.valueOf(result)).toString();
                            mChildHandler.sendMessage(msg);
                        }
                    }
                }
                break;

            default:
                break;
        }


        // These result codes are checked apart from requestCode, after the switch. So any screen
        // returning 20001, 20002 or 20003 updates its row here.
        if (resultCode == 20001) {
            String nickName = data.getExtras().getString("nickname");
            nickValueTx.setText(nickName);

            // Besides this screen's label, the nickname header in the side menu fragment
            // (R.id.menu_frame) is also updated. This relies on the host being MainFrameActivity.
            FragmentManager fragmentManager = ((MainFrameActivity) parentContext).getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.menu_frame);
            TextView textView = (TextView) fragment.getView().findViewById(R.id.nickname_title);
            textView.setText(nickName);
        } else if (resultCode == 20002) {
            sexValue = data.getExtras().getInt("sex");
            if (sexValue != -1) {

                sexImage.setVisibility(View.VISIBLE);
                if (sexValue == 0) {
                    sexImage.setImageResource(R.drawable.man);

                } else {
                    sexImage.setImageResource(R.drawable.woman);

                }
            } else {
                // INVISIBLE, not GONE, so the sex row keeps its layout when no value is set.
                sexImage.setVisibility(View.INVISIBLE);

            }

        }
        else if (resultCode == 20003) {
            // The same bucket codes as getNativeUserInfo: for example, 3 becomes "5-10年" and -1
            // clears the text.
            driveAgeValue = data.getExtras().getInt("driverage");
            if (driveAgeValue != -1) {
                String age = setDriverAge(driveAgeValue);
                ageValueTx.setText(age);
            } else {
                ageValueTx.setText("");
            }
        }

    }

    public void getNativeUserInfo() {
        String fileName = "token";
        // Reads the same "token" preferences file that onCreateView later keeps in the preferences
        // field; missing keys fall back to "" or -1.
        SharedPreferences preferences = parentContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        nickValue = preferences.getString("nickname", ""); // nickname

        String username = preferences.getString("username", "");// no use
        String imageUrl = preferences.getString("imageurl", ""); // avatar
        String userId = preferences.getString("userid", ""); //userid
        int age = preferences.getInt("age", -1); // no use
        driveAgeValue = preferences.getInt("driveage", -1);
        sexValue = preferences.getInt("sex", -1);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The avatar loads in the background only when a URL is saved. The user id is parsed
            // to an int and passed in along with the callback that will show the image.
            new AvatarLoadTask(Integer.valueOf(userId), new SettingAvatarCallback(this)).execute(imageUrl);
        }

        if (nickValue != null) {
            nickValueTx.setText(nickValue);
        } else {
            nickValueTx.setText("");
        }

        if (driveAgeValue != -1) {
            String afterdriver = setDriverAge(driveAgeValue);
            ageValueTx.setText(afterdriver);
        } else {
            ageValueTx.setText("");
        }
        if (sexValue != -1) {
            sexImage.setVisibility(View.VISIBLE);
            if (sexValue == 0) {
                sexImage.setImageResource(R.drawable.man);
            } else {
                sexImage.setImageResource(R.drawable.woman);

            }
        } else {
            sexImage.setVisibility(View.INVISIBLE);
        }

    }

    public String setDriverAge(int age) {
        String drage = "";
        // Maps bucket codes 0–4 to labels. Any other value, including -1, falls through and
        // returns "". For example, setDriverAge(1) returns "1-3年".
        switch (age) {
            case 0:
                drage = "1年以下";
                break;
            case 1:
                drage = "1-3年";
                break;
            case 2:
                drage = "3-5年";
                break;
            case 3:
                drage = "5-10年";
                break;
            case 4:
                drage = "10年以上";
                break;
        }
        return drage;
    }

    public void cropPhoto(Uri uri) {
        // Starts the system crop activity: square aspect (1:1), 95×95 output and return-data true.
        // The result returns as request code 3 with the bitmap in the extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 95);
        intent.putExtra("outputY", 95);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private int setPicToView(Bitmap mBitmap) {
        FileOutputStream b = null;
        int ret = 0;
        // Storage state is checked again because it may have changed since onCreateView set path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File pathFile = new File(path);
            pathFile.mkdirs();
            // The name matches uploadFile from onCreateView, so the upload side finds the file
            // saved here.
            String filePath = path + "head.jpg";
            try {
                b = new FileOutputStream(filePath);
                // JPEG quality is 50. ret becomes 1 only if the stream opened and compress was
                // called.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, b);

                ret = 1;
            } catch (FileNotFoundException e) {
                Log.i(TAG, "文件不存在");
            } finally {

                // Flush and close run in finally so the stream is released even when opening
                // failed (b stays null). An IOException here returns 0 and overrides a 1 already
                // set.
                try {
                    if (b != null) {
                        b.flush();
                    }
                    if (b != null) {
                        b.close();
                    }
                } catch (IOException e) {
                    Log.i("PersonalHomeActivity", "IO读写错误");
                    return 0;
                }
            }
        }
        return ret;

    }

    /**
     * Same contract as the single-argument version, except the file name is passed through
     * TripFormatUtil.md5Hex.
     */
    final int setPicToView(Bitmap mBitmap, String newName) {
        // Same steps as setPicToView(Bitmap), but each newName maps to its own hashed file under
        // path, so different names do not overwrite one another.
        FileOutputStream b = null;
        int ret = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File pathFile = new File(path);
            pathFile.mkdirs();
            String filePath = path + TripFormatUtil.md5Hex(newName);
            try {
                b = new FileOutputStream(filePath);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, b);
                ret = 1;
            } catch (FileNotFoundException e) {
                Log.i("PersonalHomeActivity", "文件不存在");
            } finally {

                try {
                    if (b != null) {
                        b.flush();
                    }
                    if (b != null) {
                        b.close();
                    }
                } catch (IOException e) {
                    Log.i("PersonalHomeActivity", "IO读写错误");
                    return 0;
                }
            }
        }
        return ret;

    }

    protected void dialog() {

        // Logout confirmation: the positive button goes to LogoutClickListener. The negative
        // listener gets the dialog itself, which lets it close that dialog.
        MessageDialog dialog = new MessageDialog(parentContext, "确定要退出当前账号吗?", "确定", "取消");
        dialog.setPositiveListener(new LogoutClickListener(this));
        dialog.setNegativeListener(new ActionClickListener2(this, dialog));
        dialog.show();
    }


    /**
     * true图标显示，false图标隐藏
     * @param redstatus
     */
    public void updateMenuRedstatus(boolean redstatus) {
        // GONE, unlike the INVISIBLE used for the sex icon, so a hidden red dot takes no space
        // next to the menu icon.
        if (redstatus) {
            redImage.setVisibility(View.VISIBLE);
        } else {
            redImage.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户头像信息
     */
    public void setUserImageInfo() {
        // Fetches the current user's profile with the session token. AvatarInfoCallback handles
        // the parsed UserInfo and LoginConflictCallback handles errors.
        ApiRequest request = new ApiRequest(parentContext, "/sensteerappserver/user/info");
        request.addParam("token", SessionManager.getInstance().getToken());
        AsyncRequester<UserInfo> requester = new AsyncRequester<UserInfo>();
        requester.fetchObjectWithError(request, UserInfo.class, new AvatarInfoCallback(this), new LoginConflictCallback(this));
    }
    /*
        * 更新昵称 手机号
        */
    String updateNick;
    /**
     * Set by updateUserInfo before its request is sent, so NicknameUpdateCallback and
     * ErrorHandlerCallback can read the values that were submitted.
     */
    String updatePhone;


    /**
     * 更新用户头像信息
     * @param avatarUrl
     */
    public void updateUserImageInfo(String avatarUrl) {
        // Sends only the avatar field, with token and userId, to the same modify endpoint used by
        // updateUserInfo. PostResultCallback gets the Integer reply.
        final ApiRequest request = new ApiRequest(parentContext, "/sensteerappserver/user/modify");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("avatar", avatarUrl);
        request.addParam("userId", SessionManager.getInstance().getUserId());
        final AsyncRequester<Integer> requester = new AsyncRequester<Integer>();
        requester.postObjectWithError(request, Integer.class, new PostResultCallback(this), new PostErrorCallback(this));
    }

    public void updateUserInfo(String nickname, String phone) {
        // The submitted values are saved to fields before the async post, because the callbacks
        // get only this fragment, not the arguments.
        updateNick = nickname;
        updatePhone = phone;
        final ApiRequest request = new ApiRequest(parentContext, "/sensteerappserver/user/modify");
        request.addParam("token", SessionManager.getInstance().getToken());
        // The session nickname is sent as "account" and the new value as "nickName", so the
        // account name and the display name are separate request parameters.
        request.addParam("account", SessionManager.getInstance().getNickname());
        request.addParam("userId", SessionManager.getInstance().getUserId());
        request.addParam("nickName", nickname);
        request.addParam("phone", phone);
        nickName = nickname;
        final AsyncRequester<Integer> requester = new AsyncRequester<Integer>();
        requester.postObjectWithError(request, Integer.class, new NicknameUpdateCallback(this), new ErrorHandlerCallback(this));
    }
}
