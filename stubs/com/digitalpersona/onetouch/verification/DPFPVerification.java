/*
 * Stand-in for the DigitalPersona One Touch SDK of the fingerprint reader, which no registry
 * serves: a plain placeholder so UsuarioController and ClienteController compile and run. It
 * has no matching algorithm; a sample verifies only against a template made from the same bytes.
 */
package com.digitalpersona.onetouch.verification;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

public interface DPFPVerification {

    void setFARRequested(int far);

    DPFPVerificationResult verify(DPFPFeatureSet features, DPFPTemplate template);
}
