/*
 * Holds one code and message pair, and lists of these reach SdkListener.onAliveBeans through
 * CallbackDispatcher. The no-argument constructor leaves both fields null, and toString then
 * prints them as the text null.
 */
package sdk.config;

public class OnlineAliveBean {
    private String code;
    private String message;

    public OnlineAliveBean() {
    }

    public OnlineAliveBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "OnlineAliveBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
