// Stand-in: the key holder that javax/xml/crypto/c.java returns; only there so that file compiles.
package javax.xml.crypto;

import java.security.Key;

public interface e {
    Key ahV();
}
