/*
 * Adapts Retrofit replies whose body is a BaseBean into two string outcomes, success and fail,
 * which subclasses implement. The stored Context is used only for toasts. Retrofit calls
 * onResponse for any HTTP reply and onFailure when no reply arrives.
 */
package com.jaldaren.kwei.apiapi;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.b.a.f;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract public class ApiCallback implements Callback {

  private Context context;

  public ApiCallback(Context context) {
    this.context = context;

  }

  public Context getContext() {
    return context;
  }

  @Override
  public void onResponse(Call call, Response response) {
    if (response.code() == 200) {
      BaseBean body = (BaseBean) response.body();

      // Within HTTP 200 the bean's own status decides, and an access token counts as success in
      // either branch.
      if (body.getStatus() == 200) {
        if (body.getAccess_token() != null) {
          success(body.getAccess_token());
        } else {
          // Concatenation turns a null data into the text "null", which goes to success unchanged.
          String data = "" + JSON.toJSON(body.getData());
          // When data serializes to a JSON array, such as [1,2], success receives the whole bean
          // serialized instead of the bare array.
          if (data.substring(0, 1).equals("[")) {
            success("" + JSON.toJSON(body));
          } else {
            success(data);
          }
        }
      } else {

        if (body.getAccess_token() != null) {
          success(body.getAccess_token());
        } else {
          fail(body.getMessage());
          ThrottledToastUtil.showToast(context, body.getMessage());
        }
      }
    } else {
      if (response.errorBody() != null) {
        String string = null;
        try {
          string = new String(response.errorBody().bytes());
        } catch (IOException e) {
          e.printStackTrace();
        }
        f.a(string);
        Map map = null;
        try {
          map = JSON.parseObject(string, Map.class);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Uses the error body's "message" field; a parsed body without that key yields the text
        // "null". Unlike the other failure paths, this one shows no toast.
        fail(map != null ? "" + map.get("message") : response.message());
      } else {
        fail(response.message());
      }
    }
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    f.a(t.getMessage());
    fail(t.getMessage());
    ThrottledToastUtil.showToast(context, t.getMessage());
  }

  abstract public void success(String data);

  abstract public void fail(String error);
}
