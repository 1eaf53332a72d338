/*
 * Bridges the plugin IAP interface to BPPay. payForProduct parses a numeric product id from
 * IAP_PRODUCT_KEY and calls BPPay.pay on the UI thread. Success, failure and cancel become codes
 * 0, 1 and 2, which payResult reports to IAPWrapper on behalf of mAdapter. Products are never
 * fetched, so requestProducts reports failure and the received flag stays false. Prices come
 * straight from BPPay.getById.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.peldevik.sguu.game.pay.core.BPPay;
import com.peldevik.sguu.game.pay.core.PayListener;

import java.util.Hashtable;

public class IAPPlugin implements InterfaceIAP {

	static final String IAP_PRODUCT_KEY = "IAP_PRODUCT_KEY";
	
    static final String TAG = "IAPPlugin";
	
	/**
	 * Product ids come in groups: 0–6 base, 30–35, 40–41 and 50–53. setValue changes the number
	 * for every user of that constant.
	 */
	public static enum eIapProductTypes 
	{
		// base 
		NONE_product ( 0 ),
		LOTTERY_TURNTABLE_product ( 1 ),
		BUNDLE_SALES_PACKAGE_product ( 2 ),
		CHAPTER_UNLOCK_product ( 3 ),
		UNLIMITED_ENERGY_product ( 4 ),
		PROMOTIONAL_WIN_PACKAGE_product ( 5 ),
		PROMOTIONAL_LOSE_PACKAGE_product ( 6 ),
		// qpm 
		QPM_TNT_BOMB_PACKAGE_product ( 30 ),
		QPM_SUPER_BOMB_product ( 31 ),
		QPM_SHIELD_product ( 32 ),
		QPM_BOMB_UPGRADE_PACKAGE_product ( 33 ),
		QPM_EARTHQUAKE_product ( 34 ),
		QPM_ENERGY_product ( 35 ),
		// im 
		IM_RUBY_1_product ( 40 ),
		IM_RUBY_2_product ( 41 ),
		// IG 
		IG_SUPER_BOMB_product ( 50 ),
		IG_SHIELD_product ( 51 ),
		IG_BOMB_UPGRADE_PACKAGE_product ( 52 ),
		IG_EARTHQUAKE_product ( 53 )
		;
		private int value = 0;
			
		private eIapProductTypes(int value) {    
			this.value = value;
		}
		
		public int getValue() { 
			return this.value;    
		}
		
		public void setValue(int value) {    
			this.value = value;
		}
	}
    
    /**
     * Static so the static callbacks can reach the last constructed instance and its activity.
     */
    private static Activity mContext = null;
    private static boolean bDebug = false;
    private static IAPPlugin mAdapter = null;
    
    private static boolean productReceived = false;
	
    protected static void LogE(String msg, Exception e)
    {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }
    
    protected static void LogD(String msg)
    {
        if (bDebug)
        {
            Log.d(TAG, msg);
        }
    }
    
    public IAPPlugin(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
    }

    private Context getContext() {
        return mContext;
    }
    
    private Activity getActivity() {
        return mContext;
    }
    
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	}

	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
		
		// A missing or non-numeric key throws NumberFormatException before anything runs; "31"
		// becomes id 31.
		final int id = Integer.valueOf(cpInfo.get(IAP_PRODUCT_KEY));
       
        System.out.println("aaa:"+id);
        
        getActivity().runOnUiThread(new Runnable() {
        	
			@Override
			public void run() {
				// The parsed id goes unchanged to BPPay as its product id.
				BPPay.pay(mContext, id, new PayListener() {
					
					@Override
					public void paySuccess() {
						// Result codes: 0 success, 1 failure, 2 cancel.
						IAPPlugin.payResult(0, "Purchse is completed");
					}
					
					@Override
					public void payFailed(String msg) {
						IAPPlugin.payResult(1, "Purchse is completed");
					}
					
					@Override
					public void payCancel() {
						IAPPlugin.payResult(2, "Purchse is completed");
					}
				});
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return null;
	}

	@Override
	public String getPluginVersion() {
		return "1.0";
	}
	
	/**
	 * Always true; BPPay is never asked.
	 */
	public boolean canMakePayments(){
		return true;
	}
	
	
    // Products are not fetched from a store; report them as not received
    public boolean requestProducts()
    {
		// Clears productReceived and tells IAPWrapper the request failed, yet returns true to the
		// caller.
		productsReceived(false);
       return true;
    }
	
	public String getPriceOfProduct(int productIndex)
	{
		// productIndex is used directly as the BPPay id, so index 30 looks up product 30 and
		// returns its getMoney string.
		return BPPay.getById(mContext, productIndex).getMoney();
	}
	
	public boolean productsReceivedFlag()
	{
		return productReceived;
	}
	
	public boolean showErrorConnectionAlert() {
		return false;
	}

	/**
	 * Routes through mAdapter, so a result is reported against the most recently constructed
	 * IAPPlugin.
	 */
	private static void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mAdapter, ret, msg);
        LogD("GooglePlay result : " + ret + " msg : " + msg);
    }

    private static void productsReceived(boolean success) {
        productReceived = success;
        IAPWrapper.onProductsReceived(mAdapter, success);
    }
    
    private String getInAppIDFromInAppType(eIapProductTypes type)
    {
    	// Looks up by the enum's number, e.g. QPM_SHIELD_product queries id 32.
    	return BPPay.getById(mContext, type.value).getMoney();
    }
}
