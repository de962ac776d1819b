package tyu.firstshader.whatif;

/**
 * Throws a RuntimeException that includes comment when value is false.
 */
public class Validator {
    public static void mustBeTrue(boolean value, String comment) {
        if(!value) {
            throw new RuntimeException("Condition is not true, " + comment);
        }
    }
}
