/*
 * Stand-in for the DigitalPersona One Touch SDK of the fingerprint reader, which no registry
 * serves: a plain placeholder so UsuarioController and ClienteController compile and run. It
 * has no matching algorithm; a sample verifies only against a template made from the same bytes.
 */
package com.digitalpersona.onetouch.processing;

public class DPFPImageQualityException extends Exception {

    public DPFPImageQualityException(String message) {
        super(message);
    }
}
