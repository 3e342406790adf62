/*
 * Loads the SDK's private and public keys from an encrypted asset into SdkState. loadPayConfig
 * reads and logs a 16-byte header and a short version. It decrypts the remaining block with
 * CryptoUtil.decryptBytes and hands the text to parseConfig. parseConfig splits the text into
 * key=value pairs and decrypts each value through decryptValue.
 */
package cn.uc.paysdk.core.util;

import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.lib.sdk.SdkState;
import cn.uc.paysdk.lib.logger.Logs;
import cn.uc.paysdk.lib.util.CryptoUtil;
import cn.uc.paysdk.lib.util.EncodeUtil;
import cn.uc.paysdk.lib.util.StringUtil;

import java.io.DataInputStream;
import java.io.InputStream;

public class PayConfigUtil {
	private static final String TAG = "PayConfigUtil";
	/** 支付配置文件的路径 */
	private static final String PAY_CONFIG_PATH = "UCPaySDK/pay.png";
	/** 私密的配置项名称 */
	private static final String KEY_PRIVATE = "PRI";
	/** 公密的配置项名称 */
	private static final String KEY_PUBLIC = "PUB";

	/**
	 * <desc>
	 * 读取asset下的配置文件UCPaySDK/pay.png，结果存于SdkState中
	 * </desc>
	 */
	public static boolean loadPayConfig() {
		InputStream fin = null;
		try {
			fin = SdkState.appContext.getAssets().open(PAY_CONFIG_PATH);
			if (null == fin) {
				return false;
			}
			DataInputStream dis = new DataInputStream(fin);

			// 读取文件头
			byte[] header = new byte[16];
			// read may fill fewer than 16 bytes, so size limits the logged header to the bytes
			// actually read; the readShort in the log call consumes the version field.
			int size = dis.read(header);
			Logs.d(TAG, "读取配置文件头[PNG_HEADER:" + new String(header, 0, size) + "][ver:"
					+ dis.readShort() + "]");

			// 读取m9数据段，验证数据段长度
			byte[] data = new byte[dis.available()];
			// Everything reported as available is taken as one block; if a single read returns
			// fewer bytes, the load fails rather than decrypting partial data.
			if (dis.read(data) != data.length) {
				Logs.e(TAG, "读取配置文件失败：[" + PAY_CONFIG_PATH + "]  m9数据长度错误");
				return false;
			}

			// 解密m9数据
			String str = CryptoUtil.decryptBytes(data);

			// 解析数据
			return parseConfig(str);

		} catch (Exception e) {
			e.printStackTrace();
			Logs.e(TAG, "读取配置文件失败：[" + PAY_CONFIG_PATH + "] " + e.getMessage());
			return false;
		} finally {
			StreamUtil.closeQuietly(fin);
		}
	}

	/**
	 * <desc>
	 * 解析配置文件
	 * </desc>
	 */
	private synchronized static boolean parseConfig(String str) {
		// 读取私钥和公钥配置项
		String splitString = ",";
		String[] infos = str.split(splitString);
		String[] args = null;
		String value = null;
		for (String info : infos) {
			// Entries are comma separated, and the limit of 2 lets values contain '='; with
			// "PRI=a,PUB=b" the two fields get the decryptions of a and b.
			args = info.split("=", 2);
			if (2 != args.length || StringUtil.isEmpty(args[0]) || StringUtil.isEmpty(args[1])) {
				continue;
			}
			String k = args[0].trim();
			String v = args[1].trim();
			// 每个配置项的值进行解密
			Logs.d(TAG, "从 " + PAY_CONFIG_PATH + "中读取配置项 [" + k + ":" + v + "]");
			value = decryptValue(v);
			if (TextUtils.isEmpty(value)) {
				Logs.e(TAG, "配置项" + k + "读取失败!");
			}
			// Other keys are ignored; a repeated key overwrites the earlier one, and a failed
			// decryption stores null.
			if (KEY_PRIVATE.equals(k)) {
				SdkState.privateKey = value;
			} else if (KEY_PUBLIC.equals(k)) {
				SdkState.publicKey = value;
			}
		}
		// Checks the shared fields, so a key left over from an earlier load also counts as
		// success.
		return !TextUtils.isEmpty(SdkState.privateKey)
				&& !TextUtils.isEmpty(SdkState.publicKey);
	}
	
	private static String decryptValue(String value){
		String ret = null;
		try {
			// Decodes with EncodeUtil and then decrypts; any exception is logged and yields null.
			String chars = new String(EncodeUtil.decode(value));
			ret = CryptoUtil.decrypt(chars);
		} catch (Exception e) {
			Log.e(TAG, "m9解密密钥失败");
		}
		return ret;
	}
}
