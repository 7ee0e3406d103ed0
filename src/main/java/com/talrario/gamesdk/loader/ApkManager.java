/*
 * Keeps a plugin APK bundled in assets as a local copy under the app's files directory, records
 * that copy's path in shared preferences, and checks the copy before reusing it. getLoadPath asks
 * getApkPath for the saved path. A copy is accepted only if the tag in its name matches one
 * recomputed from its contents and its version is not lower than the bundled one; otherwise
 * copyApkFromRaw copies the asset again, renames it with a fresh tag and stores the new path.
 * getInstance must be called first, because it sets the static context, preferences and directory
 * that every other method reads.
 */
package com.talrario.gamesdk.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * A lazy singleton used to manage plugins.<br/>
 * <br/>
 * assets中存放预置的res资源，本地资源文件名格式为 sdkres_version_rsa.apk。<br/>
 * 本地资源不存在、rsa无效或版本低于预置版本时，将assets中的资源重新copy到本地。
 * */
public class ApkManager {

	private static final String TAG = "ApkManager";

	private static final int STREAM_BUFFER_LENGTH = 1024;

	/**
	 * Set together with sContext, sSharedPreferences and sPath on the first getInstance call;
	 * later calls keep the first context.
	 */
	private static ApkManager sInstance;

	private static String sPath;

	private static Context sContext;

	private static SharedPreferences sSharedPreferences;

	/**
	 * Stays -1 until getApkPath accepts a saved file. copyApkFromRaw passes it on as the length to
	 * compare against the asset.
	 */
	private int mExistingResLength = -1;

	private static final String CURRENT_PLUGIN_PATH = "current_plugin_path";
	private static final String SDK_UPDATE_SP = "sdk_update_data";
	/**
	 * Number of leading Base64 characters kept as the tag in a file name, not the length of the
	 * MD5 digest itself.
	 */
	private static final int FILE_MD5_LENGTH = 16;
	private static final String EXPONENT = "65537";
	private static final String MODULUS = "150808276043537699605358846072312914869842808594162390871086312048949204631805013978998760205093332069148225862172175866347212142962914766959575539799366361349724821742546993501773933214610779001047593886481562780461633463007911022064878961810666474308226435910532404284606715263947573190833670625874726856001";
	/**
	 * Largest input slice handed to one doFinal call in encrypt.
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	private ApkManager() {
	}

	/**
	 * Get instance of ApkManager, make sure only one instance exist.
	 */
	public static ApkManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ApkManager();
			sContext = context;
			sSharedPreferences = context.getSharedPreferences(SDK_UPDATE_SP,
					Context.MODE_PRIVATE);
			sPath = context.getFilesDir().getAbsolutePath();
		}
		return sInstance;
	}

	/**
	 * 检查rsa是否有效
	 */
	private boolean checkRSACode(File file) {
		log(0, "check rsa code");
		boolean result = false;
		// For "sdkres_12_AbC.apk" the base name is "sdkres_12_AbC", which splits into ["sdkres",
		// "12", "AbC"], so the stored tag is "AbC". A name with only two segments leaves the tag
		// empty, and the comparison below then fails.
		String fileName = file.getName().split(".apk")[0];
		log(0, "file name is:" + fileName);
		String[] temp = null;
		String rsa = "";
		if (fileName.contains("_")) {
			temp = fileName.split("_");
			if (temp.length > 2) {
				rsa = temp[2];
			}
			log(0, "rsa is:" + rsa);
			// Recomputes the tag from the file's current bytes the same way makeFileName built it,
			// so any change to the contents changes the expected tag.
			String countResult = encodeBase64(encrypt(getFileMD5(file),
					sContext)).substring(0, FILE_MD5_LENGTH);
			log(0, "countResult:" + countResult);
			if (rsa.equalsIgnoreCase(countResult)) {
				result = true;
			}
		}
		return result;

	}

	/**
	 * 检查版本号是否不低于assets中预置的版本号
	 */
	private boolean checkVersion(File file) {
		boolean result = true;
		// 得到assets中的版本号
		AssetManager am = sContext.getAssets();
		// Takes the first asset name starting with "sdkres"; if none is found this stays empty and
		// the final result is false.
		String curVerSdk = "";
		try {
			String[] assets = am.list("");
			for (String fileName : assets) {
				if (fileName.startsWith("sdkres")) {
					curVerSdk = fileName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String fileName = file.getName().split(".apk")[0];
		String[] temp = null;
		int version = 0;
		if (fileName.contains("_")) {
			temp = fileName.split("_");
			if (temp.length > 1) {
				// A version segment that is not numeric throws NumberFormatException out of this
				// method.
				version = Integer.valueOf(temp[1]);
				log(0, "当前生效SDK版本号： " + version);
			}
			fileName = curVerSdk.split(".apk")[0];
			if (fileName.contains("_")) {
				temp = fileName.split("_");
				int tempVersion = 0;
				if (temp.length > 1) {
					tempVersion = Integer.valueOf(temp[1]);
					log(0, "包体预置SDK版本号： " + tempVersion);
				}
				// For example, a local "sdkres_3_x" against an asset "sdkres_5.apk" compares 3 <
				// 5, so the result is false and the caller copies the asset again. Equal or higher
				// local versions pass.
				if (version < tempVersion) {
					result = false;
				}
			} else {
				result = false;
			}

		} else {
			result = false;
		}

		return result;

	}

	/**
	 * Encrypts the UTF-8 bytes of content with the built-in RSA public key, one block per slice of
	 * at most MAX_ENCRYPT_BLOCK bytes, and joins the outputs. The context argument is not read.
	 * Returns null if any step throws.
	 */
	protected static byte[] encrypt(String content, Context context) {

		byte[] result = null;
		try {
			byte[] data = content.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
			int inputLen = data.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
					cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
				} else {
					cache = cipher.doFinal(data, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				++i;
				// Slices advance in fixed steps, so 250 bytes give the ranges 0–116, 117–233 and
				// 234–249. A hex MD5 string of at most 32 characters always fits in a single
				// slice.
				offSet = i * MAX_ENCRYPT_BLOCK;
			}
			result = out.toByteArray();
			out.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds the final name in sPath from the file's base name plus "_" and its tag; for example
	 * "sdkres_5.apk" becomes "sdkres_5_<tag>.apk".
	 */
	private String makeFileName(File file) {
		String countResult = encodeBase64(encrypt(getFileMD5(file), sContext))
				.substring(0, FILE_MD5_LENGTH);
		String oldFileName = file.getName().split(".apk")[0];

		String desFileName = sPath + "/" + oldFileName + "_" + countResult
				+ ".apk";
		log(0, "makeFileName:" + desFileName);
		return desFileName;
	}

	/**
	 * Builds the key from the decimal MODULUS and EXPONENT strings; returns null if the key
	 * factory rejects them.
	 */
	private static RSAPublicKey getPublicKey() {
		RSAPublicKey pbk = null;
		try {
			BigInteger modulus = new BigInteger(MODULUS);

			BigInteger publicExponent = new BigInteger(EXPONENT);
			KeyFactory fac = KeyFactory.getInstance("RSA");
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus,
					publicExponent);
			pbk = (RSAPublicKey) fac.generatePublic(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pbk;
	}

	/**
	 * 将数据转成base64，并将'/'替换为'r'
	 */
	private String encodeBase64(final byte[] input) {
		// DEFAULT mode adds line breaks, but callers keep only the first 16 characters. Replacing
		// '/' keeps the result usable inside a file name.
		String res = Base64.encodeToString(input, Base64.DEFAULT);
		String newRes = res.replace('/', 'r');
		log(0, "encode res:" + newRes);
		return newRes;
	}

	private String getFileMD5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[STREAM_BUFFER_LENGTH];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, STREAM_BUFFER_LENGTH)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Converting through a positive BigInteger drops leading zero digits, so the hex string
		// can be shorter than 32 characters. Both tag computations use this same form, so they
		// still agree.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return bigInt.toString(16);
	}

	/**
	 * Get load path.
	 * 
	 * @return Load path.
	 */
	public String getLoadPath() {

		String filePath = getApkPath();

		if (filePath == null) {
			log(0, "--no dex, copy it--");
			copyApkFromRaw();
		}

		// Read again rather than reusing filePath, because copyApkFromRaw has just stored the new
		// path; this is null if that copy failed.
		filePath = sSharedPreferences.getString(CURRENT_PLUGIN_PATH, null);

		log(0, "--filePath is :" + filePath);

		return filePath;
	}

	/**
	 * 获得当前assets中预设的res包
	 */
	public String getBuiltInRes() {
		// Copies and re-registers the bundled asset every time, without checking whether a valid
		// copy already exists.
		copyApkFromRaw();
		return sSharedPreferences.getString(CURRENT_PLUGIN_PATH, null);
	}

	/**
	 * Get the plugin path saved in sp, if the file exists and passes the rsa
	 * and version checks.
	 * 
	 * @return Plugin path, or null.
	 */
	private String getApkPath() {
		String filePath = null;
		String path = null;
		if (sSharedPreferences != null) {
			path = sSharedPreferences.getString(CURRENT_PLUGIN_PATH, null);
			log(0, "sp path is:" + path);

			if (path != null) {
				File file = new File(path);
				if (file != null && file.exists()) {
					if (checkRSACode(file)) {
						if (checkVersion(file)) {
							// Side effect: records the accepted file's size for a later
							// copyApkFromRaw call in the same instance.
							mExistingResLength = (int) file.length();
							filePath = path;
							log(0, "--existing res lenght is:"
									+ mExistingResLength);
						}
					}
				}
			}

		}

		return filePath;
	}

	/**
	 * Copy the res apk from assets to local path and save its path in sp.
	 */
	private void copyApkFromRaw() {
		AssetManager am = sContext.getAssets();
		String curVerSdk = "";
		try {
			String[] assets = am.list("");
			for (String fileName : assets) {
				if (fileName.startsWith("sdkres")) {
					curVerSdk = fileName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When the copy fails, path is null and that null is still stored, which clears the saved
		// plugin path.
		String path = copyApkFromRaw(mExistingResLength, curVerSdk, am);
		log(0, "path:" + path);
		if (sSharedPreferences != null) {
			SharedPreferences.Editor editor = sSharedPreferences.edit();
			editor.putString(CURRENT_PLUGIN_PATH, path);
			editor.commit();
		}
	}

	/**
	 * Copy the asset file by name, unless it has the given length.
	 * 
	 * @param fileLength
	 *            Length of the existing file.
	 * @param outputFile
	 *            Asset file name, also used as out put file name.
	 */
	@SuppressLint("NewApi")
	public static void copyFileFromRaw(long fileLength, String outputFile,
			AssetManager am) {
		// Copies an asset under its own name, without renaming it or touching preferences. The
		// target is the external storage root when it reports free space, otherwise sPath.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = am.open(outputFile);
			int length = inputStream.available();
			// available() stands in for the asset's size; a match skips the copy entirely.
			if (length == fileLength) {
				log(0, "--we got a same file already--");
				return;
			}
			String dexPath = Environment.getExternalStorageDirectory()
					.getFreeSpace() > 0 ? Environment
					.getExternalStorageDirectory().getAbsolutePath()
					: sPath;

			File file = new File(dexPath + "/" + outputFile);

			if (!file.exists()) {
				file.getParentFile().mkdir();
				file.createNewFile();
			}

			outputStream = new FileOutputStream(file);
			copyStream(inputStream, outputStream);
		} catch (FileNotFoundException e) {
			log(1, "--file not found--");
			e.printStackTrace();
		} catch (IOException e) {
			log(1, "--io exception--");
			e.printStackTrace();
		} finally {
			closeStream(inputStream);
			closeStream(outputStream);
		}
	}

	/**
	 * Copy the asset file by name to local path and rename it.
	 * 
	 * @param fileLength
	 *            Length of the existing file.
	 * @param apkResName
	 *            Asset file name.
	 * @return Path of the renamed file.
	 */
	private String copyApkFromRaw(long fileLength, String apkResName,
			AssetManager am) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		String filePath = null;
		try {
			inputStream = am.open(apkResName);
			int length = inputStream.available();
			// Unlike copyFileFromRaw, a matching length only logs here, and the copy still goes
			// ahead.
			if (length == fileLength) {
				log(0, "--we got a same file already--");
			}

			File file = new File(sPath + "/" + apkResName);

			if (!file.exists()) {
				file.getParentFile().mkdir();
				file.createNewFile();
			}

			outputStream = new FileOutputStream(file);
			copyStream(inputStream, outputStream);
			// rename the copy, appending the rsa code of its MD5
			String desPath = makeFileName(file);
			File desFile = new File(desPath);
			// Clears any file with the same name first, so copyFile writes a fresh file rather
			// than reusing an existing one.
			if (desFile.exists())
				desFile.delete();
			copyFile(file.getAbsolutePath(), desPath);
			// Removes the untagged temporary copy, leaving only the tagged file in sPath.
			file.delete();
			filePath = desFile.getAbsolutePath();
			log(0, "--file path test:" + filePath);
		} catch (FileNotFoundException e) {
			log(1, "--file not found--");
			e.printStackTrace();
		} catch (IOException e) {
			log(1, "--io exception--");
			e.printStackTrace();
		} finally {
			closeStream(inputStream);
			closeStream(outputStream);
		}
		return filePath;
	}

	/**
	 * Copy the source file to the target file.
	 */
	private boolean copyFile(String source, String target) {
		File sourceFile = new File(source);
		File targetFile = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean copied = false;
		try {
			inputStream = new FileInputStream(sourceFile);
			targetFile = new File(target);
			if (!targetFile.exists()) {
				targetFile.getParentFile().mkdir();
				targetFile.createNewFile();
			}
			outputStream = new FileOutputStream(targetFile);
			copyStream(inputStream, outputStream);
			copied = true;
		} catch (FileNotFoundException e) {
			log(1, "--file not found--");
			e.printStackTrace();
		} catch (IOException e) {
			log(1, "--io exception--");
			e.printStackTrace();
		} finally {
			closeStream(inputStream);
			closeStream(outputStream);
		}
		if (copied) {
			log(0, "--copy success--");
		}
		return copied;
	}

	/**
	 * Copies until read returns -1, in chunks of STREAM_BUFFER_LENGTH bytes. Neither stream is
	 * closed here; callers close both in their finally blocks.
	 */
	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
		int readCount;
		while (true) {
			readCount = input.read(buffer);
			if (readCount == -1) {
				log(0, "--dex copy done--");
				return;
			}
			output.write(buffer, 0, readCount);
		}
	}

	/**
	 * Accepts null so that finally blocks can pass streams that were never opened. Returns false
	 * only when close throws.
	 */
	private static boolean closeStream(Closeable stream) {
		boolean flag = true;
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				flag = false;
				log(1, "close stream error" + e);
			}
		}
		return flag;
	}

	/**
	 * Level 0 logs at info level; any other value logs as an error.
	 */
	private static void log(int logLevel, String message) {
		if (logLevel == 0) {
			Log.i(TAG, message);
		} else {
			Log.e(TAG, message);
		}
	}
}
