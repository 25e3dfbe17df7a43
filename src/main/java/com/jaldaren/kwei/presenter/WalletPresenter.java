/*
 * Drives a wallet screen. Each public action builds a request entity, validates it locally and
 * passes it to a wallet or SMS model. The model's ResultCallback then routes the outcome back to
 * the attached WalletView. A validation failure shows only the first error and stops before any
 * request is made. Empty responses and network failures both show the shared network-error string,
 * while business errors show the server's own message. The card helpers at the end need no
 * network: they match card bank names against a fixed table of bank names and icon resources to
 * pick a default card and attach icons.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.jaldaren.kwei.entities.in.BankNameInEntity;
import com.jaldaren.kwei.entities.in.BindCardInEntity;
import com.jaldaren.kwei.entities.in.PonitsExchangeEntity;
import com.jaldaren.kwei.entities.in.SetBankCardInEntity;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.in.UnBindCardInEntity;
import com.jaldaren.kwei.entities.in.UserWalletInEntity;
import com.jaldaren.kwei.entities.in.WalletLogInEntity;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankCardOutEntity.CardInfo;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.BindBankCardOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.PonintsExchangeOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity.Account;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WalletPresenter extends BasePresenter<WalletPresenter.WalletView>{
	
	/**
	 * The model is fully qualified because its class shares its simple name with this presenter;
	 * it makes every wallet, card and points request below.
	 */
	private com.jaldaren.kwei.account.WalletPresenter<WalletView> walletModel;
	/**
	 * Used only to send SMS captcha codes.
	 */
	private UserInfoPresenter<WalletView> smsModel;
	
	/**
	 * The view is attached through set before any request exists, so get() reaches it from every
	 * callback below.
	 */
	public WalletPresenter(WalletView view) {
		set(view);
		walletModel = new com.jaldaren.kwei.account.WalletPresenter<WalletView>();
		smsModel = new UserInfoPresenter<WalletView>();
	}
	
	public void loadIdentityInfo(){
		// Identity lookup takes no parameters, so an anonymous entity with an empty map is built;
		// it still goes through checkInput like the other requests.
		InputEntity input = new InputEntity() {
			@Override
			public Map<String, String> getMyParams() {
				return new HashMap<String, String>();
			}
			
		};
		// On invalid input only the first collected error is shown and the method returns without
		// a request; most actions below repeat this guard.
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return;
		}
		get().showMessage(null);
		walletModel.getRealnameInfo(getReference(), input, new ResultCallback<OutputDataObjectEntity<IdentityInfoOutEntity>>() {

			// A response with no content shows the same common network-error text as a transport
			// failure, so the view cannot tell the two apart.
			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(
					OutputDataObjectEntity<IdentityInfoOutEntity> result) {
				get().showIdentityInfo(result.data);
			}

			@Override
			public void onBusinessError(String errorCode, String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void loadUserWallet() {
		UserWalletInEntity input = new UserWalletInEntity();
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		walletModel.getWalletInfo(getReference(), input, new ResultCallback<OutputDataObjectEntity<WalletOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			// Only the account part of the wallet response reaches the view.
			@Override
			public void onSuccess(OutputDataObjectEntity<WalletOutEntity> result) {
				get().showAccount(result.data.account);
			}

			@Override
			public void onBusinessError(String errorCode, String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void loadBankName(String cardNo){
		// BankNameInEntity.checkInput judges the card number; on success the whole
		// BankNameOutEntity goes to showBankName.
		BankNameInEntity input = new BankNameInEntity(cardNo);
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		walletModel.getBankName(getReference(), input, new ResultCallback<OutputDataObjectEntity<BankNameOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<BankNameOutEntity> result) {
				get().showBankName(result.data);
			}

			@Override
			public void onBusinessError(final String errorCode,
					final String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void loadWalletLog(String pid) {
		// 10 is a fixed first argument to the log request, and this action skips the
		// showMessage(null) call that most other actions make before sending.
		WalletLogInEntity input = new WalletLogInEntity(10, pid);
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		walletModel.getWalletDetail(getReference(), input, new ResultCallback<OutputDataObjectEntity<WalletLogOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(final OutputDataObjectEntity<WalletLogOutEntity> result) {
				get().showWalletLog(result.data);
			}

			@Override
			public void onBusinessError(String errorCode, final String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
			
		});
	}
	
	public void loadMoreWalletLog(String pid) {
		WalletLogInEntity input = new WalletLogInEntity(10, pid);
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		// The request goes through getIntegralLog instead of getWalletDetail, but the result lands
		// in the same showWalletLog, so the view cannot tell the two responses apart by callback.
		walletModel.getIntegralLog(getReference(), input, new ResultCallback<OutputDataObjectEntity<WalletLogOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(final OutputDataObjectEntity<WalletLogOutEntity> result) {
				get().showWalletLog(result.data);
			}

			@Override
			public void onBusinessError(String errorCode, final String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
			
		});
	}
	
	public void loadBankCards() {
		// Uses the same no-argument UserWalletInEntity as loadUserWallet.
		UserWalletInEntity input = new UserWalletInEntity();
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		walletModel.getBankCardList(getReference(), input, new ResultCallback<OutputDataObjectEntity<BankCardOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onBusinessError(String errorCode, final String errorMsg) {
				get().showError(errorMsg);
			}

			// Only the cardinfo list is forwarded; selectDefaultCard and fillBankDrawables can
			// then work on that list.
			@Override
			public void onSuccess(final OutputDataObjectEntity<BankCardOutEntity> result) {
				get().showBankCards(result.data.cardinfo);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void sendSmsCode(String phone){
		SmsInEntity input = new SmsInEntity(phone, "0004");
		if(!input.checkInput()){
			get().showSmsError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		smsModel.sendSmsCaptcha(getReference(), input, new ResultCallback<OutputEntity>() {

			// The other SMS failures go to showSmsError, but an empty response goes through
			// showError, so the SMS-specific error display is not used in that case.
			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			// Success shows a fixed string resource, not any text from the server.
			@Override
			public void onSuccess(OutputEntity result) {
				get().showSmsSent(get().getContext().getString(R.string.get_success_plz_notice_to_check_sms));
			}

			@Override
			public void onBusinessError(String errorCode, String errorMsg) {
				get().showSmsError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showSmsError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void bindBankCard(String code,String idCard,String cardHolder,String cardNo,String cardPhone) {
		// All five user-entered fields travel in one entity and are validated together before the
		// bind request.
		BindCardInEntity input = new BindCardInEntity(code, idCard, cardHolder, cardNo, cardPhone);
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		walletModel.bindBankCard(getReference(), input, new ResultCallback<OutputDataObjectEntity<BindBankCardOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			// On success the view receives the server's message text from getErrorMsg, not a fixed
			// string; unbind, set-default and points exchange do the same.
			@Override
			public void onSuccess(final OutputDataObjectEntity<BindBankCardOutEntity> result) {
				get().showBindResult(result.getErrorMsg());
			}

			@Override
			public void onBusinessError(String errorCode, final String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void unbindBankCard(String cardId) {
		UnBindCardInEntity input = new UnBindCardInEntity(cardId);
		get().showMessage(null);
		walletModel.unbindBankCard(getReference(), input, new ResultCallback<OutputDataObjectEntity<BindBankCardOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onBusinessError(String errorCode, final String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<BindBankCardOutEntity> result) {
				get().showUnbindResult(result.getErrorMsg());
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void setDefaultBankCard(String cardId) {
		SetBankCardInEntity input = new SetBankCardInEntity(cardId);
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		walletModel.setDefaultBankCard(getReference(), input, new ResultCallback<OutputEntity>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(final OutputEntity result) {
				get().showSetCardResult(result.getErrorMsg());
			}

			@Override
			public void onBusinessError(String errorCode, String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	public void exchangePoints(String points){
		// The points value is passed on as an unparsed string; any validation of it happens in
		// checkInput.
		PonitsExchangeEntity input = new PonitsExchangeEntity(points);
		if(!input.checkInput()){
			get().showError(input.getErrors().get(0));
			return ;
		}
		get().showMessage(null);
		walletModel.exchangePoints(getReference(), input, new ResultCallback<OutputDataObjectEntity<PonintsExchangeOutEntity>>() {

			@Override
			public void onEmpty() {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(final OutputDataObjectEntity<PonintsExchangeOutEntity> result) {
				get().showPointsResult(result.getErrorMsg());
			}

			@Override
			public void onBusinessError(String errorCode, String errorMsg) {
				get().showError(errorMsg);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				get().showError(get().getContext().getString(R.string.common_net_error));
			}
		});
	}
	
	/**
	 * Result callbacks that the presenter calls; showError and showMessage, used throughout, come
	 * from MvpView because this interface does not declare them.
	 */
	public interface WalletView extends MvpView{
		public void showIdentityInfo(IdentityInfoOutEntity data);
		public void showAccount(Account account);
		public void showBankCards(ArrayList<CardInfo> cards);
		public void showSmsError(String message);
		public void showSmsSent(String message);
		public void showBindResult(String message);
		public void showUnbindResult(String message);
		public void showSetCardResult(String message);
		public void showPointsResult(String message);
		public void showWalletLog(WalletLogOutEntity data);
		public void showBankName(BankNameOutEntity data);
	}
	
	/**
	 * Picks the card whose carddefault is "1". The loop does not stop at the first match, so with
	 * flags ["0","1","1"] the third card is chosen. With no flagged card the first card is used.
	 * Returns null when ListUtil reports the list empty.
	 */
	public CardInfo selectDefaultCard(ArrayList<CardInfo> list) {
		CardInfo def = null;
		if(!ListUtil.isEmpty(list)){
			for (CardInfo card : list) {
				if("1".equals(card.carddefault)){
					def = card;
				}
			}
			if(def == null){
				def = list.get(0);
			}
			// This overwrites the drawable field on the chosen card object, so the caller's list
			// entry changes too.
			def.drawable = getBankDrawable(def.bankname);
		}
		return def;
	}
	
	/**
	 * Rebuilds the bank table on every call and compares names exactly; the last match wins. An
	 * unlisted name returns 0. A null name also returns 0, because the table's names are the
	 * receivers of equals.
	 */
	public int getBankDrawable(String bankName) {
		int drawable = 0;
		ArrayList<CardInfo> list = buildBankCardList();
		for (CardInfo cardInfo : list) {
			if(cardInfo.bankname.equals(bankName)){
				drawable = cardInfo.drawable;
			}
		}
		return drawable;
	}
	
	/**
	 * Does the same last-match scan as selectDefaultCard, but it neither falls back to the first
	 * card nor looks up an icon, so it returns null when no card is flagged "1".
	 */
	public CardInfo findDefaultCard(ArrayList<CardInfo> list) {
		CardInfo result = null;
		if(!ListUtil.isEmpty(list)){
			for (CardInfo card : list) {
				if("1".equals(card.carddefault)){
					result = card;
				}
			}
		}
		return result;
	}
	
	/**
	 * Changes the given cards in place and builds the table once for the whole list. Cards whose
	 * bank is not in the table keep their current drawable.
	 */
	public void fillBankDrawables(ArrayList<CardInfo> srcList) {
		ArrayList<CardInfo> destList = buildBankCardList();
		for (CardInfo src : srcList) {
			for (CardInfo dest : destList) {
				if(src.bankname.equals(dest.bankname)){
					src.drawable = dest.drawable;
				}
			}
		}
	}
	
	/**
	 * Returns a new list on every call, so callers may change the entries freely. CardInfo is an
	 * inner class of BankCardOutEntity, so each entry needs an outer instance of its own. Icons
	 * resolve only when these names exactly equal the bankname strings on the cards.
	 */
	public static ArrayList<CardInfo> buildBankCardList(){
		ArrayList<CardInfo> list = new ArrayList<CardInfo>();
		list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_chinabank, "中国银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_dalianbank,"大连银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_gongshangbank, "工商银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_guangdabank, "光大银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_huaxiabank, "华夏银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_jianshebank, "建设银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_jiaotongbank, "交通银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_minshengbank, "民生银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_nongyebank, "农业银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_pinganbank, "平安银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_pufabank, "浦发银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_xingyebank, "兴业银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_youzhengbank, "邮政储蓄"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_zhaoshangbank, "招商银行"));
        list.add(new BankCardOutEntity().new CardInfo(R.drawable.ic_bank_zhongxinbank, "中信银行"));
		return list;
	}
	
}
