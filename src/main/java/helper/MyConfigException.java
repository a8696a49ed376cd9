/*
 * A checked exception that only passes its message text to `Exception`.
 */
package helper;

public class MyConfigException extends Exception {

    public MyConfigException(String nachricht) {
        super(nachricht);
    }

}
