// Stand-in for the device's Android keystore (the "AndroidKeyStore" JCA provider of Android's keystore service),
// which Robolectric does not have: without it androidx.security's MasterKey fails with "AndroidKeyStore not found".
// It keeps secret keys in memory and makes AES keys from a KeyGenParameterSpec, which is what MasterKey and Tink ask
// of it. The Robolectric runs (tests and the start command) list it in stubs/host/java.security, so the JVM has it
// before the Application starts; the spec is read reflectively because it comes from Robolectric's class loader.
package host;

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
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
  /**
   * Keys sit in a static map shared by every store instance and are lost when the JVM exits,
   * unlike the Android keystore, which keeps them across process restarts.
   */
  private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
    putService(new Service(this, "KeyStore", "AndroidKeyStore", InMemoryKeyStore.class.getName(), null, null) {
      @Override
      public Object newInstance(Object constructorParameter) {
        return new InMemoryKeyStore();
      }
    });
    putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
      @Override
      public Object newInstance(Object constructorParameter) {
        return new AesKeyGenerator();
      }
    });
  }

  static final class InMemoryKeyStore extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    /**
     * The creation date is the time of this call, not the time the entry was made as in the
     * Android keystore.
     */
    @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { KEYS.put(alias, new SecretKeySpec(key, "AES")); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    @Override public void engineStore(OutputStream stream, char[] password) {}
    @Override public void engineLoad(InputStream stream, char[] password) {}
  }

  static final class AesKeyGenerator extends KeyGeneratorSpi {
    private String alias;
    private int keySize;
    private SecureRandom random = new SecureRandom();

    @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException("KeyGenParameterSpec required"); }
    @Override protected void engineInit(int keysize, SecureRandom random) { throw new UnsupportedOperationException("KeyGenParameterSpec required"); }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      try {
        alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
        keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("KeyGenParameterSpec required", e);
      }
      if (random != null) this.random = random;
    }

    @Override
    protected SecretKey engineGenerateKey() {
      if (alias == null) throw new IllegalStateException("Not initialised");
      byte[] bytes = new byte[(keySize > 0 ? keySize : 256) / 8];
      random.nextBytes(bytes);
      // The key is a plain SecretKeySpec whose bytes can be read back, unlike Android keystore
      // keys, which do not expose their material.
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(alias, key);
      return key;
    }
  }
}
