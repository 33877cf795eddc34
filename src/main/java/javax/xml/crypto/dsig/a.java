package javax.xml.crypto.dsig;

import java.security.spec.AlgorithmParameterSpec;

public abstract interface a
  extends i
{
  /**
   * Inclusive and exclusive canonicalization URIs; each WithComments variant keeps XML comments in
   * the canonical output.
   */
  public static final String dKz = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
  public static final String dKA = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments";
  public static final String dKB = "http://www.w3.org/2001/10/xml-exc-c14n#";
  public static final String dKC = "http://www.w3.org/2001/10/xml-exc-c14n#WithComments";
  
  @Override
  public abstract AlgorithmParameterSpec getParameterSpec();
}
