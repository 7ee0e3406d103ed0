/*
 * Shows a timed splash sequence: the logo background first, then the notice background after two
 * seconds, then, two seconds later, a call to SdkHelper.showAdvSplash with GameActivity.class. A
 * main-thread handler runs these steps through message codes 0 and 1.
 */
package org.cocos2dx.jgame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talmevio.crazyfruit.andtv.R;
import com.talmevio.sogame.SdkHelper;

public class Splash extends Activity {
    /**
     * Empty body swallows Back, so the sequence cannot be skipped.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
        getWindow().setBackgroundDrawableResource(R.drawable.mb_logo);
        
        mMainHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        // Clears pending delayed messages so no step runs on a destroyed activity.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
	private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) { 
            switch (msg.what) {
	            case 0:
	                getWindow().setBackgroundDrawableResource(R.drawable.notice);
	                mMainHandler.sendEmptyMessageDelayed(1, 2000);
	                break;
	            case 1:
	        		SdkHelper.showAdvSplash(Splash.this, null, GameActivity.class);
	                break;	                
            }
        }
    };
}
