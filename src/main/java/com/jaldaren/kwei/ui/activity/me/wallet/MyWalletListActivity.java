/*
 * Shows the wallet's transaction history in a pull-to-refresh list that loads more pages on tap,
 * filled by WalletPresenter.loadWalletLog. A refresh sends an empty cursor, and a load-more sends
 * the cursor from the last reply; showWalletLog replaces or appends the stored logs depending on
 * which one was sent. Two flags keep a refresh and a load-more from overlapping. A refresh asked
 * for while a page is loading is held back and started when that page's reply or error arrives,
 * and the stale page is dropped.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseActivity;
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

public class MyWalletListActivity extends BaseActivity implements AdapterView.OnItemClickListener, WalletPresenter.WalletView {
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;
    private WalletPresenter presenter;
    private WalletLogAdapter adapter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_wallet_list);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("明  细", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // The adapter and empty view are set before the first refresh so the empty view can appear
        // if no logs come back; it starts hidden.
        adapter = new WalletLogAdapter();
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);
        //设置刷新视图
        setupRefresh();
    }

    private void setupRefresh() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Header padding is given in dp and converted to pixels.
        header.setPadding(0, DensityUtil.dip2px(this, 5.0F), 0, DensityUtil.dip2px(this, 10.0F));
        mPtrFrame.setHeaderView(header);
        // The header is both placed in the frame and registered for its pull state, which is how
        // it follows the pull.
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list is at its top and cannot scroll further up.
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
     * Resets the cursor to the empty string that marks a first page. If a load-more is in flight,
     * the refresh is only queued, because that page's reply would otherwise be handled as a first
     * page.
     */
    public void refresh() {
        lastId = "";
        if (loadingMore) {
            refreshQueued = true;
            return;
        }
        presenter.loadWalletLog(lastId);
    }

    /**
     * Marks a page request in flight; the next reply or error clears the flag through
     * startQueuedRefresh.
     */
    private void loadMore() {
        loadingMore = true;
        presenter.loadWalletLog(lastId);
    }

    private boolean loadingMore;
    private boolean refreshQueued;

    /**
     * Both reply handlers call this first. It returns true when it has just sent a queued refresh,
     * which tells the caller to drop the reply it received.
     */
    private boolean startQueuedRefresh() {
        loadingMore = false;
        if (!refreshQueued) return false;
        refreshQueued = false;
        // Ends the footer's loading state, because the load-more that set it is being abandoned.
        mListView.onBottomComplete();
        presenter.loadWalletLog(lastId);
        return true;
    }

    /**
     * Paging cursor: "" for a first page, otherwise the lastid from the previous reply; null
     * before any load.
     */
    private String lastId;

    @Override
    protected void initData() {
        mListView.setOnItemClickListener(this);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    protected void initOthers() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void showError(String error) {
        // When a queued refresh has just been sent, the pull spinner keeps running for it and only
        // the error is shown.
        if (startQueuedRefresh()) {
            super.showError(error);
            return;
        }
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
        // Example: page 2 is loading when the user pulls down, so refresh only queues. Page 2's
        // reply then arrives, this call sends a first-page request, and page 2 is dropped.
        if (startQueuedRefresh()) return;
        // An empty cursor means this reply answers a refresh, so earlier pages are cleared before
        // adding.
        if (TextUtils.equals(lastId, "")) logs.clear();
        List<WalletLogOutEntity.AccountLog> accountLogs = entity.accountlogs;
        if (!ListUtil.isEmpty(accountLogs)) logs.addAll(accountLogs);
        adapter.setItems(logs);
        boolean noMore = false;
        // A page of 10 or more items keeps loading enabled; 7 items, or an empty or missing list,
        // turns it off.
        if (!ListUtil.isEmpty(accountLogs))
            noMore = accountLogs.size() < 10;
        else if (ListUtil.isEmpty(accountLogs))
            noMore = true;
        mListView.setHasMore(!noMore);
        // Only a refresh opened the pull spinner, so only a first-page reply closes it.
        if (TextUtils.equals(lastId, "")) mPtrFrame.refreshComplete();
        // The cursor is replaced only after the checks above, which still need to know whether
        // this reply was a first page.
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
     * and the creation time shown relative to now.
     */
    class WalletLogAdapter extends CommonAdapter<WalletLogOutEntity.AccountLog> {

        public WalletLogAdapter() {
            super(MyWalletListActivity.this, R.layout.layout_my_wallet_list_item);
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
