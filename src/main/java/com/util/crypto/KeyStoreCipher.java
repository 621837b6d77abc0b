/*
 * Encrypts and decrypts strings with AES in GCM mode, using a random 128-bit key that
 * KeyStorePreferences holds only in RSA-wrapped form. The RSA pair lives in the AndroidKeyStore
 * under KEYSTORE_ALIAS, or in processKeyPair when that provider is absent. The constructor must
 * run first: it creates the pair and the wrapped key when they do not yet exist. Each encrypt or
 * decrypt call then unwraps the AES key through buildAesKey and rsaDecrypt. New ciphertext is
 * Base64 of a fresh 12-byte IV followed by the GCM output.
 */
package com.util.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/*
* 该类用于AES加解密
*/

public class KeyStoreCipher {
    /**
     * Byte length of the IV that aesEncrypt prepends and aesDecrypt splits off.
     */
    private static final int GCM_IV_LENGTH = 12;
    /**
     * Names both the keystore entry and the certificate subject. A changed value finds no entry,
     * so the constructor makes a new pair and AES key, and values stored earlier no longer
     * decrypt.
     */
    private String KEYSTORE_ALIAS = "KEYSTORE_DEMO";
    private KeyStore keyStore;
    private KeyStorePreferences preferences;
    /**
     * Where the platform has no AndroidKeyStore provider, the RSA pair is kept here for the
     * process instead; values stored by another process then no longer decrypt, as after a
     * keystore reset.
     */
    private static KeyPair processKeyPair;

    public KeyStoreCipher(Context context) {
        this(context, new KeyStorePreferences(context));
    }

    public KeyStoreCipher(Context context, KeyStorePreferences preferences) {
        /**生成秘钥对*/
        try {
            // Assigned before anything else because generateAesKey, called below, writes the IV
            // and the wrapped key through it.
            this.preferences = preferences;
            if (Security.getProvider("AndroidKeyStore") == null) {
                if (processKeyPair == null) {
                    preferences.setIv("");
                    // Generated once per process; later instances reuse the pair and skip key
                    // creation, so the stored AES key is not replaced.
                    processKeyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
                    generateAesKey();
                }
                return;
            }
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, with no parameters, before its aliases can be
            // queried.
            keyStore.load(null);
            // 如果不存在该别名，则生成键值对
            if (!keyStore.containsAlias(KEYSTORE_ALIAS)) {
                // The RSA pair must exist before generateAesKey runs, since rsaEncrypt reads its
                // public key. A missing alias makes any stored AES key unusable, so it is
                // replaced.
                preferences.setIv("");
                generateKeyPair(context);
                generateAesKey();
            }
        } catch (Exception e) {
            // Errors are only printed and the object is still built. Later calls that need a
            // missing key fail inside encrypt or decrypt, which then return "".
            e.printStackTrace();
        }
    }

    /**
     * RSA加密
     */
    private String rsaEncrypt(byte[] srcBytes) throws Exception {
        // 根据别名获取公钥
        PublicKey publicKey = keyStore == null ? processKeyPair.getPublic() : keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();

        // 使用默认RSA
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 初始化Cipher，指定为加密模式和公钥
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        //加密，结果以Base64字符串返回
        byte[] resultBytes = cipher.doFinal(srcBytes);
        // Base64.DEFAULT may insert line breaks; rsaDecrypt decodes with the same flag.
        return Base64.encodeToString(resultBytes, Base64.DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void generateRsaKeyPairM() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // The PKCS1 encryption padding allowed here has to match the RSA/ECB/PKCS1Padding
        // transformation used by rsaEncrypt and rsaDecrypt, or the keystore rejects the key.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT) //指定Key用于加密、解密
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512) // 指定摘要算法（签名需要）
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1) // 指定填充方式
                .build();
        keyPairGenerator.initialize(spec);
        // The returned pair is discarded because the keystore keeps it under the alias, where
        // rsaEncrypt and rsaDecrypt look it up.
        keyPairGenerator.generateKeyPair();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void generateLegacyRsaKeyPair(Context context) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The self-signed certificate is valid from now for 30 years, with serial number 10 and
        // the subject CN=alias.
        end.add(Calendar.YEAR, 30);

        // Below API 18 nothing is generated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(KEYSTORE_ALIAS)
                    .setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpGenerator.initialize(spec);
            kpGenerator.generateKeyPair();
        }
    }

    private void generateKeyPair(Context context) throws Exception {
        // API 23 and up use KeyGenParameterSpec; older versions use the legacy
        // KeyPairGeneratorSpec.
        if (Build.VERSION.SDK_INT >= 23) {
            generateRsaKeyPairM();
        } else {
            generateLegacyRsaKeyPair(context);
        }
    }

    private void generateAesKey() throws Exception {
        // Generate a 128-bit key
        final byte[] keyBytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(keyBytes);

        // The stored IV is read only by the fallback in aesDecrypt; aesEncrypt draws its own IV
        // for each call.
        byte[] iv = random.generateSeed(12);
        String ivString = Base64.encodeToString(iv, Base64.DEFAULT);
        preferences.setIv(ivString);
        // The 16 key bytes fit within one PKCS1 RSA block, so a single doFinal wraps them.
        String ciphertext = rsaEncrypt(keyBytes);
        preferences.setAesKey(ciphertext);
    }

    private byte[] getIvBytes() {
        String ivText = preferences.getIv();
        return Base64.decode(ivText, Base64.DEFAULT);
    }

    private byte[] rsaDecrypt(String str) throws Exception {
        // Takes the key from the same place as rsaEncrypt: the keystore entry when the keystore
        // was loaded, otherwise the process pair.
        PrivateKey privateKey = keyStore == null ? processKeyPair.getPrivate() : (PrivateKey) keyStore.getKey(KEYSTORE_ALIAS, null);
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // 传入的ciphertext需要解base64，返回类型为byte[]
        byte[] resultStr = cipher.doFinal(bytes);
        return resultStr;
    }


    private String aesEncrypt(String str) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKeySpec secretKeySpec = buildAesKey();
        // A fresh random IV per call means that encrypting the same text twice gives different
        // output.
        byte[] iv = new byte[GCM_IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        // getBytes here and new String in aesDecrypt both use the platform default charset, which
        // must agree between encryption and decryption.
        byte[] bytes = str.getBytes();
        byte[] temp = cipher.doFinal(bytes);
        // The layout is the 12 IV bytes followed by temp, so the total length is 12 + temp.length;
        // aesDecrypt splits it at GCM_IV_LENGTH.
        byte[] result = new byte[iv.length + temp.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(temp, 0, result, iv.length, temp.length);
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    private SecretKeySpec buildAesKey() throws Exception {
        String key = preferences.getAesKey();
        // Unwraps the key with the RSA private key on every call. If the preference is missing, or
        // was wrapped under another pair, this throws.
        byte[] deAesKey = rsaDecrypt(key);
        SecretKeySpec aesKey = new SecretKeySpec(deAesKey, "AES/GCM/NoPadding");
        return aesKey;
    }

    private String aesDecrypt(String str) throws Exception {
        //通过Base64转码
        byte[] bb = Base64.decode(str.getBytes(), Base64.DEFAULT);
        SecretKeySpec secretKeySpec = buildAesKey();
        // Input of 12 bytes or fewer cannot hold an IV plus data, so it goes straight to the
        // stored-IV path; a 10-byte buffer, for example, skips the first attempt.
        if (bb.length > GCM_IV_LENGTH) {
            try {
                final Cipher ivCipher = Cipher.getInstance("AES/GCM/NoPadding");
                ivCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(bb, 0, GCM_IV_LENGTH));
                // A failed GCM tag check raises a GeneralSecurityException, which is swallowed so
                // that the older format below is tried.
                byte[] plain = ivCipher.doFinal(bb, GCM_IV_LENGTH, bb.length - GCM_IV_LENGTH);
                return new String(plain);
            } catch (GeneralSecurityException e) {
                // 兼容使用存储IV加密的数据
            }
        }
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Treats the whole buffer as ciphertext under the IV kept in preferences; exceptions here
        // propagate to decrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(getIvBytes()));
        byte[] temp = cipher.doFinal(bb);
        return new String(temp);
    }

    public String encrypt(String string) {
        // 加密异常情况
        if (TextUtils.isEmpty(string)) {
            // Null or empty input yields "" without touching the keys.
            return "";
        }
        // 低于SDK18
        if (Build.VERSION.SDK_INT < 18) {
            return string;
        }
        /*** 数据加密：AES加密方式***/
        try {
            return aesEncrypt(string);
        } catch (Exception e) {
            Log.d("KEYSTORE", Log.getStackTraceString(e));
        }
        // A failure and an empty input both give "", so callers cannot tell them apart.
        return "";
    }

    public String decrypt(String string) {
        // 解密异常情况
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // 低于SDK18
        if (Build.VERSION.SDK_INT < 18) {
            return string;
        }
        /*** 数据解密：AES解密方式***/
        try {
            return aesDecrypt(string);
        } catch (Exception e) {
            Log.d("KEYSTORE", Log.getStackTraceString(e));
        }
        // Likewise, any failure, such as a tag mismatch after the keys were replaced, yields "".
        return "";
    }
}
