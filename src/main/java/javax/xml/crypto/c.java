package javax.xml.crypto;

import java.security.Key;
import java.util.Objects;

public abstract class c {
  protected c() {}
  
  public abstract e a(javax.xml.crypto.dsig.keyinfo.a keyInfo, a purpose, javax.xml.crypto.a method, m resolver) throws d;
  
  public static class a
  {
    public static final a dKs = new a("sign");
    public static final a dKt = new a("verify");
    public static final a dKu = new a("encrypt");
    public static final a dKv = new a("decrypt");
    private final String name;
    
    /**
     * Private so the four constants above are the only instances; compare them by identity.
     */
    private a(String name) {
      this.name = name;
    }
    
    @Override
    public String toString() { return name; }
  }
  
  private static class b extends c {
    private final Key key;
    
    b(Key key) {
      // Rejects null at construction, not later when the key is read.
      Objects.requireNonNull(key);
      this.key = key;
    }
    
    @Override
    public e a(javax.xml.crypto.dsig.keyinfo.a keyInfo, c.a purpose, javax.xml.crypto.a method, m resolver) throws d
    {
      // Ignores every argument: the result always yields the same key.
      return new e()
      {
        @Override
        public Key ahV() {
          return key; } }; }
  }
  
  public static c a(Key key) { return new b(key); }
}
