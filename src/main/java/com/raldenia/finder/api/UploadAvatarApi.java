/*
 * Uploads a new avatar by POST to the update avatar path, with the image held in the public File
 * field avatar.
 */
package com.raldenia.finder.api;

import com.raldenia.common.api.AbstractApi;

import java.io.File;

/**
 * <p/>
 * 上传头像
 */
public class UploadAvatarApi extends FinderApi {

    public File avatar;

    @Override
    protected String getPath() {
        return "/sra/account/updateAvatar";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
