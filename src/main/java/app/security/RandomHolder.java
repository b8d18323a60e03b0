/*
 * Class initialization creates and discards one SecureRandom; ZERO is 0.
 */
package app.security;

import java.security.SecureRandom;

public class RandomHolder {

    public static final int ZERO;

    static {
        ZERO = 0;
        new SecureRandom();
    }

}
