package com.tencent.unipay.plug;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.unipay.plugsdk.IUnipayNetServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayPreLaunchPay;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;
import com.tencent.unipay.request.UnipayUserInfo;

/**
 * Binder interface a host uses to drive the payment plugin. It offers many launchPay variants,
 * each adding or swapping parameters, plus request-object methods that report through their own
 * callbacks.
 */
public interface IUnipayPlugService extends IInterface {

	/************************
	 * @param appId
	 *            应用标识
	 * @param billNo
	 *            订单号(要求以 appId或offerId开头,并只包含字母与数字和‘-’或‘_'
	 *            并且长度为1~32个字节的用户自定字符串 开发者要确保每次传的此值都不一样)
	 * @param productId
	 *            商品Id
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param zoneId
	 *            游戏区服Id，用于游戏对区服数据进行区别。取不到则传“1”
	 * @param serverId
	 *            游戏服务器Id，用于区分同一区内的不同服务器。取不到则传“1”
	 * @param roleId
	 *            角色ID，用于区分同一区服内的角色身份。取不到则传“1”
	 */
	public void launchPay(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId,
			String serverId, String roleId);

	/**
	 * Same parameters as launchPay, with a signature byte array appended. The billNo and id rules
	 * documented for launchPay apply here too.
	 */
	public void launchPayBytes(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId,
			String serverId, String roleId, byte[] signature);

	/************************
	 * @param appId
	 *            应用标识
	 * @param billNo
	 *            订单号(要求以 appId或offerId 开头,并只包含字母与数字和‘-’或‘_'
	 *            并且长度为1~32个字节的用户自定字符串 开发者要确保每次传的此值都不一样)
	 * @param productId
	 *            商品Id
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param zoneId
	 *            游戏区服Id，用于游戏对区服数据进行区别。取不到则传“1”
	 * @param serverId
	 *            游戏服务器Id，用于区分同一区内的不同服务器。取不到则传“1”
	 * @param roleId
	 *            角色ID，用于区分同一区服内的角色身份。取不到则传“1”
	 * @param signature
	 *            支付验证串，目前为openid，对于掌盟则为掌盟用户SessionId
	 * @param needConfirm
	 *            是否需要二次确认
	 */
	public void launchPayWithSign(String appId, String billNo,
			String productId, String productName, String productDesc,
			String zoneId, String serverId, String roleId, String signature,
			boolean needConfirm, byte[] sig);
	
	/************************
	 * @param appId
	 *            应用标识
	 * @param billNo
	 *            订单号(要求以 appId或offerId 开头,并只包含字母与数字和‘-’或‘_'
	 *            并且长度为1~32个字节的用户自定字符串 开发者要确保每次传的此值都不一样)
	 * @param productId
	 *            商品Id
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param zoneId
	 *            游戏区服Id，用于游戏对区服数据进行区别。取不到则传“1”
	 * @param serverId
	 *            游戏服务器Id，用于区分同一区内的不同服务器。取不到则传“1”
	 * @param roleId
	 *            角色ID，用于区分同一区服内的角色身份。取不到则传“1”
	 * @param signature
	 *            支付验证串，目前为openid，对于掌盟则为掌盟用户SessionId
	 * @param needConfirm
	 *            是否需要二次确认
	 * @param reserved
	 *            保留字段
	 */
	public void launchPayWithSignExtra(String appId, String billNo,
			String productId, String productName, String productDesc,
			String zoneId, String serverId, String roleId, String signature,
			boolean needConfirm, byte[] sig, String reserved, String remark);

	
	/************************
	 * @param appId
	 *            应用标识
	 * @param billNo
	 *            订单号(要求以 appId或offerId开头,并只包含字母与数字和‘-’或‘_'
	 *            并且长度为1~32个字节的用户自定字符串 开发者要确保每次传的此值都不一样)
	 * @param productId
	 *            商品Id
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param zoneId
	 *            游戏区服Id，用于游戏对区服数据进行区别。取不到则传“1”
	 * @param serverId
	 *            游戏服务器Id，用于区分同一区内的不同服务器。取不到则传“1”
	 * @param roleId
	 *            角色ID，用于区分同一区服内的角色身份。取不到则传“1”
	 * @param openId
	 *            QQ登录id
	 * @param accessToken
	 *             支付验证串，目前为openid，对于掌盟则为掌盟用户SessionId
	 * @param sig
	 *            签名后的字节数组
	 */
	public void launchPaySigned(String appId, String billNo,
			String productId, String productName, String productDesc,
			String zoneId, String serverId, String roleId, String openId,
			byte[] sig,String accessToken);
	
	/**
	 * 支持更多value的版本
	 * @param appId
	 * @param billNo
	 * @param productId
	 * @param productName
	 * @param productDesc
	 * @param zoneId
	 * @param serverId
	 * @param roleId
	 * @param openId
	 * @param sig
	 * @param accessToken
	 * @param payToken
	 * @param pf
	 * @param remark
	 */
	public void launchPaySignedFull(String appId, String billNo, String productId,
		String productName, String productDesc, String zoneId, String serverId, String roleId, 
		String openId, byte[] sig, String accessToken, String payToken, String pf, String remark);
	
	/**
	 * 支持更多value的版本
	 * @param appId
	 * @param billNo
	 * @param productId
	 * @param productName
	 * @param productDesc
	 * @param zoneId
	 * @param serverId
	 * @param roleId
	 * @param openId
	 * @param sig
	 * @param accessToken
	 * @param payToken
	 * @param isCanChange
	 */
	public void launchPaySignedFlag(String appId, String billNo, String productId,
		String productName, String productDesc, String zoneId, String serverId, String roleId, 
		String openId, byte[] sig, String accessToken, String payToken, boolean isCanChange,
		String gameName);
		
	/**
	 * Takes needReceipt and remark. It has no payToken, pf or gameName, unlike the Full and Flag
	 * variants.
	 */
	public void launchPaySignedFlagExtra(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId, String serverId, String roleId, 
			String openId, byte[] sig, String accessToken, boolean needReceipt, String remark);
	
	/**
	 * The only launch variant that takes both isCanChange and needRetry, plus pf.
	 */
	public void launchPaySignedDual(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId, String serverId, String roleId, 
			String openId, byte[] sig, String accessToken, boolean isCanChange, String pf, boolean needRetry);
	
	/**
	 * Shares launchPay's parameter list. reportPaySigned adds a signature byte array in the same
	 * last position as launchPayBytes.
	 */
	public void reportPay(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId,
			String serverId, String roleId);

	public void reportPaySigned(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId,
			String serverId, String roleId, byte[] signature);

	/**
	 * Runtime switches for logging, debug mode, environment, user agent and calling package.
	 */
	public void setLogEnabled(boolean enabled);

	public void setDebugMode(boolean enabled);

	public void setEnvironment(String env);

	public void setUserAgent(String agent);

	public void setCallerPackage(String pkgName);

	/**
	 * The plugin version and the SDK version are reported separately and can differ.
	 */
	public String getPluginVersion();

	public String getSdkVersion();

	/**
	 * Request-object calls declare RemoteException because they cross process. The outcome arrives
	 * through the callback's onStart and onResponse, not as a return value.
	 */
	public void paySubscribe(UnipaySubscribeRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException;

	public void payGoods(UnipayGoodsRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException;

	public void queryGameOrder(UnipayGameRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException;

	/**
	 * Generic network request. The outcome comes back as onSuccess, onFailed or onStateChanged on
	 * the net callback.
	 */
	public void requestNet(UnipayNetRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException;

	// initialize unipay plugin
	public void init();

	public void payGame(UnipayGameRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException;

	/**
	 * Async variants take a caller-chosen id and report through the net callback instead of
	 * IUnipayServiceCallBackPro.
	 */
	public void paySubscribeAsync(String id,UnipaySubscribeRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException;

	// 商品包月购买支付
	public void payMonth(UnipayMonthRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException;

	public void payMonthAsync(String id,UnipayMonthRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException;

	public void payGoodsAsync(String id,UnipayGoodsRequest request,
			IUnipayNetServiceCallBack callback)
			throws RemoteException;

	// 游戏支付
	public void payGameAsync(String id,UnipayGameRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException;

	/**
	 * Counterpart of launchPaySignedFull with the signature as bytes and no openId parameter.
	 */
	public void launchPayFull(String appId, String billNo, String productId,
			String productName, String productDesc, String zoneId,
			String serverId, String roleId, byte[] signature,
			String accessToken, String payToken, String pf, String remark);
	
	/**
	 * Counterpart of launchPaySignedFlag with no openId parameter.
	 */
	public void launchPayWithFlag(String appId, String billNo,
			String productId, String productName, String productDesc,
			String zoneId, String serverId, String roleId, byte[] signature,
			String accessToken, boolean isCanChange, String gameName);

	/**
	 * Registers the receiver of onPayResult and onFinish. The request-object methods take their
	 * own callback per call instead.
	 */
	public void setServiceCallBack(IUnipayServiceCallBack callBack);

	/**
	 * Shorter forms of launchPayFull: this one drops payToken, pf and remark, and
	 * launchPayWithExtras keeps only payToken.
	 */
	public void launchPayWithExtra(String appId, String billNo,
			String productId, String productName, String productDesc,
			String zoneId, String serverId, String roleId, byte[] signature,
			String accessToken);

	public void launchPayWithExtras(String appId, String billNo,
			String productId, String productName, String productDesc,
			String zoneId, String serverId, String roleId, byte[] signature,
			String accessToken, String payToken);

	/*** 支持预拉取的定制版 */
	public void setPreLaunchCallback(IUnipayPreLaunchPay ipay);

	public void setUserInfo(UnipayUserInfo unipayUserInfo, String extStr);
}
