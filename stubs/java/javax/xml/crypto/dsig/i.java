// Stand-in: the super-interface of javax/xml/crypto/dsig/a.java; only there so that file compiles.
package javax.xml.crypto.dsig;

import java.security.spec.AlgorithmParameterSpec;

public interface i {
    AlgorithmParameterSpec getParameterSpec();
}
