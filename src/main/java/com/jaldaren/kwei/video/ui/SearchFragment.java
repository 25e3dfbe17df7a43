/*
 * Shows a paged list of users who match a search keyword. The base class calls loadPage with the
 * current userSerial and turns each response into rows through parseResponse, and the adapter
 * binds each row. userSerial comes from the arguments in onCreateView and can later be replaced by
 * setUserSerial, which refreshes the list. Tapping a row opens that user's video details, and
 * coming back from there refreshes the list again.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.SearchUser;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.RecyclerviewItemSearchBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class SearchFragment extends BaseApiRefreshableFragment<SearchUser> {

    /**
     * The keyword in use; loadPage reads it on every page, so it must be set before refresh.
     */
    private String userSerial;
    @Override
    public Observable<ApiResponse> loadPage(VideoApi videoApi, int pageNow, int pageSize) {
        return videoApi.searchUser(userSerial, pageNow, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup list, Bundle savedInstanceState) {
        // Expects arguments holding the keyword, as SearchActivity sets them before adding the
        // fragment.
        userSerial = getArguments().getString("set_argument_user_serial");
        LogUtil.debug(logTag, "key_word:" + userSerial);
        return super.onCreateView(inflater, list, savedInstanceState);
    }

    @Override
    protected void onRefreshFailed(boolean clearCache, ApiResponse response) {
        showError(clearCache, response);
    }

    @Override
    protected void onLoadMoreFailed(boolean clearCache, ApiResponse response) {
        showError(clearCache, response);
    }

    /**
     * An error dialog with the server message appears only when clearCache is false; otherwise the
     * failure passes without a message.
     */
    private void showError(boolean clearCache, ApiResponse response) {
        if (!clearCache) {
            DialogUtils.createMessageDialog(getActivity(), response.getMessage().toString(), null).show();
        }
    }

    @Override
    public List<SearchUser> parseResponse(LoadType loadType, JsonElement result) {
        // Returned empty when parsing yields nothing.
        List<SearchUser> list = new ArrayList<>();
        try {
            // Keeps the JSONException catch valid for the parser call below
            if (false) {
                throw (JSONException) null;
            }
            List<SearchUser> user_list = JsonUtil.fromJsonArray(result, SearchUser.class);
            // An empty or null page shows the no-results dialog whatever the load type, so this
            // check runs on every page load as well as on a refresh.
            if (user_list != null && user_list.size() > 0) {
                list.addAll(user_list);
            } else {
                DialogUtils.createMessageDialog(getActivity(), getString(R.string.home_search_dialog_hit), null).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        // Starts with an empty list that the base class fills through parseResponse.
        return new CustomSingleQuickAdapter<SearchUser, BaseViewHolder2, RecyclerviewItemSearchBinding>(new ArrayList<SearchUser>(),
                R.layout.recyclerview_item_search, 25) {
            @Override
            protected void convert(BaseViewHolder2 baseViewHolder2, final SearchUser user, RecyclerviewItemSearchBinding binding, int position) {
                if (user != null) {
                    try {
                        // An exception while reading the user info is caught and printed, and the
                        // fields it had not yet set keep their values.
                        final String nickname = user.getUserInfo().getNickname();
                        final String user_rid = user.getUserInfo().getUserRid();
                        final long popularity = user.getUserInfo().getUPopularity();
                        if (!TextUtils.isEmpty(nickname)) {
                            binding.nicknameText.setText(nickname);
                        } else {
                            binding.nicknameText.setText("");
                        }
                        if (!TextUtils.isEmpty(user_rid)) {
                            binding.userRidText.setText(user_rid);
                        } else {
                            binding.userRidText.setText("");
                        }
                        // A popularity of 0 or less shows "0"; larger values go through
                        // CountFormatter.
                        if (popularity > 0) {
                            binding.popularityText.setText(CountFormatter.format(popularity, SearchFragment.this.getActivity()));
                        } else {
                            binding.popularityText.setText(String.valueOf(0));
                        }
                        BitmapUtil.loadImage(SearchFragment.this.getActivity(), user.getUserInfo().getUserAvatar(), binding.avatarImage,
                                R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A video id of 0 shows a message instead of opening the details
                            // screen.
                            if (user.getVideoId() == 0) {
                                DialogUtils.createMessageDialog(SearchFragment.this.getActivity(),
                                        SearchFragment.this.getString(R.string.home_search_dialog_no_video), null).show();
                            } else {
                                Intent toUserVideoDetailsActivity = new Intent(SearchFragment.this.getActivity(), UserVideoDetailsActiivty.class);
                                toUserVideoDetailsActivity.putExtra("INTENT_KEY_VIDEO_ID", user.getVideoId());
                                toUserVideoDetailsActivity.putExtra("INTENT_KEY_USER_ID", user.getUserInfo().getUserId());
                                // Started from the fragment, so the result for 1002 comes back to
                                // this fragment's onActivityResult.
                                SearchFragment.this.startActivityForResult(toUserVideoDetailsActivity, 1002);
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected View createEmptyView() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected View getErrorView() {
        return null;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the details screen refreshes the list, whatever the result code.
        if (requestCode == 1002) {
            refresh();
            LogUtil.debug(logTag,"onActivityResult:(UserVideoDetailsActivity back to this refresh)");
        }
    }

    /**
     * Replaces the keyword and refreshes, so the next loadPage calls search with the new value.
     */
    public void setUserSerial (String key_word) {
        this.userSerial = key_word;
        LogUtil.debug(logTag, "userSerial:" + userSerial);
        refresh();

    }
}
