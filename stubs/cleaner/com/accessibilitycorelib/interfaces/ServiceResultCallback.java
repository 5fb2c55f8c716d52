/*
 * Stand-in for the accessibility core library (not served by any registry): the end of a clean.
 */
package cleaner.com.accessibilitycorelib.interfaces;

public interface ServiceResultCallback {

    void success();

    void failure();
}
