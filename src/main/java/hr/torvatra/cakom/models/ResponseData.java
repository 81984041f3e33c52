package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the server: errorCode 200 means success, and message carries the text to show or the
 * value asked for. Requests also use it to carry an id (errorCode) and a text value (message).
 * Non-200 replies carry the same JSON in their error body.
 */
public class ResponseData {

    @SerializedName("errorCode")
    private long errorCode;

    @SerializedName("message")
    private String message;


    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
