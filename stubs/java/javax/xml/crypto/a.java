// Stand-in: the smallest type that lets javax/xml/crypto/c.java and dsig/e.java compile.
package javax.xml.crypto;

import java.security.spec.AlgorithmParameterSpec;

public interface a {
    AlgorithmParameterSpec getParameterSpec();
}
