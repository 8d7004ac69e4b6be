/*
 * Static helpers that turn request parameters into bytes (form-encoded, JSON, a JSON array or
 * gzip), and that sign, hash or encrypt them. signMap builds a sorted key-value string and signs
 * it with HMAC-SHA1 through hmacSha1. aesEncrypt and rsaEncrypt encrypt bytes, the latter with a
 * key from loadPublicKey. Most helpers catch their own exceptions and return null, an empty array
 * or an empty string instead of throwing.
 */
package app.device;

import app.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class CryptoUtils {
	/**
	 * 生成签名串
	 * 
	 * @param encryptText
	 *            待签名文本
	 * @param secret
	 *            sign密钥
	 * @return 签名字符串
	 */
	private static String hmacSha1(String encryptText, String secret) {
		// Stays null if key setup or hashing fails, so callers get null rather than an exception.
		String result = null;
		// get an hmac_sha1 key from the raw key bytes
		try {
			SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1");
			// get an hmac_sha1 Mac instance and initialize with the signing
			// key
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(encryptText.getBytes("UTF-8"));
			// HMAC-SHA1 yields a 20-byte digest, returned here as Base64 text.
			result = Base64Coder.encode(rawHmac);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static byte[] aesEncrypt(byte[] content, String secret, String iv) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
			// Key and IV bytes use the platform default charset; AES needs a 16, 24 or 32 byte key
			// and a 16 byte IV, otherwise init throws and the method returns null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));// 初始化
			return cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String toHexString(byte[] hex) {
		StringBuilder sb = new StringBuilder(hex.length);
		String temp = null;
		for (byte b : hex) {
			// Masking with 0xFF maps negative bytes to 0–255, and short values are left-padded, so
			// byte -1 gives "FF" and byte 10 gives "0A".
			temp = Integer.toHexString(0xFF & b);
			if (temp.length() < 2)
				sb.append(0);
			sb.append(temp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Empty input returns null; otherwise the string's UTF-8 bytes are gzipped.
	 */
	public static byte[] gzipString(String str) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		ByteArrayOutputStream out = null;
		GZIPOutputStream gzip = null;
		try {
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The gzip stream must be closed before out is read, because closing writes the
			// remaining compressed data and the gzip trailer; reading earlier would give a
			// truncated stream.
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Works like gzipString on raw bytes, but only null is rejected, so an empty array yields a
	 * valid gzip of no data.
	 */
	public static byte[] gzipBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		ByteArrayOutputStream out = null;
		GZIPOutputStream gzip = null;
		try {
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			gzip.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Joins key=value pairs with "&" in the map's iteration order, each side URL-encoded as UTF-8,
	 * so {a=1, b="x y"} gives "a=1&b=x+y"; null values become "null" through String.valueOf.
	 */
	public static byte[] toUrlEncodedBytes(Map<String, Object> params) {
		try {
			if (params == null) {
				return new byte[0];
			}

			StringBuilder builder = new StringBuilder();
			Set<Entry<String, Object>> entries = params.entrySet();
			Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> keyValue = iterator.next();
				String key = keyValue.getKey();
				String value = String.valueOf(keyValue.getValue());
				builder.append(URLEncoder.encode(key, "utf-8")).append("=").append(URLEncoder.encode(value, "utf-8")).append("&");
			}
			// Drops the trailing "&"; an empty map gives empty bytes.
			String formData = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
			return formData.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	public static byte[] toJsonBytes(Map<String, Object> params) {
		try {
			JSONObject json = new JSONObject(params);
			return json.toString().getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new byte[0];
	}

	/**
	 * Wraps the single object in an array, so {"a":1} becomes [{"a":1}].
	 */
	public static byte[] toJsonArrayBytes(Map<String, Object> params) {
		try {
			JSONObject json = new JSONObject(params);

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(json);
			return jsonArray.toString().getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new byte[0];
	}

	/**
	 * Returns the ciphertext as uppercase hex, or "" on any failure, including a null key.
	 */
	public static String rsaEncrypt(byte[] text, PublicKey publicKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return CryptoUtils.toHexString(cipher.doFinal(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Keys are sorted by the TreeSet, so the signature does not depend on map order, and "sign" is
	 * skipped, so a map already carrying its signature signs the same. Key and value are joined
	 * with no separator: {b=2, a=1, sign=x} gives "a1b2". A null map throws NullPointerException.
	 */
	public static String signMap(Map<String, Object> params, String secret) {
		TreeSet<String> keys = new TreeSet<String>(params.keySet());
		StringBuilder paramsStringBuilder = new StringBuilder();
		for (String key : keys) {
			if (!"sign".equals(key)) {
				paramsStringBuilder.append(key).append(params.get(key));
			}
		}
		Logger.logVerbose("PROCESS_LOGTAG", "stringSet", paramsStringBuilder.toString());
		return CryptoUtils.hmacSha1(paramsStringBuilder.toString(), secret);
	}

	/**
	 * A null map gives an empty array, while an empty map still gzips "{}".
	 */
	public static byte[] gzipJson(Map<String, Object> params) {
		if (params == null) {
			return new byte[0];
		}
		return gzipString(new JSONObject(params).toString());
	}

	/**
	 * Expects Base64 text of an X.509-encoded RSA public key; returns null if decoding or parsing
	 * fails.
	 */
	public static PublicKey loadPublicKey(String key) {
		try {
			byte[] buffer = Base64Coder.decode(key);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			return keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hashes the default-charset bytes into 32 lowercase hex characters, keeping leading zeros;
	 * input that StringUtils.isEmpty accepts returns "" without hashing.
	 */
	public static String md5(String data) {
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
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

}
