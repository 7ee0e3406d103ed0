/*
 * Acts as a thin front for a game SDK class that is loaded at run time by name. getInstance loads
 * that class through DynamicLoader and keeps the loaded object in a static field. It tries
 * ApkManager's load path first and falls back to the built-in resource path if that yields null.
 * Every public method then forwards its arguments to that object through ReflectUtil, by method
 * name and parameter types. getInstance must run before any instance method, because it creates
 * both the loaded object and the singleton.
 */
package com.talrario.homesdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Log;

import com.talrario.gamesdk.loader.ApkManager;
import com.talrario.gamesdk.loader.DynamicLoader;
import com.talrario.gamesdk.loader.DynamicLoaderUtils;
import com.talrario.gamesdk.loader.ReflectUtil;
import com.talrario.homesdk.campaign.CampaignsBuilder;
import com.talrario.homesdk.campaign.CampaignsInterface;

import java.util.List;

public class HomeSDK {

	private final static String TAG = "HomeSDK";
	// 是否添加支付用途
	public static final boolean HAS_PAY = true;
	/**
	 * Single instance, created by the first getInstance call and reused after that.
	 */
	private static HomeSDK mInstance;
	@SuppressWarnings("unused")
	private HomeSDKCallback mHomeSDKCallback;
	@SuppressWarnings("unused")
	private Context mContext;
	/**
	 * Loaded SDK object that every forwarding call targets. It is static so that getInstance can
	 * set it before the constructor runs.
	 */
	private static Object mObject;
	 private static final String CLASS_NAME = "com.talrario.gamesdk.game.TvHomeSDK";

	/**
	 * Hands the SDK resources and context wrapper to the loaded object, then initializes it with
	 * the game settings, callback and context. setRes is called before initHomeSDK, in that order.
	 */
	private HomeSDK(GameInfo gameInfo, HomeSDKCallback homeSDKCallback,
			Context context) {
		mHomeSDKCallback = homeSDKCallback;
		mContext = context;
	    Log.d(TAG, "Res = " + DynamicLoaderUtils.getSdkResources().getResources() + "   getWrapper() = " + DynamicLoaderUtils.getWrapper());
	    ReflectUtil.callMethod(mObject, "setRes", new Class [] {Resources.class, ContextWrapper.class}, new Object[] {DynamicLoaderUtils.getSdkResources().getResources(), DynamicLoaderUtils.getWrapper()});
	    ReflectUtil.callMethod(mObject, "initHomeSDK", new Class[] {GameInfo.class, HomeSDKCallback.class, Context.class}, new Object[] {gameInfo, mHomeSDKCallback, mContext});
	}

	/**
	 * 初始化SDK
	 *
	 * @param gameInfo
	 * @param homeSDKCallback
	 * @param context
	 */
	public static HomeSDK getInstance(GameInfo gameInfo,
											HomeSDKCallback homeSDKCallback,
											Context context) {
		// Only the first call loads the class and builds the instance. Later calls return that
		// instance and ignore their arguments, so a different GameInfo, callback or context passed
		// later has no effect.
		if (mInstance == null) {
		    String path = ApkManager.getInstance(context).getLoadPath();
		    mObject = DynamicLoader.getInstance()
		            .init(context, path, CLASS_NAME).load();
		    Log.d(TAG, "mObject = " + mObject);
		    // A null from the first load path triggers one retry with the built-in resource path.
		    // If that also yields null, the instance is still created, with a null target.
		    if (mObject == null) {
		        // 加载失败时改用内置资源
                path = ApkManager.getInstance(context)
                        .getBuiltInRes();
                mObject = DynamicLoader.getInstance()
                        .init(context, path, CLASS_NAME).load();
                Log.d(TAG, "mObject = " + mObject);
		    }
			mInstance = new HomeSDK(gameInfo, homeSDKCallback, context);
		}
		return mInstance;
	}

	/**
	 * 初始化实例
	 */
	public void initGameBilling(Activity activity) {
	   // Each forwarding call names the target method with this string and Class array, so both
	   // must match the loaded class's declared method for the lookup to find it. Changing a name
	   // or parameter type on one side only breaks that match.
	   ReflectUtil.callMethod(mObject, "initGameBilling", new Class[] {Activity.class}, new Object[] {activity});
	}
	
	
	/**
     * 初始化实例加游戏名称
     */
    public void initGameBillingPlus(Activity activity, String gameName,
            String provider, String serviceTel) {
        ReflectUtil.callMethod(mObject, "initGameBillingPlus", new Class[] {Activity.class, String.class, String.class, String.class}, new Object[] {activity, gameName, provider, serviceTel});
    }

	/**
	 * 注册SDK回调接口
	 * 
	 * @param callBack
	 */
	public void registerSDKCallback(HomeSDKCallback callBack) {
	    ReflectUtil.callMethod(mObject, "registerSDKCallback", new Class[] {HomeSDKCallback.class}, new Object[] {callBack});
	}

	/**
	 * 支付
	 * 
	 * @param paymentInfo
	 * @param context
	 */
	public void pay(PaymentInfo paymentInfo, Context context) {
	    ReflectUtil.callMethod(mObject, "pay", new Class[] {PaymentInfo.class, Context.class}, new Object[] {paymentInfo, context});
	}

	/**
	 * 获取支付token值
	 *
	 * @param paymentInfo
	 * @param ip
	 * @param callback
	 */
	public void reqPayToken(PaymentInfo paymentInfo, String ip,
			OnTokenStatusListener callback) {
	    ReflectUtil.callMethod(mObject, "reqPayToken", new Class[] {PaymentInfo.class, String.class, OnTokenStatusListener.class}, new Object[] {paymentInfo, ip, callback});
	}

	/**
	 * 退出游戏
	 */
	public void exitGame() {
	    ReflectUtil.callMethod(mObject, "exitGame");
	}

	/**
	 * 退出计费提示界面(指的是弹出/关闭框,并非指退出APP)
	 */
	public void exitPayApp() {
	    ReflectUtil.callMethod(mObject, "exitPayApp");
	}
	
	/**
     * 同意加入
     * 
     * @param ctl
     */
	public void acceptJoin(Controller ctl) {
	    ReflectUtil.callMethod(mObject, "acceptJoin", new Class[] {Controller.class}, new Object[] {ctl});
	}

    /**
     * 拒绝加入
     * 
     * @param ctl
     */
	public void rejectJoin(Controller ctl) {
	    ReflectUtil.callMethod(mObject, "rejectJoin", new Class[] {Controller.class}, new Object[] {ctl});
	}

    /**
     * 发送数据给控制器
     * 
     * @param ctl
     * @param data
     */
	public void sendData(Controller ctl, byte[] data) {
	    ReflectUtil.callMethod(mObject, "sendData", new Class[] {Controller.class, byte[].class}, new Object[] {ctl, data});
	}

    /**
     * 发送大量数据给控制器
     * 
     * @param ctl
     * @param data
     */
	public void sendUdupData(Controller ctl, byte[] data) {
	    ReflectUtil.callMethod(mObject, "sendUdupData", new Class[] {Controller.class, byte[].class}, new Object[] {ctl, data});
	}

    /**
     * 获取控制器列表
     */
	public List<Controller> getCtrlList() {
	    // Unchecked cast of whatever the loaded object returns; the list is neither copied nor
	    // checked here.
	    return (List<Controller>) ReflectUtil.callMethod(mObject, "getCtrlList");
	}

	/**
	 * 使控制器震动
	 * 
	 * @param ctrl
	 * @param vibrationPattern
	 *            速度的变化，正常单位是毫秒(ms)，变化数组,格式{时间间隔，震动持续时间}。恒定不变数组格式{时间间隔，震动持续时间,
	 *            0，震动持续时间}，以此类推。
	 * @param repeat
	 *            repeat could be -1 to play once, or non-negative to repeat
	 *            from a certain index.
	 */
	public void vibrate(Controller ctrl, long[] vibrationPattern, int repeat) {
	    // repeat is listed as int.class, the primitive type, in the lookup array.
	    ReflectUtil.callMethod(mObject, "vibrate", new Class [] {Controller.class,long[].class,int.class}, new Object[] {ctrl, vibrationPattern, repeat});
	}

	/**
     * 显示主控制器界面
     */
	public void showMainCtrl() {
	    ReflectUtil.callMethod(mObject, "showMainCtrl");
	}

	/**
	 * 显示游戏控制器界面
	 */
	public void showGameCtrl() {
	    ReflectUtil.callMethod(mObject, "showGameCtrl");
	}

	/**
     * 显示游戏键盘配置界面
     */
	public void showGameKeyMap() {
	    ReflectUtil.callMethod(mObject, "showGameKeyMap");
	}

    /**
     * 搜索控制器
     */
	public void discoverCtrls(Context context) {
	    ReflectUtil.callMethod(mObject, "discoverCtrls", new Class[] {Context.class}, new Object[] {context});
	}
	
	/**
	 * 设置鼠标指针样式
	 * 
	 * @param img_id
	 */
	public void setMouseImg(int img_id) {
	    // Unlike vibrate, this lookup uses the boxed Integer.class, so the target is found by an
	    // Integer parameter rather than an int.
	    ReflectUtil.callMethod(mObject, "setMouseImg", new Class[] {Integer.class}, new Object[] {Integer.valueOf(img_id)});
	}

	/**
	 * 设置鼠标指针是否显示
	 * 
	 * @param isShow
	 */
	  public void setMouseShow(boolean isShow) {
		  // Same pattern with Boolean.class; isShow is autoboxed to fit it.
		  ReflectUtil.callMethod(mObject, "setMouseShow", new Class[] {Boolean.class}, new Object[] {isShow});
	  }
	  
	  
	/**
	 * Passes the loaded object to CampaignsBuilder. That builder creates its wrapper only once and
	 * returns the cached wrapper on later calls.
	 */
	public CampaignsInterface getCampaignsInterface(){
		return CampaignsBuilder.getInstance(mObject);
	}
}
