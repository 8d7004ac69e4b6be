/*
 * Performs RSA PKCS#1 v1.5 encryption and decryption in fixed-size chunks with a public key, and
 * carries ciphertext as Base64 text. encrypt and decrypt load the embedded key through
 * loadPublicKey, catch any Exception, print its stack trace and return an empty string.
 * encryptWithKey and decryptWithKey let their exceptions propagate to the caller.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.common.Logger;

public class RsaUtils {

    /**
     * Because the result starts as the empty string and is set only on success, callers cannot
     * tell a failure from an empty plaintext.
     */
    public static String decrypt(String str) {
        String decryption = "";
        try{
            decryption = decryptWithKey(str,
                    loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCuQue3tJHQi+wm0vDThx/YUgSE+IVlJ7K2aHtmzbflmZDP1ruVZlRxBvxzT2aw0savKRNOCc/brHqv2xEoMRRM39NFLuDvtshM0gA8pCfUypukml1dye6sDrUbMprndaAEgsPaSBQOOkzpHvLq3wsTr3jyDUUYn9oyokXmuCUT5wIDAQAB"));

            Logger.logDebug("RsaUtils", "decryption:"+decryption);

        }catch (Exception e){

            e.printStackTrace();


        }


        return decryption;
    }

    //公钥解密，按128字节分段
    public static String decryptWithKey(String str, PublicKey publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The Base64 input is decrypted in 128-byte blocks, each with its own doFinal call, and
        // the plaintext pieces are joined and decoded as UTF-8. Example: 256 decoded bytes give
        // two blocks, at offsets 0 and 128. Empty input skips the loop and returns "".
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] encrypt = Base64.decode(str, Base64.DEFAULT);
        int encryptLen = encrypt.length;
        int offSet = 0;
        byte[] buff;
        int i=0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();


        while (encryptLen-offSet>0){
            if(encryptLen-offSet>128){
                buff=cipher.doFinal(encrypt,offSet,128);
            }else{
                buff=cipher.doFinal(encrypt,offSet,encryptLen-offSet);
            }
            out.write(buff,0,buff.length);
            i++;
            // The offset is recomputed from the block count instead of being accumulated, so it
            // always falls on a multiple of 128.
            offSet=i*128;

        }
        byte[] decryptV = out.toByteArray();

        out.close();
        return new String(decryptV, "UTF-8");
    }

    /**
     * Mirrors decrypt: on any Exception it returns the empty string, and the result is written to
     * the debug log.
     */
    public static String encrypt(String str) {
        String encryption = "";
        try{
            encryption = encryptWithKey(str,
                    loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCuQue3tJHQi+wm0vDThx/YUgSE+IVlJ7K2aHtmzbflmZDP1ruVZlRxBvxzT2aw0savKRNOCc/brHqv2xEoMRRM39NFLuDvtshM0gA8pCfUypukml1dye6sDrUbMprndaAEgsPaSBQOOkzpHvLq3wsTr3jyDUUYn9oyokXmuCUT5wIDAQAB"));

            Logger.logDebug("RsaUtils", "encryption:"+encryption);

        }catch (Exception e){

            e.printStackTrace();


        }


        return encryption;
    }

    //公钥加密
    public static String encryptWithKey(String str, PublicKey publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Length is measured in bytes of the platform default charset, not in characters. Each
        // chunk of at most 117 bytes becomes one RSA block, since 117 plus the 11 bytes of PKCS#1
        // v1.5 padding fill a 128-byte block, which matches the chunk size decryptWithKey reads.
        // Example: 250 bytes give chunks of 117, 117 and 16.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int encryptionLen = str.getBytes().length;
        int offSet = 0;
        byte[] buff;
        int i=0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();


        while (encryptionLen-offSet>0){
            //按117字节分段加密
            if(encryptionLen-offSet>117){
                buff=cipher.doFinal(str.getBytes(),offSet,117);
            }else{
                buff=cipher.doFinal(str.getBytes(),offSet,encryptionLen-offSet);
            }
            out.write(buff,0,buff.length);
            i++;
            offSet=i*117;

        }
        byte[] encryption = out.toByteArray();

        out.close();
        // NO_WRAP produces Base64 without line breaks; an empty input skips the loop and yields an
        // empty string.
        return new String(Base64.encode(encryption,Base64.NO_WRAP));
    }

    //载入公钥
    public static PublicKey loadPublicKey(String stringKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec x509EncodedKeySpec;
        KeyFactory keyFactory;

        // Expects Base64 of an X.509 SubjectPublicKeyInfo encoding; malformed key data throws
        // InvalidKeySpecException to the caller.
        keyFactory = KeyFactory.getInstance("RSA");
        byte[] b= Base64.decode(stringKey.getBytes(),Base64.DEFAULT);
        x509EncodedKeySpec = new X509EncodedKeySpec(b);
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }
}
