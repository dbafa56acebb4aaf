/*
 * Encrypts a string with Triple DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * lowercase hex. The key is built in place from a fixed string, and byteArrayToHex turns each byte
 * into two hex digits.
 */
package minelix.zbm.Utils;

import android.util.Log;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;


public class KeywordsCipher {

  public String TripleDesEncrypt(String plainText) {

    byte[] plainTextByte = plainText.getBytes();

    byte[] encrypt = null;
    try {
      byte[] iv = "1aaaaaaaaaaaaaaaaaaaaaaaa".getBytes("utf-8");
      // Cuts or zero-pads the bytes to 24, the DESede key length. The loop then copies bytes 0-7
      // over bytes 16-23, so the key's third part equals its first.
      iv = Arrays.copyOf(iv, 24);

      int i = 16;
      for (int j = 0; j < 8; j++, i++) {
        iv[i] = iv[j];
      }

      DESedeKeySpec ks = new DESedeKeySpec(iv);
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
      SecretKey secretKey = skf.generateSecret(ks);

      Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, secretKey);
      encrypt = cipher.doFinal(plainTextByte);

    } catch (Exception e) {
      Log.d("encrypt_err", e.getMessage());
    }
    return byteArrayToHex(encrypt);
  }

  private String byteArrayToHex(byte[] a) {
    StringBuilder sb = new StringBuilder(a.length * 2);
    for (byte b : a)
      sb.append(String.format("%02x", b));
    return sb.toString();
  }
 }
