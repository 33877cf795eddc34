/*
 * Picks the key for an XML signing, verifying, encrypting or decrypting step: subclasses implement
 * select from the KeyInfo, the Purpose, the algorithm and the context. Purpose has a private
 * constructor, so its four constants are the only instances, and singletonKeySelector wraps one
 * key that every select call returns, whatever its arguments.
 */
package javax.xml.crypto;

import java.security.Key;
import java.util.Objects;

import javax.xml.crypto.dsig.keyinfo.KeyInfo;

public abstract class KeySelector {
  protected KeySelector() {}
  
  public abstract KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext resolver) throws KeySelectorException;
  
  public static class Purpose
  {
    public static final Purpose SIGN = new Purpose("sign");
    public static final Purpose VERIFY = new Purpose("verify");
    public static final Purpose ENCRYPT = new Purpose("encrypt");
    public static final Purpose DECRYPT = new Purpose("decrypt");
    private final String name;
    
    private Purpose(String name) {
      this.name = name;
    }
    
    @Override
    public String toString() { return name; }
  }
  
  private static class SingletonKeySelector extends KeySelector {
    private final Key key;
    
    SingletonKeySelector(Key key) {
      // A null key fails here, when the selector is built, rather than later when select hands it
      // out.
      Objects.requireNonNull(key);
      this.key = key;
    }
    
    @Override
    public KeySelectorResult select(KeyInfo keyInfo, KeySelector.Purpose purpose, AlgorithmMethod method, XMLCryptoContext resolver) throws KeySelectorException
    {
      return new KeySelectorResult()
      {
        @Override
        public Key getKey() {
          return key; } }; }
  }
  
  public static KeySelector singletonKeySelector(Key key) { return new SingletonKeySelector(key); }
}
