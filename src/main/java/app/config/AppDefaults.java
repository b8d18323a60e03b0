package app.config;

public class AppDefaults {

    /**
     * Assigned in the static block, so this is not a compile-time constant. Reading it therefore
     * forces this class to initialize.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // touches the class loader when the class is initialized
        AppDefaults.class.getClassLoader();
    }

}
