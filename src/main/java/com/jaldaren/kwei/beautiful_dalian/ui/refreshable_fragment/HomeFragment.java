/*
 * Shows a paged, two-column staggered grid of Production items, each fetched with a crops id read
 * from the fragment arguments and a sort value chosen in a tab strip inside the list header.
 * createHeaderView builds the tabs from sortOrders and schedules a selection of tab 0. When the
 * tab view reports a change, onSelectedIndexChanged stores the position plus one in selectedIndex
 * and calls refresh, so the next requestPage sends the new sort value. parseResponse turns each
 * page's JSON into a list, and the adapter binds every item into a card sized for half the screen
 * width. The load callbacks only recompute and log whether the list is empty.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.base.CustomBaseFragment2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.HomeTab;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.Production;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NumberFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.OnTabSelectedListener;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewHotVideosBinding;
import com.obnotix.yp.binding.ProductionItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class HomeFragment extends CustomBaseFragment2<Production> implements OnTabSelectedListener {

    /**
     * Header binding, assigned in createHeaderView. It stays null until the header has been built,
     * which is why onSelectedIndexChanged checks it first.
     */
    private BdRecyclerviewHeadviewHotVideosBinding headBinding;

    /**
     * Sort value passed to getProductionList. It holds the tab position plus one, so the first tab
     * sends 1 and the second sends 2. It stays 0 until a selection arrives.
     */
    private int selectedIndex;
    /**
     * Crops id from the fragment arguments, defaulting to 0 when the key is absent. It is sent
     * with every page request.
     */
    private int cropsId;

    /**
     * 排序标准，与tab位置一一对应
     */
    private final HomeTab[] sortOrders = {
            HomeTab.HOTTEST,
            HomeTab.LATEST,
    };


    @Override
    protected AdapterFactory createListAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns. The adapter's card sizing assumes this, using half the screen
        // width per item.
        return new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
    }
    

    @Override
    protected void onDataLoaded(boolean success, ApiResponse data) {
        updateEmptyStatus();
    }

    /**
     * Counts both a null data list and a zero-size list as empty. Its only visible effect is the
     * log line.
     */
    protected void updateEmptyStatus() {
        boolean empty = adapter.getData() == null
                || adapter.getData().size() == 0;
        LogUtil.logError(TAG, "resetFragmentEmptyStatus():empty?"+empty);
    }

    @Override
    protected void onLoadMoreSuccess(boolean success, ApiResponse data) {
        updateEmptyStatus();

        EventUtil.reportEvent("");
    }

    @Override
    protected void onLoadMoreFailed(boolean success,ApiResponse data) {
        updateEmptyStatus();

        EventUtil.reportEvent("");
    }

    @Override
    public void onResume() {
        LogUtil.logError(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logError(TAG, "onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logError(TAG, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        // Read before delegating to super.onCreateView, so cropsId is set before any page request
        // made through requestPage.
        cropsId = getArguments().getInt("INTENT_KEY_CROPS_ID",0);
        LogUtil.logError(TAG, ""+ cropsId);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected View createLoadingView() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int pageNo, int pageSize) {
        // Only cropsId and selectedIndex vary per fragment; pageNo and pageSize come from the base
        // class. Changing either field affects only requests made after the change, which is why
        // tab changes call refresh.
        return apiService.getProductionList(0, cropsId, selectedIndex, pageNo, pageSize);
    }


    @Override
    public List<Production> parseResponse(LoadType loadType, JsonElement data) {
        // Always returns a non-null list. A JSONException or a null result from JsonUtil yields an
        // empty list instead of failing the load.
        List<Production> productions = new ArrayList<>();
        try {
            ArrayList<Production> temps = JsonUtil.toList(data, Production.class);
            if (temps != null) {
                productions.addAll(temps);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productions;
    }


    @Override
    public BaseQuickAdapter2 createAdapter() {
        // The adapter starts with an empty backing list. Items arrive through the base class, and
        // each one is bound in convert.
        return new CustomSingleQuickAdapter<Production, BaseViewHolder2, ProductionItemBinding>(new ArrayList<Production>(),
                R.layout.bd_recyclerview_item_production, 23) {
            @Override
            protected void convert(BaseViewHolder2 helper, final Production item, ProductionItemBinding binding, int position) {

                // Null items are left unbound.
                if (item != null) {

                    // Any exception while binding is printed, and the remaining steps for that
                    // item are skipped. For example, if image loading throws, the card height is
                    // not set.
                    try {
                        String userName = item.getNickname();
                        long cnt = item.getPopularity();

                        // An empty or null nickname leaves whatever text the view already holds.
                        if (!TextUtils.isEmpty(userName)) {
                            binding.nicknameText.setText(userName);
                        }

                        // Only positive counts go through NumberFormatUtil. Zero and negative
                        // popularity both display "0".
                        if(cnt >0) {
                            binding.popularityText.setText(NumberFormatUtil.formatCount(cnt, getActivity()));
                        } else {
                            binding.popularityText.setText(String.valueOf(0));
                        }

                        // Tapping a card opens the details screen with the image id, the user id,
                        // and a flag computed by Tools.isWide from the image height and width.
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getImgId());
                                intent.putExtra("INTENT_KEY_USER_ID", item.getUserId());
                                intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO",
                                        Tools.isWide(item.getImgHeight(), item.getImgWidth()));
                                // Request code 1. onActivityResult here only delegates to super,
                                // so returning from the details screen does not refresh this list.
                                startActivityForResult(intent, 1);
                            }
                        });


                        BitmapUtil.loadImage(getActivity(), item.getImgThumUrl(), binding.thumbImage,
                                R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);

                        BitmapUtil.loadImageSimple(getActivity(), item.getUserAvatar(), binding.avatarImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                        // Card height comes from the image size and a fixed width of half the
                        // screen. For example, a 1080 px screen gives forcedWidth 540, which
                        // Tools.calculateImageHeight combines with the image's width and height.
                        int screenW = ScreenUtil.getScreenWidth(getActivity());
                        int forcedWidth = screenW / 2 ;
                        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
                        lp.height = Tools.calculateImageHeight(item.getImgWidth(), item.getImgHeight(), forcedWidth);
                        binding.getRoot().setLayoutParams(lp);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    protected View createHeaderView() {
        // Inflated with no parent, then bound, so headBinding gives typed access to tabView.
        headBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.bd_recyclerview_headview_hot_videos, null));

        // Titles are built in sortOrders order, so tab i shows the name of sortOrders[i].
        String[] tabTitles = new String[sortOrders.length];
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i] = sortOrders[i].getmName();
        }
        headBinding.tabView.setUpView(tabTitles);
        headBinding.tabView.setOnSelectedChangeListener(this);
        // select the first tab after a short delay
        headBinding.tabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                headBinding.tabView.selectTab(0);
            }
        }, 1000);

        return headBinding.getRoot();
    }

    @Override
    public void onSelectedIndexChanged(int position) {
        LogUtil.logError(TAG, "index:"+position);
        // Tab 0 gives 1 and tab 1 gives 2; this is the value requestPage sends.
        selectedIndex = position+1;//position start from 0.

        if (headBinding != null) {
            // Keeps the tab view's visible selection in step with the reported position. It is
            // skipped while the header has not been created.
            headBinding.tabView.select(position);
        }

        if (selectedIndex == 0) {
            EventUtil.reportEvent("");
        } else {
            EventUtil.reportEvent("");
        }

        // Reloads the list so the rows reflect the newly chosen sort.
        refresh();
    }

    @Override
    protected View createEmptyView() {
        // Inflated without a parent; the base class decides where it is shown.
        return LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragment_video_empty_view2, null);
    }
}
