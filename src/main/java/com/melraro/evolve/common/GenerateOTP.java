/*
 * Builds a string of random decimal digits of the requested length using SecureRandom.
 */
package com.melraro.evolve.common;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class GenerateOTP {
    public GenerateOTP() {
    }

    public String getOTP(int length) {
        StringBuilder returnValue = new StringBuilder();
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < length; i++) {
                // nextInt(10) yields 0 to 9, so length 6 gives six digits. If SHA1PRNG is
                // unavailable, the exception is caught and an empty string is returned.
                returnValue.append(sr.nextInt(10));
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return returnValue.toString();
    }
}
