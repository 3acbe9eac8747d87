/*
 * Stand-in for the DigitalPersona One Touch SDK of the fingerprint reader, which no registry
 * serves: a plain placeholder so UsuarioController and ClienteController compile and run. It
 * has no matching algorithm; a sample verifies only against a template made from the same bytes.
 */
package com.digitalpersona.onetouch;

import java.util.Arrays;

import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

/**
 * Entry point of the SDK: the factories the controllers chain from.
 */
public class DPFPGlobal {

    public static FeatureExtractionFactory getFeatureExtractionFactory() {
        return new FeatureExtractionFactory();
    }

    public static VerificationFactory getVerificationFactory() {
        return new VerificationFactory();
    }

    public static TemplateFactory getTemplateFactory() {
        return new TemplateFactory();
    }

    public static class FeatureExtractionFactory {

        public FeatureExtraction createFeatureExtraction() {
            return new FeatureExtraction();
        }
    }

    public static class FeatureExtraction {

        /**
         * A sample without bytes counts as a capture too poor to use.
         */
        public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException {
            if (sample == null || sample.data == null || sample.data.length == 0) {
                throw new DPFPImageQualityException("Muestra vacia");
            }
            return new DPFPFeatureSet(sample.data.clone());
        }
    }

    public static class VerificationFactory {

        public DPFPVerification createVerification() {
            return new DPFPVerification() {
                @Override
                public void setFARRequested(int far) {
                    // No matching algorithm, so there is no false-accept rate to tune.
                }

                @Override
                public DPFPVerificationResult verify(DPFPFeatureSet features, DPFPTemplate template) {
                    // Compares byte for byte with no tolerance, unlike the SDK's matcher, which
                    // accepts two different captures of the same finger; here any differing byte
                    // fails.
                    boolean ok = Arrays.equals(features.data, template.data);
                    return () -> ok;
                }
            };
        }
    }

    public static class TemplateFactory {

        public DPFPTemplate createTemplate(byte[] data) {
            return new DPFPTemplate(data.clone());
        }
    }
}
