/*
 * Shows the wallet's transaction history as a fragment, with the same paging logic as the list
 * activity. The list pulls to refresh and loads more on a footer tap, with data from
 * WalletPresenter.loadWalletLog. A refresh sends an empty cursor and a load-more sends the lastid
 * from the previous reply; showWalletLog clears or extends the stored logs to match. The
 * loadingMore and refreshQueued flags let a refresh asked for during a load-more wait for that
 * reply. The refresh then starts, and the half-finished page is thrown away.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyWalletListFragment extends BaseFragment implements AdapterView.OnItemClickListener, WalletPresenter.WalletView {
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;
    private WalletPresenter presenter;
    private WalletLogAdapter adapter;


    @Override
    protected View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_my_wallet_list, container, false);
    }

    /**
     * Takes no arguments; every value shown comes from the presenter.
     */
    public static MyWalletListFragment newInstance() {
        MyWalletListFragment fragment = new MyWalletListFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenter answers through WalletView, so it must exist before setupRefresh sends the
        // first request.
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void initData() {
        // The hosting activity serves as the adapter's context.
        adapter = new WalletLogAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        // The empty view starts hidden and is left for the list to show when the adapter has no
        // rows.
        mEmpty.setVisibility(View.GONE);
        //设置刷新视图
        setupRefresh();
    }

    private void setupRefresh() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 5.0F), 0, DensityUtil.dip2px(getActivity(), 10.0F));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may begin only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        //延迟刷新
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    /**
     * Sets the first-page cursor. While a load-more is running, it only queues, so that
     * load-more's reply is not taken for a first page.
     */
    public void refresh() {
        lastId = "";
        if (loadingMore) {
            refreshQueued = true;
            return;
        }
        presenter.loadWalletLog(lastId);
    }

    private void loadMore() {
        // The flag stays set until the reply or error passes through startQueuedRefresh.
        loadingMore = true;
        presenter.loadWalletLog(lastId);
    }

    private boolean loadingMore;
    private boolean refreshQueued;

    /**
     * Returns true after sending a queued first-page request, which tells the caller to ignore the
     * reply or error it was handling.
     */
    private boolean startQueuedRefresh() {
        loadingMore = false;
        if (!refreshQueued) return false;
        refreshQueued = false;
        // The abandoned load-more's footer spinner is stopped before the new request goes out.
        mListView.onBottomComplete();
        presenter.loadWalletLog(lastId);
        return true;
    }

    /**
     * Empty for a first page, the previous reply's lastid after that, and null until the first
     * load.
     */
    private String lastId;

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    protected void initOther() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void showError(String error) {
        // The spinner is left running for the refresh that was just sent, so only the error
        // message is shown.
        if (startQueuedRefresh()) {
            super.showError(error);
            return;
        }
        // Both loading indicators are stopped, since either kind of request may have failed.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(error);
    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> cards) {

    }

    @Override
    public void showBankName(BankNameOutEntity entity) {

    }

    @Override
    public void showSetCardResult(String result) {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity entity) {

    }

    @Override
    public void showBindResult(String result) {

    }

    @Override
    public void showUnbindResult(String result) {

    }

    ArrayList<WalletLogOutEntity.AccountLog> logs = new ArrayList<>();

    @Override
    public void showWalletLog(WalletLogOutEntity entity) {
        // Example: during a load-more the user pulls down; when the load-more reply arrives here,
        // the queued refresh is sent and this reply is not shown.
        if (startQueuedRefresh()) return;
        // An empty cursor means this is a first-page reply, so the earlier logs are cleared.
        if (TextUtils.equals(lastId, "")) logs.clear();
        List<WalletLogOutEntity.AccountLog> accountLogs = entity.accountlogs;
        if (!ListUtil.isEmpty(accountLogs)) logs.addAll(accountLogs);
        adapter.setItems(logs);
        boolean noMore = false;
        // Example: 10 items leave more pages open, 4 items end paging, and an empty or missing
        // list also ends it.
        if (!ListUtil.isEmpty(accountLogs))
            noMore = accountLogs.size() < 10;
        else if (ListUtil.isEmpty(accountLogs))
            noMore = true;
        mListView.setHasMore(!noMore);
        // The pull spinner is closed only for a first-page reply, since only a refresh opened it.
        if (TextUtils.equals(lastId, "")) mPtrFrame.refreshComplete();
        // Updated last, because the checks above still need the cursor this request was sent with.
        lastId = entity.lastid;
        mListView.onBottomComplete();
    }

    @Override
    public void showSmsError(String s) {

    }

    @Override
    public void showSmsSent(String s) {

    }

    @Override
    public void showPointsResult(String s) {

    }

    /**
     * Fills one history row: the remark, the account value after a fixed label, the amount as text
     * and the creation time relative to now.
     */
    class WalletLogAdapter extends CommonAdapter<WalletLogOutEntity.AccountLog> {

        public WalletLogAdapter(Context context) {
            super(context, R.layout.layout_my_wallet_list_item);
        }

        @Override
        public void convert(CommonViewHolder h, WalletLogOutEntity.AccountLog accountLog) {
            h.setText(R.id.eventsum, accountLog.remark);
            h.setText(R.id.oldcash, "余额" + accountLog.account);
            h.setText(R.id.cash, String.valueOf(accountLog.amount));
            h.setText(R.id.paytime, RelativeTimeUtils.parseRelativeTimeDefault(accountLog.createtime));
        }
    }
}
