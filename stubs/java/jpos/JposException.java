// Stand-in for the JavaPOS jpos.JposException (checked; the message tells what failed).
package jpos;

public class JposException extends Exception {
    JposException(String description) {
        super(description);
    }
}
