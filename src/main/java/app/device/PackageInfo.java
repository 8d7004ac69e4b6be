/*
 * Reports this app's package name and a hash of its first signing certificate. It reads the
 * package through PackageManager with GET_SIGNATURES.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 *    desc   : 本应用的包名和签名（签名证书的 MD5，小写十六进制）
 */
public class PackageInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 取不到签名时返回 ""
     */
    public static String getPackageSign(Context context) {
        try {
            // The package type is fully qualified because this class shares the simple name
            // PackageInfo.
            android.content.pm.PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed, even when the package has several.
                return Md5Utils.md5Bytes(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached both when the package lookup fails and when the signature array is null or
        // empty, so "" stands for "no signature".
        return "";
    }
}
