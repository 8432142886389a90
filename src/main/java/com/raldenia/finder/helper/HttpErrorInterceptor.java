/*
 * Handles one HTTP error case: when a UserLevelError carries a BaseBean status of "404", it clears
 * the saved login, finishes the current Activity if the context is one, and opens LoginActivity.
 * It returns true only in that case and false for every other exception.
 */
package com.raldenia.finder.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.finder.ui.LoginActivity;

/**
 * 处理http错误
 */
public class HttpErrorInterceptor implements HttpClient.ErrorInterceptor {
    @Override
    public boolean onError(Context context, Exception e) {
        //404暂定重新登录
        if (e instanceof BeanRequest.UserLevelError) {
            BeanRequest.UserLevelError err = (BeanRequest.UserLevelError) e;
            String status = err.getBaseBean().getStatus();

            // Calling equals on the constant keeps a null status from throwing.
            if ("404".equals(status)) {
                // 清除用户数据
                UserHelper.getInstance(context).cleanLogin();

                //重新登陆
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }

                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK lets the start succeed from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return true;
            }

        }
        return false;
    }
}
