// Stand-in for the JavaPOS jpos.JposException (checked, with a JavaPOS error code).
package jpos;

public class JposException extends Exception {
    private final int errorCode;

    public JposException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
