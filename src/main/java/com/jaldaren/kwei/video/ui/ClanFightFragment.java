/*
 * Shows a paged, refreshable list of clan fight entries for one cropsId, which is read from the
 * fragment arguments in onCreateView. loadPage passes that id with the base class's page index and
 * size to the API, and parseResponse turns each result array into ClanFightItem objects for the
 * adapter. Each row shows the rank, avatar, nickname, rid and popularity. Tapping a row opens the
 * video details screen. Tapping share fetches share info for that user and passes it to the host's
 * share method when the host is a ClanFightActivity.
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
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.ClanFightItem;
import com.jaldaren.kwei.video.model.ShareInfo;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ClanFightItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

public class ClanFightFragment extends BaseApiRefreshableFragment<ClanFightItem> {
    /**
     * Holds the "INTENT_KEY_CROPSID_ID" argument, or 0 when the key is missing. It is sent as the
     * first argument of every page request.
     */
    private int cropsId;

    @Override
    public Observable<ApiResponse> loadPage(VideoApi videoApi, int pageIndex, int pageSize) {
        return videoApi.getClanFightList(cropsId, pageIndex, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before delegating to the base view creation. getArguments() is dereferenced
        // directly, so the fragment must be given an arguments Bundle.
        cropsId = getArguments().getInt("INTENT_KEY_CROPSID_ID", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<ClanFightItem> parseResponse(LoadType loadType, JsonElement result) {
        // The result is never null: it is empty when the parser returns null, and only parsed
        // items are added to it.
        List<ClanFightItem> items = new ArrayList<>();
        try {
            // keeps the JSONException handler valid when the parser declares no checked exception
            if (false) {
                throw (JSONException) null;
            }
            ArrayList<ClanFightItem> clanFightItemList = JsonUtil.fromJsonArray(result, ClanFightItem.class);
            if (clanFightItemList != null) {
                items.addAll(clanFightItemList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        // 22 is the data binding variable id of the item
        return new CustomSingleQuickAdapter<ClanFightItem, BaseViewHolder2, ClanFightItemBinding>(new ArrayList<>(), R.layout.recyclerview_item_clan_fight, 22) {
            @Override
            protected void convert(BaseViewHolder2 helper, ClanFightItem item, ClanFightItemBinding binding, int position) {
                try {
                    // The whole binding runs under a catch-all. Any exception stops binding this
                    // row partway, and the catch then clears the row's listeners and texts.
                    long rank = item.getRank();
                    // These calls dereference getUserInfo() without a check. A row with null user
                    // info throws here, before any listener is set, and ends in the catch below.
                    long popularity = item.getUserInfo().getUPopularity();
                    String nickname = item.getUserInfo().getNickname();
                    String rid = item.getUserInfo().getUserRid();
                    final long userId = item.getUserId();
                    // userId is captured as a final local so the listener shares the item's user.
                    // Without a network connection the tap does nothing.
                    binding.shareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                loadShareData(userId);
                            }
                        }
                    });
                    binding.videoItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 100 is passed to the activity's startActivityForResult,
                            // so the result goes to the host activity rather than to this
                            // fragment.
                            Intent intent = new Intent(getActivity(), UserVideoDetailsActiivty.class);
                            intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                            intent.putExtra("INTENT_KEY_USER_ID", item.getUserId());
                            getActivity().startActivityForResult(intent, 100);
                        }
                    });
                    // Only rank 1 shows the degree view, with degree 2. Every other rank hides it,
                    // so a recycled row loses a badge it showed before.
                    if (rank == 1) {
                        binding.degreeView.setVisibility(View.VISIBLE);
                        binding.degreeView.setDegree(2);
                    } else {
                        binding.degreeView.setVisibility(View.GONE);
                    }
                    BitmapUtil.loadImage(getActivity(), item.getUserInfo().getUserAvatar(), binding.avatarImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                    // A rank of 0 or below leaves rankText as it was. For example, rank 3 becomes
                    // "3".
                    if (rank > 0) {
                        binding.rankText.setText(String.valueOf(rank));
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        binding.nicknameText.setText(nickname);
                    }
                    // A popularity of 0 or more is formatted by CountFormatter after the label. A
                    // negative value shows the label followed by "0".
                    if (popularity >= 0) {
                        binding.popularityText.setText(getString(R.string.mine_popularity) + CountFormatter.format(popularity, getActivity()));
                    } else {
                        binding.popularityText.setText(getString(R.string.mine_popularity) + "0");
                    }
                    if (rid != null) {
                        binding.ridText.setText(rid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.shareView.setOnClickListener(null);
                    binding.videoItem.setOnClickListener(null);
                    binding.degreeView.setVisibility(View.GONE);
                    binding.avatarImage.setImageResource(R.drawable.default_avatar_image);
                    binding.rankText.setText("");
                    binding.nicknameText.setText("");
                    binding.popularityText.setText("");
                    binding.ridText.setText("");
                }


            }
        };
    }

    private void loadShareData(long userId) {
        // Handles the share info response for one tap. Any stream error shows the generic failure
        // toast.
        Observer observer = new Observer<ApiResponse>() {

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(MainApp.getContext(), getString(R.string.failed));
            }

            private void handleResponse(ApiResponse response) {
                // A successful response with a result is parsed into ShareInfo. Its title,
                // description, cover image and url go to share only when the host is a
                // ClanFightActivity; otherwise nothing visible happens.
                if (response.isSuccess() && response.getResult() != null) {
                    try {
                        ShareInfo shareInfo = JsonUtil.fromJson(response.getResult(), ShareInfo.class);
                        if (shareInfo != null) {
                            String summary = shareInfo.getDes();
                            String imgLoc = shareInfo.getImageCover();
                            String title = shareInfo.getTitle();
                            String link = shareInfo.getUrl();
                            if (getActivity() instanceof ClanFightActivity) {
                                ((ClanFightActivity) getActivity()).share(title, summary, imgLoc, link);
                            }
                        } else {
                            ThrottledToastUtil.showToast(MainApp.getContext(), getString(R.string.failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ThrottledToastUtil.showToast(MainApp.getContext(), getString(R.string.failed));
                    }

                } else {
                    // A failed response or a missing result shows the server message. This assumes
                    // getMessage() is non-null.
                    ThrottledToastUtil.showToast(MainApp.getContext(), response.getMessage().toString());
                }
            }
        };

        // The request from helper is run through the base class's executeWithAutoRetry, with the
        // observer above receiving the outcome.
        executeWithAutoRetry(helper.getMemberShareInfo(userId), observer);
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent, and returned for the base class to show when the list has no
        // data.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hit_empty_view, null);
        return emptyView;
    }

    @Override
    protected View createHeaderView() {
        // Null header, footer and item decoration leave the list with only its rows.
        return null;
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Rows are laid out in one vertical column.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    /**
     * Public so callers outside the base class can reload the list. It only delegates to the base
     * refresh.
     */
    public void refresh() {
        super.refresh();
    }
}
