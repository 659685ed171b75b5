/*
 * Holds the server endpoint addresses and sends requests to them with xUtils HttpUtils. Each
 * address is the base address plus a path; the base comes from the system property lender.api,
 * with a built-in default. The base is read once when the class initializes, so setting the
 * property later changes no address. doRequest either posts RequestParams or sends a bare GET. It
 * can show a loading dialog first, closes it on either outcome, and passes the response text or
 * the error to the caller's HttpHelpCallBack.
 */
package com.elnetor.work.http;

import android.content.Context;

import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpHelp {
	/**
	 * Must stay above every address field: static fields initialize in textual order, so a field
	 * declared before this one would be built from null.
	 */
	private static String baseUrl = System.getProperty("lender.api", "http://www.lender.example/appjtbapiv2/");// 接口地址
	public static String tj = baseUrl + "userphone";
	public static String bestNew = baseUrl + "adbannarlist";//广告轮播
	public static String xiMessage = baseUrl + "newslist";//消息列表
	public static String dopoint = baseUrl + "dopoint";
	public static String sumarketJie = baseUrl + "jietiao_list_page"; // 市场借条
	public static String mydebt = baseUrl + "mydebt_list_pro";// 出借记录接口
	public static String myjie = baseUrl + "myjietiao_list_pro";// 借款记录接口
	public static String infor = baseUrl + "jtb_cz";
	public static String YunXin = baseUrl+"yunxinID_exist";//是否存在
	public static String start = baseUrl + "jieqian";
	public static String icon = baseUrl + "modifyheaderimg";// 修改头像
	public static String MyData = baseUrl + "userdetail";//我的
	public static String JieTiao = baseUrl + "jietiao_other";// 他的借条
	public static String verifyUrl = baseUrl + "sendCaptcha";// 获取验证码
	public static String register = baseUrl + "register";// 注册
	public static String LoginUrl = baseUrl + "login";// 登录接口
	public static String userinfo = baseUrl + "userinfo";
	public static String licairenzheng = baseUrl + "licairenzheng";// 利才认证接口
	public static String managepassword = baseUrl + "modifypwd";// 修改密码
	public static String body = baseUrl + "jietiaoDetail"; // 获取借条实体
	public static String userData = baseUrl + "usercard";// 用户名片
	public static String shaft=baseUrl+"myusertrustlist";
	public static String faith=baseUrl+"myusertrustDetail";//信用详情
	public static String fixJie=baseUrl+"updateJietiao";//修改借条
	public static String fixJieApply=baseUrl+"updateJietiaook";//借条，修改申请
	
	public static String hbpay=baseUrl+"tuoguanfee";//托管支付接口
	
	public static String loanedOk=baseUrl+"setJietiao_loaned_ok";//出借-标的通过
	public static String loaneddel=baseUrl+"setJietiao_liupai";//出借-标的流拍
	public static String loanedcancel=baseUrl+"setJietiao_cancel";//出借-标的撤销
	public static String loanpay=baseUrl+"kouchucharge";  //手续费
	public static String loanImg=baseUrl+"uploadLoanimg";
	public static String loanApply=baseUrl+"setJietiao_loaned";
	public static String payed=baseUrl+"setJietiao_payed";//还清
	public static String overdue=baseUrl+"setJietiao_overdue";//逾期
	public static String yanzhen=baseUrl+"applyCheckTrust";//验证
	public static String credit=baseUrl+"updatemyloaninfo";
	public static String seeinfo=baseUrl+"openUsertrustimg";//影像资料预览
	
	public static String myqianbao=baseUrl+"myqianbao";//我的钱包
	public static String myqianbaolist=baseUrl+"myqianbaolist";//钱包列表
	public static String TopUp =baseUrl+ "yuedian_account_cz";//充值
	public static String applycash =baseUrl+"applycash";//提现
	public static String zhuanchu =baseUrl+"zhuanchu";  //转出
	
	public static String quan=baseUrl+"circleList";//圈子列表
	public static String detail=baseUrl+"circleDetail";//圈子列表详情
	public static String circle=baseUrl+"circleComment";
	public static String circleSupport=baseUrl+"circleSupport";
	public static String circleAdd=baseUrl+"circleAdd";
	public static String myCircle=baseUrl+"myCircleList";//我的圈子
	public static String DelCircle=baseUrl+"deleteCircle";//删除
	public static String FixNice=baseUrl+"modifynicheng";//修改我的昵称
	public static String findpwd=baseUrl+"findpwd";
	public static String findpaypwd=baseUrl+"findpaypwd";//找回支付密码
	public static String loanedLp=baseUrl+"setJietiao_liupai";//借条流拍（同loaneddel）
	public static String myjiehis=baseUrl+"myjiehis";//借款历史记录
	public static String mydebthis=baseUrl+"mydebthis";//出借历史记录
	public static String hb=baseUrl+"hb";//发红包
	public static String rz=baseUrl+"rz";//发红包（不带支付密码）
	public static String sendHb=baseUrl+"sendHb";//红包列表（InHbFragemnt）
	public static String getHb=baseUrl+"getHb";//红包列表（OutHbFragemnt）
	public static String hb_pay=baseUrl+"hb_pay";//红包支付
	public static String cancel=baseUrl+"cancel";//红包撤销
	public static String borrowed=baseUrl+"borrowed";//红包放款
	public static String against=baseUrl+"against";//申述
	public static String aliyz=baseUrl+"aliyz";//支付宝验证
	public static String llpay=baseUrl+"llpay";//已绑定银行卡查询
	public static String ren=baseUrl+"ren";//人脉列表
	public static String more=baseUrl+"more";//更多
	public static String help=baseUrl+"help";//帮助消息
	public static String qun_fa=baseUrl+"qun_fa";//群发消息
	/**
	 * Context used to open the loading dialog and show the failure toast; the dialog is closed
	 * through a static TUtils call that takes no context.
	 */
	private Context context;
	public HttpHelp(Context context) {
		this.context = context;
	}

	/**
	 * 发起请求方法
	 * 
	 * @param isShowDialog
	 *            是否显示请求加载图标
	 */
	public void doRequest(String url,RequestParams params, boolean isShowDialog,
			final HttpHelpCallBack listener) {
		// The dialog is closed in both callbacks, so a dialog opened here ends with the request;
		// the close call also runs when no dialog was shown.
		if (isShowDialog) {
			TUtils.openPragressDialog(context, "正在加载...");
		}
		// A new HttpUtils is made for each request, so requests share no client state.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				// This toast always shows before the caller's onFailure, so callers that leave
				// onFailure empty, like MyFragment, still tell the user.
				TUtils.showToast(context, "网络不给力，请检查网络");
				TUtils.closePragressDialog();
				if (listener != null) {
					listener.onFailure(exception, errMsg);
				}
			}
	
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				// The raw body goes to the caller unparsed; checking status fields in the text is
				// left to each caller.
				TUtils.closePragressDialog();
				System.out.println("请求结果："+result.result);
				// With a null listener the response is dropped once the dialog is closed.
				if (listener != null) {
					listener.onSuccess(result.result);
				}
			}
		});
	}

	/**
	 * 发起请求方法，GET请求
	 * 
	 * @param isShowDialog
	 *            是否显示请求加载图标
	 */
	public void doRequest(String url, boolean isShowDialog,
			final HttpHelpCallBack listener) {
		// Same flow as the POST overload but with no body, so any query values must already be in
		// url.
		if (isShowDialog) {
			TUtils.openPragressDialog(context, "正在加载...");
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String errMsg) {
						TUtils.showToast(context, "网络不给力，请检查网络");
						TUtils.closePragressDialog();
						if (listener != null) {
							listener.onFailure(exception, errMsg);
						}
					}
			
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						TUtils.closePragressDialog();
						System.out.println("请求结果："+result.result);
						if (listener != null) {
							listener.onSuccess(result.result);
						}
					}
				});
	}

	/**
	 * 回调接口
	 */
	public interface HttpHelpCallBack {

		/**
		 * 请求失败
		 */
		public void onFailure(HttpException exception, String errMsg);

		/**
		 * 请求成功
		 */
		public void onSuccess(String result);
	}
}
