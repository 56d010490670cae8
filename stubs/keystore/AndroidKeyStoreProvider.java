// Stand-in for the phone's keystore: the JCA provider "AndroidKeyStore" that Android's platform
// installs and Robolectric does not. Keys are real AES keys, held in memory for the process;
// encryption with them is done by Tink and the JDK, as on a phone. It is loaded outside
// Robolectric's sandbox, so the KeyGenParameterSpec it is given is read by reflection.
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {
  /**
   * Keys live only in this static map for the life of the process, while the platform keystore
   * keeps them across restarts.
   */
  private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super("AndroidKeyStore", "1.0", "Stand-in for Android's keystore");
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyGenerator.AES", AesGenerator.class.getName());
  }

  public static final class AesGenerator extends KeyGeneratorSpi {
    private String alias;
    private int keySize;
    private SecureRandom random;

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      try {
        alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
        // Only the alias and key size are read; the block modes, paddings and purposes in the spec
        // are not enforced, unlike in the platform keystore.
        keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("KeyGenParameterSpec expected", e);
      }
      this.random = random;
    }

    @Override
    protected void engineInit(SecureRandom random) {
      throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
      engineInit(random);
    }

    @Override
    protected SecretKey engineGenerateKey() {
      try {
        KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
        if (random == null) aes.init(keySize);
        else aes.init(keySize, random);
        // The key is a plain SunJCE key whose raw bytes can be read, whereas platform keystore
        // keys do not hand out their bytes.
        SecretKey key = aes.generateKey();
        KEYS.put(alias, key);
        return key;
      } catch (java.security.GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static final class Store extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
      return KEYS.get(alias);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      return Collections.enumeration(KEYS.keySet());
    }

    @Override
    public int engineSize() {
      return KEYS.size();
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
      // The keys live in this process; there is nothing to load.
    }

    // This store holds secret keys made by its KeyGenerator only: no certificates, no imports.
    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
      throw new UnsupportedOperationException();
    }
  }
}
