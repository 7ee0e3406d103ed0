package com.talrario.homesdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

/**
 * What the plugin tells the game: controllers, their input and data, game state and pay results.
 */
public interface HomeSDKCallback {
	void onAskToJoin(Controller ctrl);

	void onCtrlKeyEvent(Controller ctrl, KeyEvent event);

	void onCtrlMotionEvent(Controller ctrl, MotionEvent event);

	void onCtrlSensorEvent(Controller ctrl, int sensorType, float[] values);

	void onCtrlUpdate(Controller ctrl);

	void onDataRecv(Controller ctrl, byte[] data);

	void onDisComplete(List<Controller> ctrls);

	void onGameEnd();

	void onGameHelpOpen(boolean open);

	void onGameStart();

	void onIsAniming(boolean animing);

	void onLogout(Controller ctrl);

	void onOffline(Controller ctrl);

	void onPayResult(PayResultInfo info);
}
