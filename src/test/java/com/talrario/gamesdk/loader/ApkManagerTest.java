/*
 * Tests ApkManager, which copies the plugin sdkres_1.apk from assets into the files dir under a
 * name carrying a 16-character code and returns that path. The tests check that the copy matches
 * the asset byte for byte and keeps its path, that a changed, older or deleted copy is rewritten
 * from the asset, and that copyFileFromRaw skips an asset whose length it is given.
 */
package com.talrario.gamesdk.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ApkManager keeps the plugin file that HomeSDK loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

	private Context context;
	private ApkManager manager;
	private byte[] asset;

	@Before
	public void freshInstall() throws Exception {
		// The singleton is cleared by reflection so that each test gets an ApkManager built with
		// its own Robolectric context.
		Field instance = ApkManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		context = RuntimeEnvironment.getApplication();
		manager = ApkManager.getInstance(context);
		InputStream in = context.getAssets().open("sdkres_1.apk");
		asset = in.readAllBytes();
		in.close();
	}

	@Test
	public void pluginIsCopiedFromAssetsUnderItsCodeAndKept() throws Exception {
		String path = manager.getLoadPath();
		File plugin = new File(path);
		assertEquals(context.getFilesDir(), plugin.getParentFile());
		// The name is the asset name, an underscore, 16 letters, digits or plus signs, and .apk;
		// no copy under the bare asset name is left in the files dir.
		assertTrue(plugin.getName().matches("sdkres_1_[A-Za-z0-9+]{16}\\.apk"));
		assertArrayEquals(asset, Files.readAllBytes(plugin.toPath()));
		assertFalse(new File(context.getFilesDir(), "sdkres_1.apk").exists());
		// A second call returns the same path, so the code in the name stays the same from call to
		// call.
		assertEquals(path, manager.getLoadPath());
	}

	@Test
	public void changedOrOlderPluginIsReplacedFromAssets() throws Exception {
		String path = manager.getLoadPath();
		File plugin = new File(path);
		// After the copy's bytes are overwritten, getLoadPath keeps the same path and restores the
		// asset's content.
		Files.write(plugin.toPath(), "changed".getBytes());
		assertEquals(path, manager.getLoadPath());
		assertArrayEquals(asset, Files.readAllBytes(plugin.toPath()));

		// A path with the older sdkres_0_ code, recorded as current_plugin_path in
		// sdk_update_data, is still replaced by the asset at the sdkres_1_ path.
		File older = new File(plugin.getParent(), plugin.getName().replace("sdkres_1_", "sdkres_0_"));
		assertTrue(plugin.renameTo(older));
		context.getSharedPreferences("sdk_update_data", Context.MODE_PRIVATE).edit()
				.putString("current_plugin_path", older.getAbsolutePath()).commit();
		assertEquals(path, manager.getLoadPath());
		assertArrayEquals(asset, Files.readAllBytes(plugin.toPath()));

		// getBuiltInRes recreates a deleted copy and returns the same path.
		assertTrue(plugin.delete());
		assertEquals(path, manager.getBuiltInRes());
		assertTrue(plugin.exists());
	}

	@Test
	public void copyFileFromRawSkipsAnAssetOfTheGivenLength() throws Exception {
		AssetManager assets = context.getAssets();
		File copy = new File(Environment.getExternalStorageDirectory(), "sdkres_1.apk");
		// Given a length equal to the asset's, copyFileFromRaw writes nothing to external storage;
		// given -1, it copies the whole asset there.
		ApkManager.copyFileFromRaw(asset.length, "sdkres_1.apk", assets);
		assertFalse(copy.exists());
		ApkManager.copyFileFromRaw(-1, "sdkres_1.apk", assets);
		assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
	}
}
