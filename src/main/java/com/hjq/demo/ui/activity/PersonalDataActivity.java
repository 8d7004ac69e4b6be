/*
 * Shows and edits the user's profile: avatar, id, nickname and a locally kept address. initData
 * writes the province, city and district fields into the address bar and fetches user info to fill
 * in the avatar, id and name. Choosing an avatar runs image selection, then a 1:1 crop, then an
 * upload; the returned URL is saved to the profile, and initData then reloads everything. Name
 * edits are saved to the server and reloaded, while address changes only update the three fields
 * and the bar.
 */
package com.hjq.demo.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.demo.ui.dialog.SelectAddressDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.FileContentResolver;
import com.hjq.toast.ToastUtils;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.api.UpdateImageApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.api.UserUpdateApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.layout.SettingBar;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 个人资料界面
 */
public final class PersonalDataActivity extends AppActivity {
    private ViewGroup avatarLayout;
    private ImageView avatarImage;
    private SettingBar idBar;
    private SettingBar nameBar;
    private SettingBar addressBar;
    /**
     * Set only after a successful upload in this session. While it is null, tapping the avatar
     * starts a new selection instead of a preview.
     */
    private Uri avatarUri;
    private Uri cropUri;
    /**
     * This default address is shown until the user picks another, and these fields are not sent to
     * the server here.
     */
    private  String  province = "广东省";
    private  String  city  = "广州市";
    private  String  district = "天河区";

    /**
     * Static forwarders used by the anonymous HTTP and crop callbacks to reach private members of
     * the given activity.
     */
    public  static  void  updateUserInfo(PersonalDataActivity personalDataActivity ,HttpData httpData){
        personalDataActivity.showUserInfo(httpData);
    }

    public  static  void applyAvatarFile(PersonalDataActivity personalDataActivity ,File  file ,boolean isCrop){
        personalDataActivity.uploadAvatar(file,isCrop);
    }

    public static  void  saveAvatarUrl(PersonalDataActivity personalDataActivity ,String url){
        personalDataActivity.updateAvatarUrl(url);
    }

    public  static ImageView getAvatarImage(PersonalDataActivity personalDataActivity){
        return  personalDataActivity.avatarImage ;
    }

    private void cropAvatar(File file) {
        // Asks for a 1:1 crop of the chosen file.
        ImageCropActivity.start(this, file, 1, 1, new ImageCropActivity.Callback() {
            @Override
            public void onCropped(Uri uri,String fileName) {
                File avatarFile = null;
                // From Android 10 (Q), the cropped result is opened through a FileContentResolver
                // on the URI. Earlier versions turn the URI into a File.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    avatarFile = new FileContentResolver(PersonalDataActivity.this.getActivity(), uri, fileName);
                } else {
                    try {
                        avatarFile = new File(new URI(uri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // If the URI string is malformed, the raw string is used as a file path
                        // instead.
                        avatarFile = new File(uri.toString());
                    }
                }
                applyAvatarFile(PersonalDataActivity.this, avatarFile, true);
            }

            @Override
            public void onError(String error) {
                // When cropping fails, the original uncropped file is uploaded, with isCrop false.
                applyAvatarFile(PersonalDataActivity.this, file, false);
            }
        });
    }




    /**
     * The avatar shows the default head icon both while loading and on error. The loaded image is
     * center-cropped, then circle-cropped.
     */
    private void showUserInfo(HttpData<UserInfoApi.Bean> bean){
        GlideApp.with(getActivity())
                .load(bean.getData().getAvatar())
                .placeholder(R.drawable.icon_mine_head)
                .error(R.drawable.icon_mine_head)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarImage);

        idBar.setRightText((bean.getData().getUserCode()));
        nameBar.setRightText((bean.getData().getNickname()));

    }

    private void updateAvatarUrl(String url){
        EasyHttp.post(this)
                .api(new UserUpdateApi().setAvatar(url))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this){

                    // The empty onStart and onEnd replace whatever HttpCallback does at the start
                    // and end of a request, so this request runs without that default handling.
                    @Override
                    public void onStart(Call call) {}

                    @Override
                    public void onEnd(Call call) {}

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> bean) {
                        // Re-running initData fetches user info again so the bars and avatar show
                        // the saved value. It also rewrites the address bar from the fields.
                        PersonalDataActivity.this.initData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        PersonalDataActivity.this.postDelayed(() -> { }, 1000);
                    }
                });
    }

    /**
     * Saves the nickname; on success it shows a toast and reloads through initData.
     */
    private void saveName(String name){

        EasyHttp.post(this)
                .api(new UserUpdateApi().setNickname(name))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this){

                    @Override
                    public void onStart(Call call) {}

                    @Override
                    public void onEnd(Call call) {}

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> bean) {
                        ToastUtils.show("设置成功");
                        PersonalDataActivity.this.initData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        PersonalDataActivity.this.postDelayed(() -> { }, 1000);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initData() {
        // The parts are joined with no separator, so the defaults give "广东省广州市天河区".
        StringBuilder builder = new StringBuilder();
        builder.append(province)
                .append(city)
                .append(district);
        addressBar.setRightText(builder.toString());

        // The response reaches showUserInfo through the static updateUserInfo forwarder.
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this){
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> bean) {
                        PersonalDataActivity.updateUserInfo(PersonalDataActivity.this ,bean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        PersonalDataActivity.this.postDelayed(() -> { }, 1000);
                    }
                });
    }

    @Override
    public void initView() {
        avatarLayout = findViewById(R.id.fl_person_data_avatar);
        avatarImage = findViewById(R.id.iv_person_data_avatar);
        idBar = findViewById(R.id.sb_person_data_id);
        nameBar = findViewById(R.id.sb_person_data_name);
        addressBar = findViewById(R.id.sb_person_data_address);


        // Both the avatar frame and the image itself are clickable; onClick decides which action
        // each one gets.
        setOnClickListener(avatarLayout, avatarImage, nameBar,addressBar );
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v == avatarLayout){
            // The selected paths go to cropSelectedImage, which starts the crop-then-upload chain.
            ImageSelectActivity.start(this, data -> cropSelectedImage(data));
        }
        // With no uploaded URL yet, an image tap is redirected to the avatarLayout branch, so both
        // views then act the same.
        if(v == avatarImage){
            if(avatarUri != null){
                ImagePreviewActivity.start(getActivity(),avatarUri.toString());
            }else{
                onClick(avatarLayout);
            }
        }
        if(v == nameBar){
            // The dialog is prefilled with the current name, and its result goes through
            // onNameChanged.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_name_hint))
                    .setContent(nameBar.getRightText())
                    .setListener((dialog, content) -> onNameChanged(dialog, content))
                    .show();
        }

        if(v == addressBar){
            // Only province and city are preselected; the chosen district comes back through the
            // listener.
            new SelectAddressDialog.Builder(this)
                    .setProvince(province)
                    .setCity(city)
                    .setListener((dialog, selectedProvince, selectedCity, selectedDistrict) ->
                            updateAddress(dialog, selectedProvince, selectedCity, selectedDistrict))
                    .show();
        }

    }


    /**
     * Uses only the first selected path; an empty list throws IndexOutOfBoundsException.
     */
    private void cropSelectedImage(List<String> data){
        // 裁剪图片
        cropAvatar(new File(data.get(0)));
    }


    /**
     * Skips the request when the name is unchanged. Otherwise it updates the bar at once, before
     * the server confirms.
     */
    private void onNameChanged(BaseDialog dialog ,String name){

        if(!nameBar.getRightText().equals(name)) {
            nameBar.setRightText(name);
            saveName(name);
        }

    }


    private void uploadAvatar(File file ,boolean isCrop){

        // On success the returned URL is saved to the profile through saveAvatarUrl and also shown
        // at once, circle-cropped. avatarUri is set too, so later taps on the image open a
        // preview.
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<UpdateImageApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Data> data) {
                        PersonalDataActivity.saveAvatarUrl(PersonalDataActivity.this, data.getData().getUrl() );
                        avatarUri = Uri.parse(data.getData().getUrl());
                        GlideApp.with(PersonalDataActivity.this.getActivity())
                                .load(data.getData().getUrl() )
                                .circleCrop()
                                .into(getAvatarImage(PersonalDataActivity.this));

                    }
                } );

    }

    private void updateAddress(BaseDialog dialog, String province, String city, String district){
        StringBuilder builder = new StringBuilder();
        builder.append(province)
                .append(city)
                .append(district);

        String  finalAddress = builder.toString() ;
        // The fields and bar change only when the joined text differs from what the bar shows, so
        // picking the same address again leaves them untouched.
        if(!addressBar.getRightText().equals(finalAddress)){
            this.province = province;
            this.city = city;
            this.district = district;
            addressBar.setRightText(finalAddress);
        }
    }


}
