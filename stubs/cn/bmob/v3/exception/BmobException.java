package cn.bmob.v3.exception;

/** Stand-in for the Bmob SDK's error (see cn.bmob.v3.BmobQuery): why a query failed. */
public class BmobException extends Exception {
    public BmobException(Throwable cause) {
        super(cause);
    }
}
