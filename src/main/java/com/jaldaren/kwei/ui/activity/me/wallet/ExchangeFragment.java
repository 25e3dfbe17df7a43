/*
 * Shows a paged, pull-to-refresh list of wallet log entries, each row showing a remark and a
 * creation time. The view is built in createContentView, initView creates the presenter, and
 * initData attaches the adapter and empty view before initPullToRefresh starts a first load 200 ms
 * later. A pull or the auto refresh calls refresh, which resets the cursor lastId to an empty
 * string, while reaching the list bottom calls loadMore with the cursor from the last reply.
 * Replies arrive in showWalletLog, which appends pages to accountLogs and moves the cursor on, and
 * showError ends both loading indicators; the other wallet-view callbacks do nothing here.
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

public class ExchangeFragment
        extends BaseFragment
        implements AdapterView.OnItemClickListener, WalletPresenter.WalletView {

    private WalletPresenter presenter;
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;
    /**
     * Paging cursor: an empty string means the first page, otherwise it holds the lastid of the
     * previous reply and is sent with the next request.
     */
    private String lastId;
    /**
     * Every row loaded so far across all pages; the whole list is handed to the adapter after each
     * reply.
     */
    ArrayList<WalletLogOutEntity.AccountLog> accountLogs = new ArrayList<>();
    private WalletLogAdapter logAdapter;

    class WalletLogAdapter
            extends CommonAdapter<WalletLogOutEntity.AccountLog> {

        public WalletLogAdapter(Context context) {
            super(context, R.layout.layout_my_wallet_list_item);
        }

        /**
         * Fills one row with the entry's remark and creation time, and always hides the cash and
         * oldcash views of the row layout.
         */
        @Override
        public void convert(CommonViewHolder holder, WalletLogOutEntity.AccountLog item) {
            holder.setText(R.id.eventsum, item.remark);
            holder.setText(R.id.paytime, item.createtime);
            holder.setVisibility(R.id.cash, View.GONE);
            holder.setVisibility(R.id.oldcash, View.GONE);
        }
    }

    @Override
    protected View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_my_wallet_list, container, false);
    }

    @Override
    protected void initView() {
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void initData() {

        logAdapter = new WalletLogAdapter(getActivity());
        mListView.setAdapter(logAdapter);

        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);
        initPullToRefresh();
    }

    private void initPullToRefresh() {
        final CGBHeader header = new CGBHeader(getContext());
        // The header spans the full width, with 5 dp of padding above and 10 dp below, converted
        // to pixels.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dp2px(getActivity(), 5.0f), 0, DensityUtil.dp2px(getActivity(), 10.0f));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when mListView itself is scrolled to its top; the check
                // uses the list, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // The first load comes from this delayed auto refresh; the null check covers the views
        // being unbound before it fires, since unbind sets mPtrFrame to null.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    public void refresh() {

        // With the cursor reset, showWalletLog treats the reply as a first page: it clears the old
        // rows and completes the pull header.
        lastId = "";
        presenter.loadMoreWalletLog(lastId);
    }

    private void loadMore() {
        // Sends the cursor left by the previous showWalletLog, so the next page continues after
        // the last loaded entry.
        presenter.loadMoreWalletLog(lastId);
    }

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
    public void showError(String error) {
        // Stops both the pull header and the list footer, so neither keeps spinning after a failed
        // request.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showWalletLog(WalletLogOutEntity walletLogOutEntity) {
        // A first-page reply replaces the rows instead of being appended to them.
        if (TextUtils.equals(lastId, "")) {

            accountLogs.clear();
        }
        List<WalletLogOutEntity.AccountLog> logs = walletLogOutEntity.accountlogs;
        if (!ListUtil.isEmpty(logs)) {

            accountLogs.addAll(logs);
        }
        logAdapter.setItems(accountLogs);
        // A page with fewer than 10 entries, or none, counts as the last one: 10 entries keep
        // hasMore true, while 7 or 0 set it to false.
        boolean isFull = !ListUtil.isEmpty(logs) && logs.size() < 10 || ListUtil.isEmpty(logs);
        mListView.setHasMore(!isFull);

        // Only a first-page load was started by the pull header, so only then is it completed;
        // this test must run before lastId is overwritten below.
        if (TextUtils.equals(lastId, "")) {

            mPtrFrame.refreshComplete();
        }
        // The next loadMore sends this value; if a reply carries an empty lastid, the next page is
        // handled as a first page and clears the list.
        lastId = walletLogOutEntity.lastid;
        mListView.onBottomComplete();

    }

    @Override
    public void showBankName(BankNameOutEntity bankNameOutEntity) {

    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @Override
    public void showBindResult(String bindResult) {

    }

    @Override
    public void showUnbindResult(String bindResult) {

    }

    @Override
    public void showSmsError(String error) {

    }

    @Override
    public void showSmsSent(String msg) {

    }

    @Override
    public void showPointsResult(String msg) {

    }

    @Override
    public void showSetCardResult(String msg) {

    }


    @Override
    public void showIdentityInfo(IdentityInfoOutEntity identityInfo) {

    }

    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> cards) {

    }
}
