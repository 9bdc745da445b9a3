/*
 * Stand-in for the maker's infrastructure library: the JSON answer of every endpoint, saying success or
 * failure, with a message, the data and, for lists, the total.
 */
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {

    private final boolean success;
    private final String message;
    private final Object data;
    private final Long total;

    private ResponseResult(boolean success, String message, Object data, Long total) {
        this.success = success;
        this.message = message;
        this.data = data;
        this.total = total;
    }

    public static ResponseResult sucess() {
        return sucess(null);
    }

    public static ResponseResult sucess(Object data) {
        return new ResponseResult(true, "success", data, null);
    }

    public static ResponseResult sucess(long total, Object data) {
        return new ResponseResult(true, "success", data, total);
    }

    public static ResponseResult error(String message) {
        return new ResponseResult(false, message, null, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
