/*
 * Computes MD5 digests as 32-character lowercase hex, one method for raw bytes and one for strings
 * in the default charset; failures give "".
 */
package app.device;

import java.security.MessageDigest;

public class Md5Utils {
	/**
	 * Each digest byte below 0x10 gets a leading zero, so the value 10 becomes "0a" and the output
	 * length stays 32.
	 */
	public static String md5Bytes(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(data);
			byte[] digestBytes = digest.digest();
			for (byte b : digestBytes) {
				int num = b & 0xFF;
				if (Integer.toHexString(num).length() == 1) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(num));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Produces the same output as CryptoUtils.md5: input that StringUtils.isEmpty accepts returns
	 * "" without hashing.
	 */
	public static String md5String(String data) {
		if (StringUtils.isEmpty(data)) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] arr = md.digest(data.getBytes());
			StringBuilder buf = new StringBuilder();
			for (byte element : arr) {
				int j = element & 0xFF;
				String num = Integer.toHexString(j);
				if (num.length() == 1) {
					num = "0" + num;
				}
				buf.append(num);
			}
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
