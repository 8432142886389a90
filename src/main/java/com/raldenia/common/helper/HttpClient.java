package com.raldenia.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.api.ApiV2;

/**
 * Sends apis to the server through one shared queue. Every error first goes to the registered
 * {@link ErrorInterceptor}; if it does not take it, to the given error listener, or without one to
 * {@link #getErrorListener()}, which toasts it.
 */
public class HttpClient {

    /** Sees every error first; returns true when it handled it, so no error listener runs. */
    public interface ErrorInterceptor {
        boolean onError(Context context, Exception e);
    }

    private static final String LOADING_TEXT = "加载中…";
    private static final String NETWORK_ERROR_TEXT = "网络异常，请检查网络后重试";

    private static RequestQueue sQueue;
    private static volatile ErrorInterceptor sErrorInterceptor;

    private final Context mContext;

    private HttpClient(Context context) {
        mContext = context;
    }

    public static synchronized HttpClient newInstance(Context context) {
        if (sQueue == null) {
            sQueue = new RequestQueue(4);
        }
        return new HttpClient(context);
    }

    public static void setErrorInterceptor(ErrorInterceptor interceptor) {
        sErrorInterceptor = interceptor;
    }

    public <T> void request(AbstractApi api, BeanRequest.SuccessListener<T> listener) {
        send(api, listener, null, null);
    }

    public <T> void request(AbstractApi api, BeanRequest.SuccessListener<T> listener,
                            Response.ErrorListener errorListener) {
        send(api, listener, errorListener, null);
    }

    public <T> void loadingRequest(AbstractApi api, BeanRequest.SuccessListener<T> listener) {
        loadingRequest(api, listener, null, null);
    }

    public <T> void loadingRequest(AbstractApi api, BeanRequest.SuccessListener<T> listener,
                                   Response.ErrorListener errorListener) {
        loadingRequest(api, listener, errorListener, null);
    }

    /** Like request, with a progress dialog (when the context is a live activity) until the answer. */
    public <T> void loadingRequest(AbstractApi api, BeanRequest.SuccessListener<T> listener,
                                   Response.ErrorListener errorListener, String loadingText) {
        Dialog dialog = null;
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = new MaterialDialog.Builder(mContext)
                    .content(TextUtils.isEmpty(loadingText) ? LOADING_TEXT : loadingText)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
        send(api, listener, errorListener, dialog);
    }

    /** Toasts the server's message for a refused request, or a network-error text. */
    public Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error instanceof BeanRequest.UserLevelError) {
                    message = ((BeanRequest.UserLevelError) error).getBaseBean().getMessage();
                }
                Toast.makeText(mContext, TextUtils.isEmpty(message) ? NETWORK_ERROR_TEXT : message,
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

    public void clearCache() {
        sQueue.clearCache();
    }

    private <T> void send(AbstractApi api, final BeanRequest.SuccessListener<T> listener,
                          final Response.ErrorListener errorListener, final Dialog dialog) {
        sQueue.add(new BeanRequest<T>(mContext, (ApiV2) api,
                new BeanRequest.SuccessListener<T>(listener.getType()) {
                    @Override
                    public void onResponse(T response) {
                        dismiss(dialog);
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismiss(dialog);
                        ErrorInterceptor interceptor = sErrorInterceptor;
                        if (interceptor != null && interceptor.onError(mContext, error)) {
                            return;
                        }
                        (errorListener != null ? errorListener : getErrorListener()).onErrorResponse(error);
                    }
                }));
    }

    private static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the activity's window is already gone
        }
    }
}
